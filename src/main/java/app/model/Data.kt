/*
 * Gson-mapped holder for one url string, nested as T2PPageModel's data.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class Data(
    @JsonFieldName("url")
    val url: String
)
