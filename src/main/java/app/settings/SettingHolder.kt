/*
 * Process-wide singleton that shares one Setting and an optional load callback.
 */
package app.settings

object SettingHolder {
    interface SettingCallback {
        fun onLoaded()
        fun onError(message: String)
    }

    var listener: SettingCallback? = null

    /**
     * This is lateinit, so reading it before it is assigned throws.
     */
    lateinit var setting: Setting
}
