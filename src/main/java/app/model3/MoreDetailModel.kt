/*
 * Gson response for the more-detail call, with JSON keys mapped by SerializedName; outside code
 * can read only moredetail, because the status fields are private.
 */
package app.model3

import com.google.gson.annotations.SerializedName

data class MoreDetailModel(
    @SerializedName("errCode")
    private val errCode: Int,

    @SerializedName("errMessage")
    private val errMessage: String,

    @SerializedName("isShow_ErrCode")
    private val isShowErrCode: Boolean,

    @SerializedName("isSuccess")
    private val isSuccess: Boolean,

    @SerializedName("moredetail")
    val moredetail: Moredetail,

    @SerializedName("technicalErrMessage")
    private val technicalErrMessage: String
)
