/*
 * Keeps the context and API service for journey requests, a CompositeDisposable built by the
 * DataSourceFactory singleton on first access, and cacheSize, which holds the language setting
 * read from application preferences at construction.
 */
package app.journey

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class JourneyDataSource(val context: Context, val apiService: RetrofitService) {

    val disposables by lazy(DataSourceFactory)

    var cacheSize = SharedPrefs(context).applicationPrefs.language

    object DataSourceFactory : Lambda<CompositeDisposable>(0), Function0<CompositeDisposable> {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }
}
