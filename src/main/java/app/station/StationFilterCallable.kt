/*
 * Filters an in-memory station list, keeping each station whose name, other name or code contains
 * the key, ignoring case.
 */
package app.station

import com.dordatro.mrt_app.ui.journey.model.viewmodel.StationViewModel
import java.util.concurrent.Callable

class StationFilterCallable(
    private val repository: StationRepository,
    private val key: String,
    private val stationList: List<StationViewModel>
) : Callable<List<StationViewModel>> {

    override fun call(): List<StationViewModel> {

        val list = mutableListOf<StationViewModel>()

        stationList
            .filter {
                // Null fields count as empty, so an empty key matches every station.
                it.stationName.orEmpty()
                    .contains(key, ignoreCase = true) || it.otherName.orEmpty()
                    .contains(key, ignoreCase = true) || it.stationCode.orEmpty()
                    .contains(key, ignoreCase = true)

            }.forEach { list.add(it) }

        return list
    }
}
