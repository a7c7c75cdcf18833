/*
 * Holds a single mutable ConfigData value in a data class.
 */
package app.config

import settings.ConfigData

data class ConfigBuilder(
    var config: ConfigData
)
