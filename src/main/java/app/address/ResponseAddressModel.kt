/*
 * Gson maps a response envelope onto this: an error code and messages, a success flag, a list of
 * ProvinceModel entries and the isShow_ErrCode flag.
 */
package app.address

import com.google.gson.annotations.SerializedName

data class ResponseAddressModel(
    @SerializedName("ErrCode")
    var ErrCode: Int,
    @SerializedName("ErrMessage")
    var ErrMessage: String,
    @SerializedName("IsSuccess")
    var IsSuccess: Boolean,
    @SerializedName("TechnicalErrMessage")
    var TechnicalErrMessage: String,
    @SerializedName("data")
    var data: List<ProvinceModel>,
    @SerializedName("isShow_ErrCode")
    var isShow_ErrCode: Boolean
)
