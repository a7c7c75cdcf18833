package around

import com.dordatro.mrt_app.ui.around.model.LandmarkModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel

/**
 * Answer of Landmark/getAroundSort, getAroundNear and getAroundStation: one page of landmarks. The
 * list defaults to empty when the answer carries only the envelope.
 */
data class LandmarkAroundModel(
    @JsonFieldName("landmarklist")
    val data: List<LandmarkModel> = listOf()
) : PlayerIdModel()
