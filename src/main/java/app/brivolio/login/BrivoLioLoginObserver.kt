/*
 * Reacts to a login verification result: a non-empty member ID requests the profile for the
 * entered email and observes member details with MemberDetailObserver; otherwise the login error
 * is shown.
 */
package app.brivolio.login

import androidx.lifecycle.Observer
import app.auth.model.ResponseVerifyModel
import app.brivolio.login2.getProfileRequest
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity

class BrivoLioLoginObserver(private val activity: LoginBrivoLioActivity, private val mode: Int) :
    Observer<Any> {

    override fun onChanged(t: Any) {
        // t must be a non-empty list whose first item is a ResponseVerifyModel, or the cast or
        // first() throws.
        if (((t as List<*>).first() as ResponseVerifyModel).getMemberID() != "") {
            activity.viewmodel.getProfileRequest(
                activity.findViewById<UltimateEditText>(R.id.edtEmail).pureText
            )

            activity.viewmodel.members.observe(
                activity, MemberDetailObserver(activity, mode)
            )
        } else activity.showLoginError()
    }
}
