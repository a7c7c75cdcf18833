/*
 * Holds the settings for one face-scan session: the session token, user reference, language,
 * license and encryption key strings, server base URL, an optional color theme, and optional
 * localized texts. Every field is a mutable property with a default, so an instance can be built
 * empty and filled in later. The localized texts are stored by name and only turned into Android
 * string resource ids when getMapJalvoLiaString is called with a Context.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia

import android.content.Context

data class FacetTecRequestModel (
    var sessionToken: String = "",
    var userRef: String = "",
    var language: String = "",
    var deviceLicenseKeyIdentifier: String = "",
    var faceMapEncryptionKey:String = "",
    var zoomProductionKey:String = "",
    var zoomServerBaseURL:String = "",
    var theme: Theme? = null,
    var jalvoLiaLocalizations:Map<String,String>? = null
) {
    // Keys the localized texts by the id of the string resource named after each key
    fun getMapJalvoLiaString(context: Context): Map<Int, String?> {
        val map = mutableMapOf<Int, String?>()
        // When no localizations are set, nothing runs and an empty map is returned.
        jalvoLiaLocalizations?.entries?.forEach {
            // getIdentifier returns 0 for a name with no matching string resource, so every
            // unknown key lands on key 0 and the last one iterated overwrites the earlier ones.
            val resID =
                context.resources.getIdentifier(it.key, "string", context.packageName)
            map[resID] = it.value
        }
        return map
    }
    /**
     * Wraps a single Color, which defaults to a Color built entirely from its own defaults.
     */
    data class Theme(
        var color: Color = Color()
    ) {}

    /**
     * Each property is a "#RRGGBB" hex string kept as text and not parsed here, so a caller may
     * override any single color and keep the rest.
     */
    data class Color(
        var primary: String = "#FFFFFF",
        var secondary: String = "#FFFFFF",
        var background: String = "#FFFFFF",
        var highlightBackground: String = "#F6F9FF",
        var tabBackground: String = "#EBF1FD",
        var line: String = "#DFE1F3",
        var border: String = "#DFE1F3",
        var tagBackground: String = "#E0FFF6",
        var inactiveLine: String = "#BBBEC5",
        var activeLine: String = "#00CA8D",
        var alertLine: String = "#FF4949",
        var primaryText: String = "#0D1029",
        var secondaryText: String = "#787A86",
        var titleText: String = "#3C4166",
        var alertText: String = "#FF4949",
        var inactiveText: String = "#BBBEC5",
        var activeText: String = "#00CA8D",
        var placeHolderText: String = "#BBBEC5",
        var inactiveTitle: String = "#787A86",
        var defaultButtonText: String = "#FFFFFF",
        var secondaryButtonText: String = "#3C4166",
        var recommendText: String = "#00CA8D",
        var secondaryButtonBackground: String = "#3C4166",
        var inactiveButtonBackground: String = "#BBBEC5",
        var defaultButtonBackground: String = "#00CA8D",
        var alertButtonBackground: String = "#FF4949",
        var defaultIcon: String = "#3C4166",
        var secondaryIcon: String = "#787A86",
        var inactiveIcon: String = "#BBBEC5",
        var successIcon: String = "#00CA8D",
        var alertIcon: String = "#FF4949",
        var infoIcon: String = "#FAAE1B",
        var segmentThumb: String = "#FBC482",
        var segmentThumbText: String = "#FFFFFF",
    )

}
