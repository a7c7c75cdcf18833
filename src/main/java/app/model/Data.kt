package app.model

import app.json.JsonFieldName

/**
 * Holds a single URL read from the JSON "url" field.
 */
data class Data(
    @JsonFieldName("url")
    val url: String
)
