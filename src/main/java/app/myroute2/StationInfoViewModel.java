/*
 * View model that creates its own MyRouteRepository and, at construction, stores that repository's
 * routes result holder for observers.
 */
package app.myroute2;

import androidx.lifecycle.ViewModel;

import app.myroute.MyRouteRepository;
import app.util.LiveResult;

import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel;

import org.jetbrains.annotations.NotNull;

public final class StationInfoViewModel extends ViewModel {
    @NotNull
    public final MyRouteRepository repository = new MyRouteRepository();
    @NotNull
    public LiveResult<RoutesModel> routes;

    public StationInfoViewModel() {
        super();
        this.routes = this.repository.getRoutesResult();
    }
}
