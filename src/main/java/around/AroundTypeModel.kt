package around

import com.dordatro.mrt_app.ui.around.model.CategoryAroundModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel

/**
 * Answer of Landmark/getBrabeVel: the landmark categories the Around screen lists after its own
 * "near me" entry. The list defaults to empty when the answer carries only the envelope.
 */
data class AroundTypeModel(
    @JsonFieldName("categorylist")
    val data: List<CategoryAroundModel> = listOf()
) : PlayerIdModel()
