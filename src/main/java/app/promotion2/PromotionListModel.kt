/*
 * Gson-mapped pair of promotion lists, each read from its JSON key, with empty lists as defaults,
 * inheriting PlayerIdModel's fields.
 */
package app.promotion2

import model.PlayerIdModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.google.gson.annotations.SerializedName as JsonFieldName

data class PromotionListModel(
    @JsonFieldName("promotion_ixdadex")
    val promotionIxdaDex: List<PromotionModel> = listOf(),
    @JsonFieldName("promotion_mrtcaed")
    val promotionmMrtCaed: List<PromotionModel> = listOf(),
) : PlayerIdModel()
