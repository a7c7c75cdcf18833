/*
 * Holds the info screen's repository, built from context and service, plus a presenter assigned
 * later.
 */
package info

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.ui.info.InfoPresenter

class InfoComponent(context: Context, retrofitService: RetrofitService) {
    var repository: InfoRepository = InfoRepository(context, retrofitService)

    var presenter : InfoPresenter? = null
}
