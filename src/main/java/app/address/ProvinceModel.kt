package app.address

import com.google.gson.annotations.SerializedName as c_2

/**
 * One province entry, read from the JSON keys "coderef" and "titledata".
 */
data class ProvinceModel(
    @c_2("coderef")
    val CodeRef: String,
    @c_2("titledata")
    val TitleData: String
)
