/*
 * Native feedback hooks for success, resource loading and resource freeing. Each hook reads the
 * sound config on the calling thread. It then posts the matching ConfigHandler call to
 * ConfigHandler.handler, so that work runs later through that handler rather than inside the
 * native callback.
 */
package app.barcode

import audio.ConfigHandler
import com.scandit.datacapture.core.internal.sdk.capture.NativeFeedback
import app.config.ConfigBuilder

internal class SuccessFeedback(val sound: ConfigBuilder) : NativeFeedback() {
    override fun emit() {
        val config = sound.config
        ConfigHandler.handler.post { ConfigHandler.onSuccess(config) }
    }

    override fun onLoadResources() {
        val config = sound.config
        ConfigHandler.handler.post { ConfigHandler.onLoadResources(config) }
    }

    override fun onFreeResources() {
        val config = sound.config
        ConfigHandler.handler.post { ConfigHandler.onFreeResources(config) }
    }
}
