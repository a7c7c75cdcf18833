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
     * The page size sent with every request is read once from the language preference at
     * construction.
     */
    private val pageSize : Int = SharedPrefs(context).getApplicationPrefs().language
    private val disposables = lazy { vl.a_2() }


    @Suppress("UNCHECKED_CAST")
    fun loadInbox(
        page: Int,
        callbacks: (List<InboxModel>, String, Boolean) -> Unit
    ) {
        // The request result is handed to a ResultConsumer of kind 0; the callback is cast to
        // accept Any, which works because that kind always passes the inbox list.
        this.disposables.value.b(this.apiService.getInbox(page, pageSize).j(pm.a_2.b).f(ul.a_2.a()).h(ResultConsumer(callbacks as (Any?, String, Boolean) -> Unit, 0), ErrorHandlers.onError, am.a_2.c, am.a_2.d))
    }
}
