// Stand-in for an obfuscated internal class of the FaceTec SDK (renamed com.jalvolia.sdk), which is not
// served. The app reaches it only through the last branch of app.around2.DelayedAction, an R8-merged
// Runnable; the SDK internal has no public counterpart, so nothing here can do its work. No code creates
// a bl_2 (the constructor is private), so that branch fails at its cast before s is called.
package com.jalvolia.sdk;

public final class bl_2 {
    private bl_2() {
    }

    /** The FaceTec-internal step DelayedAction hands its target and value to. */
    public static void s(bl_2 target, int value) {
        throw new UnsupportedOperationException("FaceTec SDK internal, not available");
    }
}
