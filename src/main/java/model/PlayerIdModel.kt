/*
 * Gson maps each field by its @SerializedName, so Kotlin names may differ from the keys, as
 * isShowErrCode does; keys absent from an answer keep the defaults false, 0 and null.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every backend answer: whether the call succeeded, and the error to show when it
 * did not. The answers that carry data extend it.
 */
open class PlayerIdModel {
    @SerializedName("isSuccess")
    var isSuccess: Boolean = false

    @SerializedName("errCode")
    var errCode: Int = 0

    @SerializedName("errMessage")
    var errMessage: String? = null

    @SerializedName("isShow_ErrCode")
    var isShowErrCode: Boolean = false

    @SerializedName("technicalErrMessage")
    var technicalErrMessage: String? = null
}
