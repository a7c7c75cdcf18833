package app.jalvolia;

import com.jalvolia.sdk.JalvoLiaSDK;

import app.jalvolia.launch.SessionLaunchRunnable;

/** Hands the JalvoLia SDK initialization result over to the UI thread. */
public final class ActivityInitCallback extends JalvoLiaSDK.InitializeCallback {
    /**
     * The processor whose activity hosts the session. It is used only to reach the UI thread.
     */
    public final SelfieScanProcessor activity;

    public ActivityInitCallback(SelfieScanProcessor setActivityRef) {
        this.activity = setActivityRef;
    }

    @Override
    public void onCompletion(final boolean successful) {
        // The SDK may call back off the main thread, so launching the session is posted to the
        // activity's UI thread.
        activity.getActivity().runOnUiThread(new SessionLaunchRunnable(activity, successful, 1));

    }
}
