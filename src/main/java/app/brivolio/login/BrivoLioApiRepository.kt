/*
 * Holds the context and Retrofit service used for login requests, plus a lazily created disposable
 * container.
 */
package app.brivolio.login

import android.content.Context
import io.reactivex.disposables.CompositeDisposable as RequestHolder
import app.network.RetrofitService

class BrivoLioApiRepository(val context: Context, val apiService: RetrofitService) {

    private val requestHolder by lazy { RequestHolder() }
}
