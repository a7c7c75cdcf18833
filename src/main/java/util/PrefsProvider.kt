/*
 * Wraps SharedPrefUtils construction in a function object, so the Lazy from provideLaziness builds
 * it on first access, synchronised by default.
 */
package util

import android.content.Context
import com.dordatro.mrt_app.utils.SharedPrefUtils

/**
 * Makes the preferences store lazily: `lazy(PrefsProvider(context))`.
 */
class PrefsProvider(private val context: Context) : () -> SharedPrefUtils {
    override fun invoke(): SharedPrefUtils = SharedPrefUtils(context)
}

fun provideLaziness(context: Context): Lazy<SharedPrefUtils> = lazy(PrefsProvider(context))
