package video

import com.dordatro.mrt_app.ui.home.model.VideoModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel

/**
 * Answer of Vdo/getVdo: one page of the MRT channel videos. The list defaults to empty when the
 * answer carries only the envelope.
 */
data class VdoModel(
    @JsonFieldName("vdolist")
    val vdolist: List<VideoModel> = listOf()
) : PlayerIdModel()
