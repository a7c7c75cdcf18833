package app.ixdadex.lines

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ixdadex.IxdaDexModel

class IxdaDexRepository(context: Context, apiService: RetrofitService) {
    val apiService: RetrofitService = apiService
    /**
     * Holds the language preference read once when the repository is built.
     */
    val cacheSize: Int = SharedPrefs(context).applicationPrefs.language
    /**
     * The client is created on first access, not at construction.
     */
    private val lazyClient = lazy { CompositeDisposable() }

    /**
     * Asks Station/getIxdaDex in the stored language. The answer reaches callback on the main thread
     * with its error message and whether it succeeded; a failed request passes an empty model.
     */
    fun getIxdaDex(callback: (IxdaDexModel, String, Boolean) -> Unit) {
        val disposable = apiService.getIxdaDex(cacheSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(it, it.errMessage.orEmpty(), it.isSuccess && it.errCode == 0) },
                { callback(IxdaDexModel(listOf(), listOf()), it.message.orEmpty(), false) }
            )
        lazyClient.value.add(disposable)
    }
}
