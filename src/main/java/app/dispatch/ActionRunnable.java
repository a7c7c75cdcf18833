/*
 * Runs one of several unrelated deferred actions on a single target object, choosing the action by
 * the integer id fixed at construction. Each branch casts the stored target to the type its action
 * needs and then changes that object's state. The actions are: clearing an auth token and sending
 * an unauth request, starting a measurement service, clearing a binding, logging a referrer
 * campaign event, queueing a pending item, cancelling a request, or failing every outstanding IPC
 * call. The instance holds no mutable state of its own, but the caller must pair each id with a
 * target of the matching type.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cast.internal.RequestTracker;

import com.google.firebase.messaging.FirebaseMessaging;

import connection.TokenClient;

import core.TokenRefreshListener;

import java.util.Collections;
import java.util.Objects;

import measurement.ClientHolder;
import measurement.ConnectionState;
import measurement.MeasurementApp;
import measurement.ReferrerTracker;
import measurement.ServiceBinding;
import measurement.ServiceConnector;

import support.Assertions;
import support.PendingItem;
import support.PendingQueue;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 6, negative ones included, takes the
     * default branch.
     */
    public final int id;
    /**
     * Target of the action; run() casts it to a different type for each id, so a mismatched id and
     * target throws ClassCastException.
     */
    public final Object java;

    public ActionRunnable(Object object, int n) {
        this.id = n;
        this.java = object;
    }

    @Override
    public void run() {
        switch (this.id) {
            default: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.java;
                // Returns early, without calling g(), unless g.b() is true.
                if (!firebaseMessaging.g.b()) return;
                firebaseMessaging.g();
                return;
            }
            case 6: {
                TokenRefreshListener tokenRefreshListener = (TokenRefreshListener) this.java;
                tokenRefreshListener.session.logger.log("Auth token changed, triggering auth token refresh", null);
                TokenClient tokenClient = (TokenClient) tokenRefreshListener.session.client;
                tokenClient.logger.log("Auth token refreshed.", null);
                // The token is cleared before the connection check so the second assertion below,
                // which requires a null token, holds when the unauth request is sent.
                tokenClient.authToken = null;
                if (!tokenClient.isConnected()) return;
                boolean bl = tokenClient.isConnected();
                String string2 = "Must be connected to send unauth.";
                Assertions.check(bl, string2);
                bl = tokenClient.authToken == null;
                string2 = "Auth token must not be set.";
                Assertions.check(bl, string2);
                // Sends with an empty parameter map; if the client is not connected this branch
                // stops earlier and sends nothing.
                tokenClient.sendAuthRequest("unauth", false, Collections.emptyMap(), null);
                return;
            }
            case 5: {
                ServiceConnector connector = ((ConnectionState) this.java).connector;
                Context context = ((MeasurementApp) connector.app).context;
                Objects.requireNonNull((MeasurementApp) ((ConnectionState) this.java).connector.app);
                // The component is built from the application context and the fixed service class
                // name, then started through the connector.
                ServiceConnector.startService(connector, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 4: {
                ((ServiceBinding) this.java).binding = null;
                return;
            }
            case 3: {
                ReferrerTracker referrerTracker = ((ClientHolder) this.java).referrer;
                // Pending measurement tasks are drained first, so the checks and preferences below
                // see their effects.
                referrerTracker.measurement.getTaskRunner().drain();
                if (!referrerTracker.isEnabled()) return;
                if (referrerTracker.isFirstOpen()) {
                    // On first open the stored referrer is discarded and a placeholder campaign
                    // event with unset source and medium is logged instead.
                    referrerTracker.measurement.getPreferences().referrerPrefs.set(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "(not set)");
                    bundle.putString("medium", "(not set)");
                    bundle.putString("_cis", "intent");
                    long l = 1L;
                    bundle.putLong("_cc", l);
                    referrerTracker.measurement.getEvents().logEvent("auto", "_cmpx", bundle);
                } else {
                    String referrer = referrerTracker.measurement.getPreferences().referrerPrefs.get();
                    if (TextUtils.isEmpty(referrer)) {
                        referrerTracker.measurement.getLogger().debugLog.log("Cache still valid but referrer not found");
                    } else {
                        long l = referrerTracker.measurement.getPreferences().timestampPrefs.get();
                        // Truncates the stored millisecond timestamp to whole hours; for example
                        // 5,400,000 ms gives 1 and 7,200,000 gives 2, so _cc later becomes 0 or
                        // 3,600,000 respectively.
                        l /= 3600000L;
                        Uri uri = Uri.parse(referrer);
                        Bundle bundle = new Bundle();
                        Pair<String, Bundle> pair = new Pair<>(uri.getPath(), bundle);
                        for (String name : uri.getQueryParameterNames()) {
                            bundle.putString(name, uri.getQueryParameter(name));
                        }
                        pair.second.putLong("_cc", (l - 1L) * 3600000L);
                        // A referrer with no path is logged under the origin "app".
                        String origin = pair.first == null ? "app" : pair.first;
                        referrerTracker.measurement.getEvents().logEvent(origin, "_cmp", pair.second);
                    }
                    // The cached referrer is cleared whether or not it was found.
                    referrerTracker.measurement.getPreferences().referrerPrefs.set(null);
                }
                // The timestamp is reset on every enabled path, including first open.
                referrerTracker.measurement.getPreferences().timestampPrefs.set(0L);
                return;
            }
            case 2: {
                PendingQueue pendingQueue = (PendingQueue) this.java;
                PendingItem item = pendingQueue.request();
                // A null item means nothing is queued.
                if (item != null) {
                    pendingQueue.pending.add(item);
                }
                return;
            }
            case 1: {
                RequestTracker requestTracker = (RequestTracker) this.java;
                Objects.requireNonNull(requestTracker);
                synchronized (RequestTracker.LOCK) {
                    // A current id of -1 means no request is active, so there is nothing to
                    // cancel; the check and the cancel run under the shared lock.
                    if (requestTracker.currentRequestId != -1L) {
                        requestTracker.cancel(15);
                    }
                }
                return;
            }
            // Only id 0 reaches the statement after the switch, because every other branch
            // returns; it fails all pending IPC calls.
            case 0:
        }
        ((IpcConnection) this.java).failAll(2, "Service disconnected");
    }
}
