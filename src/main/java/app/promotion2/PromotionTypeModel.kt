package app.promotion2

import model.PlayerIdModel
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Answer of Promotion/getPromotionType: one page of the promotions of one type. The list defaults
 * to empty when the answer carries only the envelope.
 */
data class PromotionTypeModel(
    @JsonFieldName("promotionlist")
    val data: List<PromotionModel> = listOf()
) : PlayerIdModel()
