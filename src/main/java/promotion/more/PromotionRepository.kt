package promotion.more

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * Loads promotions of type 2 for the language id stored in preferences.
 */
class PromotionRepository(context: Context, private val apiService: RetrofitService) {
    // use lazy instance here
    private val disposables = lazy {
        // Created on first use, so the container exists only once a request has been made.
        CompositeDisposable()
    }
    /**
     * The language id is read once at construction, so a later preference change is not seen by
     * this instance.
     */
    private val languageId = SharedPrefs(context).applicationPrefs.language

    /**
     * A failed request calls the callback with no promotions, the error's message and false.
     */
    fun loadPromotions(pageNum: Int, callbacks: (List<PromotionModel>, String, Boolean) -> Unit) {
        val disposable = apiService.getPromotionType(2, pageNum, languageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // call callback if request is successful
                    callbacks(it.data, it.errMessage.orEmpty(), true)
                }, { callbacks(emptyList(), it.message.orEmpty(), false) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        (disposables.value).add(disposable)
    }
}
