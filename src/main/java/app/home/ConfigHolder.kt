/*
 * Holds a context, the API service, a lazily created CompositeDisposable and the language
 * preference, which is read once at construction.
 */
package app.home

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs

class ConfigHolder(val context: Context, val apiService: RetrofitService) {
    val client: Lazy<io.reactivex.disposables.CompositeDisposable> = lazy { io.reactivex.disposables.CompositeDisposable() }
    val language: Int = SharedPrefs(context).applicationPrefs.language
}
