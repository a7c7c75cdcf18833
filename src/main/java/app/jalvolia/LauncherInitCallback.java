package app.jalvolia;

import com.jalvolia.sdk.JalvoLiaSDK;

import app.jalvolia.launch.SessionLaunchRunnable;

/** Hands the JalvoLia SDK initialization result over to the UI thread. */
public final class LauncherInitCallback extends JalvoLiaSDK.InitializeCallback {
    /**
     * Holder whose activity is used to reach the UI thread.
     */
    public final SelfieScanProcessor activity;

    public LauncherInitCallback(SelfieScanProcessor setActivityRef) {
        this.activity = setActivityRef;
    }

    @Override
    public void onCompletion(final boolean successful) {
        // UI work following initialization must run on the main thread, so the result is posted
        // there instead of handled inline.
        activity.getActivity().runOnUiThread(new SessionLaunchRunnable(activity, successful, 1));

    }
}
