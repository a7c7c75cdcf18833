/*
 * Bundles a context, a LoginHelper assigned later, and a BrivoLioApiRepository built from the
 * given service.
 */
package app.brivolio.login

import android.content.Context
import app.network.RetrofitService

class LoginServiceHolder(val context: Context, apiService: RetrofitService) {
    var helper: LoginHelper? = null
    var repository: BrivoLioApiRepository = BrivoLioApiRepository(context, apiService)
}
