/*
 * Bundles the API service with a language index read from shared preferences, plus a lazily
 * created disposable container.
 */
package info

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.disposables.CompositeDisposable

class InfoRepository(context: Context, val api: RetrofitService) {
    val languageIndex : Int
    val disposables : Lazy<CompositeDisposable> = lazy { CompositeDisposable() }

    init {
        // The index is read once at construction, so later preference changes do not reach this
        // instance.
        languageIndex = SharedPrefs(context).applicationPrefs.language
    }
}
