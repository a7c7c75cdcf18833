/*
 * Gson response holding purchase banners and channels, where SerializedName maps each JSON key,
 * for example isShow_ErrCode to isShowErrCode.
 */
package app.model3

import com.dordatro.mrt_app.ui.brasavio.model.Purchasebannerlist
import com.dordatro.mrt_app.ui.brasavio.model.Purchasechannellist
import com.google.gson.annotations.SerializedName

/**
 * Only the two lists are public; the status and error fields are private, so other classes cannot
 * read them.
 */
data class PurchaseModel(
    @SerializedName("errCode")
    private val errCode: Int,

    @SerializedName("errMessage")
    private val errMessage: String,

    @SerializedName("isShow_ErrCode")
    private val isShowErrCode: Boolean,

    @SerializedName("isSuccess")
    private val isSuccess: Boolean,

    @SerializedName("purchasebannerlist")
    val purchasebannerlist: List<Purchasebannerlist>,

    @SerializedName("purchasechannellist")
    val purchasechannellist: List<Purchasechannellist>,

    @SerializedName("technicalErrMessage")
    private val technicalErrMessage: String
)
