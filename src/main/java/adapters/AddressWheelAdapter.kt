/*
 * Reads ApiUrls.addresses on every call, so the wheel follows whatever list is there at the moment
 * it asks.
 */
package adapters

import com.dordatro.mrt_app.customs.picker.WheelAdapter
import util.ApiUrls

/**
 * Wheel rows over ApiUrls.addresses: one row per entry, showing its TitleData. An empty list reports
 * no range, so the picker keeps its own setMin/setMax.
 */
class AddressWheelAdapter : WheelAdapter {

    override fun getValue(position: Int): String {
        return ApiUrls.addresses.getOrNull(position)?.TitleData ?: ""
    }

    override fun getTextWithMaximumLength(): String {
        return ApiUrls.addresses.maxByOrNull { it.TitleData.length }?.TitleData ?: ""
    }

    override fun getMaxIndex(): Int {
        return ApiUrls.addresses.size - 1
    }

    override fun getMinIndex(): Int {
        // For an empty list both min and max are -1 (size 0 minus 1). With three entries the range
        // is 0 to 2.
        return if (ApiUrls.addresses.isEmpty()) -1 else 0
    }
}
