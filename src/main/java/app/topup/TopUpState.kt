package app.topup

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.disposables.CompositeDisposable

class TopUpState(
    context: Context,
    val apiService: RetrofitService
) {
    /**
     * The disposable container is only created on first access to the lazy value.
     */
    val serviceLazy: Lazy<CompositeDisposable> = lazy(::CompositeDisposable)
    var storedLimit = SharedPrefs(context).applicationPrefs.getLanguage()
}
