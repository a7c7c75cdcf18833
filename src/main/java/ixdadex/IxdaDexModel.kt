/*
 * Gson response holding a promotion list and a line list, each line carrying its stations.
 */
package ixdadex

import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.google.gson.annotations.SerializedName
import model.PlayerIdModel

data class IxdaDexModel(
  @SerializedName("promotionlist") val promotionlist: List<PromotionModel>,
  @SerializedName("linelist") val linelist: List<IxdaDexLineListModel>
) : PlayerIdModel()
