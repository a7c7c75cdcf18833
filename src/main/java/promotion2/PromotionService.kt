/*
 * Fetches promotion pages on an IO thread and delivers each result on the main thread. Every
 * subscription is kept in a lazily created CompositeDisposable, which
 * PromotionFragment.onDestroyView clears to drop pending pages. The language is read from shared
 * preferences once, when the service is built, so a later change reaches only a newly built
 * service.
 */
package promotion2

import android.content.Context
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.home.model.PromotionModel
import app.around2.ResultConsumer
import app.network.RetrofitService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class PromotionService(context: Context, apiService: RetrofitService) {
  /**
   * DisposableFactory creates the container on first access. Clearing it from onDestroyView before
   * any request also creates it.
   */
  val disposables: Lazy<CompositeDisposable>
  private val apiService: RetrofitService
  private val languageType: Int

  init {
    this.disposables = lazy(DisposableFactory)
    val applicationPreferences = SharedPrefs(context).applicationPrefs
    this.apiService = apiService
    languageType = applicationPreferences.language
  }

  fun loadPromotions(requestedPage: Int, callback: (data: List<PromotionModel>, message: String, isSuccess: Boolean) -> Unit) {
    // Requests requestedPage in the stored language. The callback is wrapped in ResultConsumer; a
    // failed request calls it with no promotions, the error's message and false.
    val disposable = apiService.getPromotionType(1, requestedPage, languageType)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(ResultConsumer(callback as (Any?, Any?, Any?) -> Unit, 5), { callback(emptyList<PromotionModel>(), it.message.orEmpty(), false) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    // Holding the subscription here lets clear() cancel it. Unlike dispose(), clear() leaves the
    // container usable for later loads.
    disposables.value.add(disposable)
  }

  object DisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
      return CompositeDisposable()
    }
  }
}
