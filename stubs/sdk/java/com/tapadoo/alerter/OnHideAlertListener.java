// Stand-in for Alerter (com.tapadoo.android:alerter, not served here).
package com.tapadoo.alerter;

/** Told when alerts have been cleared. */
public interface OnHideAlertListener {
    void onHide();
}
