/*
 * Works as both an Rx Consumer and a LiveData Observer, with onChanged passing straight to accept,
 * so one object serves either kind of source. target and value are cast according to kind, and any
 * kind other than 0 or 5 does nothing.
 */
package address

import app.home.ConfigHolder
import app.model.T2PPageModel
import com.dordatro.mrt_app.utils.SharedPrefUtils
import androidx.lifecycle.Observer
import app.auth.model.ResponseVerifyModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail
import io.reactivex.functions.Consumer

/**
 * Takes the answer of a request for the target chosen by kind. Kind 0 is the T2P page answer
 * for the home data source: when it succeeded, its url is stored as SharedPrefUtils.webViewT2P,
 * which the home page's EMV card menu opens. Kind 5 is the member found for the e-mail that just
 * logged in on the login screen: the member id, e-mail and card id that the club pages read are
 * stored, and the login screen closes.
 */
class SwitchListener(private val target: Any, private val kind: Int) : Consumer<Any>, Observer<Any> {
    override fun onChanged(value: Any) = accept(value)

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val source = target as ConfigHolder
                val page = value as T2PPageModel
                // Both checks must pass. A successful response with a non-zero errCode leaves the
                // stored url as it was.
                if (page.isSuccess && page.errCode == 0) {
                    SharedPrefUtils(source.context).webViewT2P = page.data.url
                }
            }
            5 -> {
                val activity = target as LoginBrivoLioActivity
                // Expects at least one member in the list; first() throws on an empty list.
                val member = (value as List<*>).first() as ResponseSearchMemberDetail
                // The member id comes from the first verify answer already held in the view
                // model's transactions, not from this value. That answer must be present when this
                // runs, since !! throws on null.
                val login: ResponseVerifyModel = activity.viewmodel.transactions.value!!.first()
                val prefs = SharedPrefUtils(activity)
                prefs.putString("pref_member_id", login.getMemberID())
                prefs.putString("pref_email", activity.findViewById<UltimateEditText>(R.id.edtEmail).pureText)
                prefs.putString("pref_member_card_id", member.idCardNo)
                activity.finish()
            }
        }
    }
}
