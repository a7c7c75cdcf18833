/*
 * Passes the SDK's initialization result, as it arrives in onCompletion, to the UI thread of the
 * processor's activity, wrapped in an InitResultRunnable together with that processor.
 */
package app.jalvolia;

import com.jalvolia.sdk.JalvoLiaSDK;

public final class InitCompletionCallback extends JalvoLiaSDK.InitializeCallback {
    public final JalvoLiaEnrollmentProcessor activity;

    public InitCompletionCallback(JalvoLiaEnrollmentProcessor activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final boolean successful) {
        activity.getActivity().runOnUiThread(new InitResultRunnable(activity, successful));

    }
}
