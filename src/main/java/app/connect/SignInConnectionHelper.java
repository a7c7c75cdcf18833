/*
 * Connects a sign-in client to the connection callbacks. Once connected, it passes itself to the
 * client's c; a suspension calls the client's o; a failure goes to the connection handler as a
 * SignInConnectionRequest. Sign-in responses that arrive in b0 are posted to the handler as a
 * PublishResponseTask, so they are processed on the handler's thread.
 */
package app.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

public final class SignInConnectionHelper extends ya.b_2 implements GoogleApiClient.a_2, GoogleApiClient.b_2 {
    public static com.google.android.gms.common.api.a_2.a_3<? extends xa.d_2, xa.a_2> defaultClientFactory = xa.c_2.a;
    public g9.c_2 clientSettings;
    public final Context context;
    public ConnectionHandler connectionHandler;
    public final Handler handler;
    public final com.google.android.gms.common.api.a_2.a_3<? extends xa.d_2, xa.a_2> signInBuilder;
    public xa.d_2 signInClient;
    public Set<Scope> requiredScopes;

    public SignInConnectionHelper(Context context, Handler workerLooper, @NonNull g9.c_2 settings) {
        this.context = context;
        this.handler = workerLooper;
        this.clientSettings = settings;
        // The required scopes come from the settings' b field at construction, and signInBuilder
        // takes the static defaultClientFactory at that moment, so changing the static affects
        // only helpers created afterwards.
        this.requiredScopes = settings.b;
        this.signInBuilder = defaultClientFactory;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.signInClient.c(this);
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        ((MenuCallback.SignInConnectionRequest) this.connectionHandler).onSignInFailed(result);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.signInClient.o();
    }

    @Override
    public final void b0(zak response) {
        this.handler.post(new PublishResponseTask(this, response, 0));
    }
}
