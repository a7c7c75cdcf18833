/*
 * Performs one-time native setup for Scandit. The first call stores the application context and
 * loads the bar and sdc-core libraries. It then installs thread, data-decoding, filesystem,
 * localization and HTTPS implementations into the native modules.
 */
package app.scan.setup

import android.content.Context
import app.camera.CharsetDataDecoder
import app.camera.HttpsFactory
import app.threading.ThreadPriorityFactory
import com.dordatro.mrt_app.R
import com.google.firebase.messaging.j_2
import com.scandit.datacapture.core.c_2
import com.scandit.datacapture.core.internal.sdk.localization.AndroidLocalizer

/** Loads the Scandit native libraries and registers their platform hooks, once. */
object ScanditInitializer {
    val initialized = java.util.concurrent.atomic.AtomicBoolean(false)

    fun initialize(context: Context) {
        // compareAndSet lets only the first caller through, across threads; later or concurrent
        // calls return at once, even while the first is still running.
        if (!initialized.compareAndSet(false, true)) return

        j_2.h = context.applicationContext
        // The libraries load after the context is stored and before any of the hooks below are
        // registered.
        System.loadLibrary("bar")
        System.loadLibrary("sdc-core")

        // Thread priority is read from an integer resource rather than fixed in code.
        val priority = context.resources.getInteger(R.integer.scandit_thread_priority)
        com.scandit.internal.sdk.bar.ThreadFactory.setFactory(ThreadPriorityFactory(priority))
        com.scandit.datacapture.core.internal.module.data.NativeDataDecodingFactory.setDataDecoding(CharsetDataDecoder())
        com.scandit.internal.sdk.bar.Filesystem.setInstance(c_2(context))
        com.scandit.internal.sdk.bar.LocalizerHandler.setDefaultLocalizer(AndroidLocalizer(context))
        com.scandit.datacapture.core.internal.module.https.NativeHttps.setFactory(HttpsFactory())
    }
}
