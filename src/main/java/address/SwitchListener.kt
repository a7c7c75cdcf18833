package address

import app.home.ConfigHolder
import app.model.T2PPageModel
import com.dordatro.mrt_app.utils.SharedPrefUtils
import io.reactivex.functions.Consumer

/**
 * Takes the answer of a request for the target chosen by kind. Kind 0 is the T2P page answer
 * for the home data source: when it succeeded, its url is stored as SharedPrefUtils.webViewT2P,
 * which the home page's EMV card menu opens.
 */
class SwitchListener(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val source = target as ConfigHolder
                val page = value as T2PPageModel
                if (page.isSuccess && page.errCode == 0) {
                    SharedPrefUtils(source.context).webViewT2P = page.data.url
                }
            }
        }
    }
}
