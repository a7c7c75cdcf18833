/*
 * Gson-mapped pair of a reference code and title from JSON.
 */
package app.address

import com.google.gson.annotations.SerializedName

data class ProvinceModel(
    @SerializedName("coderef")
    val CodeRef: String,
    @SerializedName("titledata")
    val TitleData: String
)
