/*
 * Holds camera options in a mutable string-keyed map, alongside typed resolution and focus-gesture
 * fields. Readers cast the stored values themselves.
 */
package camera.source

import com.scandit.datacapture.core.source.FocusGestureStrategy
import com.scandit.datacapture.core.source.VideoResolution

class FrameSourceSettings() {

    val options = HashMap<String, Any>()

    fun getSetting(key: String): Any? {
        return options[key]
    }

    /**
     * Converts Float, Double or Int values to Float. Missing keys and other types yield null.
     */
    fun getFloatSetting(key: String): Float? {
        return options[key]?.let {
            when (it) {
                is Float -> it
                is Double -> it.toFloat()
                is Int -> it.toFloat()
                else -> null
            }
        }
    }

    var resolution: VideoResolution = VideoResolution.AUTO
    var focusGestureStrategy = FocusGestureStrategy.MANUAL_UNTIL_CAPTURE

}
