package promotion.more

import android.content.Context
import app.around2.ErrorHandler
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.home.model.PromotionModel

/**
 * Loads promotions of type 2 for the language id stored in preferences.
 */
class PromotionRepository(context: Context, private val apiService: RetrofitService) {
    // use lazy instance here
    private val disposables = lazy {
        // Created on first use, so the container exists only once a request has been made.
        vl.a_2()
    }
    /**
     * The language id is read once at construction, so a later preference change is not seen by
     * this instance.
     */
    private val languageId = SharedPrefs(context).applicationPrefs.language

    /**
     * Only the success path calls the callback; failures go to the default error handler.
     */
    fun loadPromotions(pageNum: Int, callbacks: (List<PromotionModel>, String, Boolean) -> Unit) {
        val disposable = apiService.getPromotionType(2, pageNum, languageId)
                .j(pm.a_2.b)
                .f(ul.a_2.a())
                .h({
                    // call callback if request is successful
                    callbacks(it.dataList!!, it.getMessage(), true)
                }, ErrorHandler.DEFAULT, am.a_2.c, am.a_2.d)
        (disposables.value).b(disposable)
    }
}
