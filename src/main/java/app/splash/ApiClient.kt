/*
 * Holds the context and network service, with a disposable container created on first use.
 */
package app.splash

import android.content.Context
import app.network.RetrofitService
import io.reactivex.disposables.CompositeDisposable

class ApiClient(val context: Context, val apiService: RetrofitService) {

    val lazyClient: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }
}
