package information

import com.dordatro.mrt_app.ui.info.model.InfoMenuItemModel
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel

/**
 * Answer of Main/getInformationpage: the tiles of the Info tab. The list defaults to empty when the
 * answer carries only the envelope.
 */
data class InformationPageModel(
    @JsonFieldName("informationlist")
    val pages: List<InfoMenuItemModel> = listOf()
) : PlayerIdModel()
