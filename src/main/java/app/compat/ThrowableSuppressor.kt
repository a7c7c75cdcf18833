/*
 * Routes Kotlin's suppressed-exception hook to the platform Throwable.addSuppressed when the
 * Android SDK level is unknown or at least 19, and to the inherited implementation otherwise. The
 * nested holder reads that level once, by reflection, the first time it is used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.compat

import kotlin.internal.PlatformImplementations

open class ThrowableSuppressor : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkIntHolder = SdkIntHolder
        // A null level comes from a failed or non-positive reflective read; that case also calls
        // the platform method directly.
        if (sdkIntHolder.sdkVersion == null) {
          cause.addSuppressed(exception)
        } else if (sdkIntHolder.sdkVersion!! >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * Android SDK level read by reflection when the holder is first used; null when it
     * cannot be read or is not positive.
     */
    object SdkIntHolder {
        val sdkVersion: Int? = run {
            (try {
                val buildClass: Class<*> = Class.forName("android.os.Build${'$'}VERSION")
                buildClass.getField("SDK_INT").get(null as Any?) as Int
            } catch (se: Throwable) {
                null
            })?.takeIf { it > 0 }
        }
    }
}
