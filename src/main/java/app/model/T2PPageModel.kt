/*
 * Response wrapper carrying a url inside data, plus an error code, user and technical error
 * messages, a success flag and isShowErrCode.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class T2PPageModel(
    @JsonFieldName("data")
    val data: Data,
    @JsonFieldName("errCode")
    val errCode: Int,
    @JsonFieldName("errMessage")
    val errMessage: String,
    @JsonFieldName("isShow_ErrCode")
    val isShowErrCode: Boolean,
    @JsonFieldName("isSuccess")
    val isSuccess: Boolean,
    @JsonFieldName("technicalErrMessage")
    val technicalErrMessage: String
)
