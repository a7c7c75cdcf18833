package app.splash

import android.content.Context
import app.network.RetrofitService

class ApiClientHolder(context: Context, apiService: RetrofitService) {

    /**
     * One ApiClient is created per holder and can be replaced through this var.
     */
    var client: ApiClient = ApiClient(context, apiService)
}
