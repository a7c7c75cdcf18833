/*
 * Maps the repository's success flag to one of two listener calls: the promotions on success, the
 * error message otherwise.
 */
package promotion.more

import android.content.Context
import app.network.RetrofitService

/**
 * Loads promotions and passes the results to [listener].
 */
class PromotionLoader(context: Context, apiService: RetrofitService) {
    // Presenter
    var listener: PromotionListener? = null
    // Model
    val repository = PromotionRepository(context, apiService)

    fun loadPromotions(pageNum: Int) {
        repository.loadPromotions(pageNum) { promotion, errorMessage, success ->
            if (success) {
                // listener must be assigned before the response arrives, or !! throws.
                listener!!.onPromotionLoaded(promotion)
            } else {
                listener!!.onPromotionDownloadError(errorMessage)
            }
        }
    }
}
