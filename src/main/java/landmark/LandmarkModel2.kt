package landmark

import com.dordatro.mrt_app.ui.journey.model.CategorylistModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel

/**
 * Answer of Landmark/getLandmark: the landmark categories, each with its landmarks in Thai and
 * English. The list defaults to empty when the answer carries only the envelope.
 */
data class LandmarkModel2(
    @JsonFieldName("categorylist")
    val categories: List<CategorylistModel> = listOf()
) : PlayerIdModel()
