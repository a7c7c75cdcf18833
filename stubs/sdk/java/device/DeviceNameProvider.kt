// Stand-in for the device-names library (com.jaredrummler:android-device-names, not served here), which HomeFragment imports as device.DeviceNameProvider.
package device

import android.os.Build

/**
 * Gives the name of the device from Build: the model, preceded by the manufacturer unless the
 * model already starts with it, with the first letter capitalised (e.g. "Google Pixel 7").
 */
class DeviceNameProvider {
    fun getDeviceName(): String? {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        // Built from Build fields alone, unlike android-device-names, which looks up the market
        // name.
        val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        return name.trim().replaceFirstChar { it.uppercase() }
    }
}
