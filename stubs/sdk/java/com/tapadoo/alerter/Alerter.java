// Stand-in for Alerter (com.tapadoo.android:alerter, not served here): shows and hides alert banners.
package com.tapadoo.alerter;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Builds an Alert for an activity and adds it on top of the activity's window; it stays until
 * hidden.
 */
public final class Alerter {

    private static WeakReference<ViewGroup> decorView;

    private final Alert alert;

    private Alerter(Activity activity) {
        decorView = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
        alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        alert.getTitle().setText(title);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.getText().setText(text);
        return this;
    }

    public Alert show() {
        ViewGroup parent = decorView == null ? null : decorView.get();
        if (parent == null) {
            return null;
        }
        parent.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return alert;
    }

    /** Removes every alert shown on the window of the last activity an alert was made for. */
    public static void hide() {
        ViewGroup parent = decorView == null ? null : decorView.get();
        if (parent == null) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof Alert) {
                // Removes the alert at once, unlike Alerter, whose hide plays the exit animation
                // before the alert leaves the window.
                parent.removeView(child);
            }
        }
    }

    /**
     * Removes the alerts shown on activity's window (or on dialog's, when one is given), then
     * tells listener.
     */
    public static void clearCurrent(Activity activity, Dialog dialog, OnHideAlertListener listener) {
        ViewGroup parent = null;
        if (dialog != null && dialog.getWindow() != null) {
            parent = (ViewGroup) dialog.getWindow().getDecorView();
        } else if (activity != null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (parent != null) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof Alert) {
                    parent.removeViewAt(i);
                }
            }
        }
        if (listener != null) {
            listener.onHide();
        }
    }

}
