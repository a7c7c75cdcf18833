/*
 * Wraps a context's default SharedPreferences. The inner ApplicationPrefs reads and writes the
 * language through the outer instance's preferences.
 */
package com.dordatro.mrt_app.customs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences that the settings screen writes.
 */
public class SharedPrefs {
    private final SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ApplicationPrefs getApplicationPrefs() {
        // Each call makes a new ApplicationPrefs, but all of them share these preferences, so they
        // see the same values.
        return new ApplicationPrefs();
    }

    /** The chosen language: 1 is Thai, any other value English. */
    public class ApplicationPrefs {
        private static final String KEY_LANGUAGE = "application_language";

        public int getLanguage() {
            // An unset language reads as 1.
            return preferences.getInt(KEY_LANGUAGE, 1);
        }

        public void setLanguage(int language) {
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // following getLanguage already sees the new value.
            preferences.edit().putInt(KEY_LANGUAGE, language).apply();
        }

        public ApplicationPrefs load() {
            return this;
        }
    }
}
