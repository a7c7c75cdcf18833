package app.address

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps a province list response; data is non-nullable, so the JSON must include it.
 */
data class ResponseAddressModel(
    @c_2("ErrCode")
    var ErrCode: Int,
    @c_2("ErrMessage")
    var ErrMessage: String,
    @c_2("IsSuccess")
    var IsSuccess: Boolean,
    @c_2("TechnicalErrMessage")
    var TechnicalErrMessage: String,
    @c_2("data")
    var data: List<ProvinceModel>,
    @c_2("isShow_ErrCode")
    var isShow_ErrCode: Boolean
)
