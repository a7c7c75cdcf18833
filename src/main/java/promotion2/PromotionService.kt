package promotion2

import android.content.Context
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import app.around2.ErrorHandler
import app.around2.ResultConsumer
import app.network.RetrofitService

class PromotionService(context: Context, apiService: RetrofitService) {
  /**
   * The container is created on the first load only.
   */
  private val disposables: Lazy<vl.a_2>
  private val apiService: RetrofitService
  /**
   * The language is read once when the service is built, so a later change does not reach this
   * instance.
   */
  private val languageType: Int

  init {
    this.disposables = lazy(DisposableFactory)
    val applicationPreferences = SharedPrefs(context).applicationPrefs
    this.apiService = apiService
    languageType = applicationPreferences.language
  }

  fun loadPromotions(requestedPage: Int, callback: (data: List<PromotionModel>, message: String, isSuccess: Boolean) -> Unit) {
    // Requests requestedPage in the stored language. The callback is wrapped in ResultConsumer.
    val disposable = apiService.getPromotionType(1, requestedPage, languageType)
      .j(pm.a_2.b)
      .f(ul.a_2.a())
      .h(ResultConsumer(callback, 5), ErrorHandler.consumer, am.a_2.c, am.a_2.d)
    // Every request's subscription is added to the same container.
    disposables.value.b(disposable)
  }

  /**
   * Supplies the container for the lazy disposables field.
   */
  object DisposableFactory : () -> vl.a_2 {
    override fun invoke(): vl.a_2 {
      return vl.a_2()
    }
  }
}
