/*
 * Every accessor goes straight to the default SharedPreferences, so any number of instances see
 * the same values. Writes use apply: the in-memory value changes at once and the disk write
 * follows in the background.
 */
package com.dordatro.mrt_app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Reads and writes single values in the default shared preferences: the FCM token, the logged-in
 * member, the tutorials' flags and the wallet page's address.
 */
class SharedPrefUtils(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Computed, not cached: each read and each write goes to preferences under KEY_WEB_VIEW_T2P.
     */
    var webViewT2P: String
        get() = getString(KEY_WEB_VIEW_T2P, "")
        set(value) = putString(KEY_WEB_VIEW_T2P, value)

    fun getToken(): String = getString(KEY_TOKEN, "")

    /**
     * The elvis keeps the result non-null even though the platform call is typed nullable.
     */
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()

    companion object {
        const val KEY_TOKEN = "key_token_notification"
        const val KEY_WEB_VIEW_T2P = "webViewT2P"
    }
}
