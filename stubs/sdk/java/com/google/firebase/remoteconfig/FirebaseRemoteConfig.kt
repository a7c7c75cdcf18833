// Stand-in for Firebase Remote Config (firebase-config, not served): keeps the parameter values in memory.
// fetch() reads them from the JSON file named by the system property firebase.remote_config (a flat
// object of string values) and fails when the property is unset or the file can't be read; activate()
// makes the fetched values the ones getString() answers with.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException

/** The app's remote parameters: the fetched ones, and the active ones that the app reads. */
class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()

    /** The settings in use. */
    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(settings)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(this) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Reads the parameters from the file; the file is read on every fetch, as there is no server to spare. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        // minimumFetchIntervalInSeconds is ignored, so fetches are never throttled, where Firebase
        // fails one made within the interval.
        val path = System.getProperty(FILE_PROPERTY)
            ?: return Tasks.forException(IOException("The system property $FILE_PROPERTY names no file"))
        return try {
            val values = LinkedHashMap<String, String>()
            JsonParser.parseString(File(path).readText()).asJsonObject.entrySet()
                .forEach { (key, value) -> values[key] = value.asString }
            synchronized(this) { fetched = values }
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(if (e is IOException) e else IOException("Can't read the remote config $path", e))
        }
    }

    /** Makes the fetched values current; true when there were fetched values to activate. */
    fun activate(): Task<Boolean> = synchronized(this) {
        val values = fetched
        fetched = null
        if (values != null) active = values
        Tasks.forResult(values != null)
    }

    /** The active value of the key, or "" when it has none. */
    fun getString(key: String): String = synchronized(this) { active[key] } ?: ""

    companion object {
        private const val FILE_PROPERTY = "firebase.remote_config"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

/** Settings of the remote config. */
class FirebaseRemoteConfigSettings private constructor(val isDeveloperModeEnabled: Boolean) {

    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(false)
    }
}

/** State of the remote config: its settings. */
class FirebaseRemoteConfigInfo internal constructor(val configSettings: FirebaseRemoteConfigSettings)
