/*
 * Forwards member-detail lookups to the repository and hands each profile to the presenter, which
 * must be assigned first because presenter!! throws otherwise.
 */
package brivolio

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail

class BrivoLioInteractor(context: Context, apiService: RetrofitService) {
    private var repository: BrivoLioRepository
    var presenter: BrivoLioPresenter? = null

    init {
        repository = BrivoLioRepository(context, apiService)
    }

    fun searchMemberDetail() {
        repository.searchMemberDetail { profile: ResponseSearchMemberDetail ->
            presenter!!.showMemberDetail(profile)
        }
    }
}
