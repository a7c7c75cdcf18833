package app.stationinfo

import com.dordatro.mrt_app.ui.journey.model.MapModel
import com.dordatro.mrt_app.ui.stationinfo.model.ExitlistModel
import com.dordatro.mrt_app.ui.stationinfo.model.FacilityListModel
import com.dordatro.mrt_app.ui.stationinfo.model.FeederListModel
import model.PlayerIdModel
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Answer of Station/getStationInfo: the station's map, exits, facilities and feeder services.
 */
data class StationInfoModel(
    @JsonFieldName("map")
    val map: MapModel,
    @JsonFieldName("exitlist")
    val exitList: List<ExitlistModel>,
    @JsonFieldName("facilitylist")
    val facilityList: List<FacilityListModel>,
    @JsonFieldName("feederlist")
    val feederList: List<FeederListModel>
) : PlayerIdModel()
