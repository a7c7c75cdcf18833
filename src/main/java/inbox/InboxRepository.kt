/*
 * Fetches one inbox page from the API as an Rx stream. The request runs on the io scheduler and
 * the result is delivered on the Android main thread, so callers can touch views. Each
 * subscription is kept in a lazily created CompositeDisposable.
 */
package inbox

import android.content.Context
import app.home.ErrorHandlers
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs
import com.dordatro.mrt_app.ui.inbox.model.InboxModel

class InboxRepository(
    context: Context,
    private val apiService: RetrofitService
) {
    /**
     * Read once from the application prefs at construction and sent as the second argument of
     * getInbox.
     */
    private val pageSize : Int = SharedPrefs(context).getApplicationPrefs().language
    private val disposables = lazy { io.reactivex.disposables.CompositeDisposable() }


    @Suppress("UNCHECKED_CAST")
    fun loadInbox(
        page: Int,
        callbacks: (List<InboxModel>, String, Boolean) -> Unit
    ) {
        // Responses go to ResultConsumer with kind 0, which reads them as an inbox list; stream
        // errors go to ErrorHandlers.onError instead, so callbacks is not called for them. The
        // cast only widens the parameter type for ResultConsumer.
        this.disposables.value.add(this.apiService.getInbox(page, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ResultConsumer(callbacks as (Any?, String, Boolean) -> Unit, 0), ErrorHandlers.onError, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
    }
}
