/*
 * Holds the API service and a lazily created CompositeDisposable that collects the loader's
 * subscriptions.
 */
package app.station

import android.content.Context
import app.network.RetrofitService
import io.reactivex.disposables.CompositeDisposable

class StationRepository(
        context: Context,
        val apiService: RetrofitService
) {

    val viewModel = lazy { CompositeDisposable() }
}
