/*
 * Fetches the signed-in member's profile by reading the stored email and sending it with a fixed
 * token as a JSON body to the member-detail endpoint. The call runs on an IO thread, and the
 * result is delivered on the main thread. Each subscription is kept in a lazily created
 * CompositeDisposable.
 */
package brivolio

import android.content.Context
import app.around2.ErrorHandler
import app.auth.model.CheckProfileData
import app.network.RetrofitService
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import util.ApiUrls
import app.support.JsonBodyFactory
import util.PrefsProvider
import io.reactivex.disposables.CompositeDisposable

class BrivoLioRepository(context: Context, apiService: RetrofitService) {
    private val appContext: Context
    private val disposables: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }
    private val apiService: RetrofitService

    init {
        this.appContext = context
        this.apiService = apiService
    }

    @Suppress("UNCHECKED_CAST")
    fun searchMemberDetail(callbacks: (ResponseSearchMemberDetail) -> Unit) {
        val email = lazy(PrefsProvider(appContext)).value.getString("pref_email", "")
        val request = CheckProfileData(email, ApiUrls.brivoLioToken)
        val jsonString = Gson().toJson(request)
        val disposable = apiService.searchMemberDetail(with(JsonBodyFactory) { jsonString.toRequestBody() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackConsumer(callbacks as (Any?) -> Unit, 0), ErrorHandler.handler0)
        disposables.value.add(disposable)
    }
}
