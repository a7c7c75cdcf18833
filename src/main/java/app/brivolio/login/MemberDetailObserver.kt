/*
 * Handles member detail results by taking the ID card number from the first
 * ResponseSearchMemberDetail, requesting consent with it for the given mode, and storing it as the
 * activity's message. It then observes the member details with a SwitchListener and the consent
 * result with ConsentObserver.
 */
package app.brivolio.login

import address.SwitchListener
import androidx.lifecycle.Observer
import app.brivolio.login2.getConsentRequest
import app.brivolio.consent.ConsentObserver
import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail

class MemberDetailObserver(
    private val activity: LoginBrivoLioActivity,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {

        // t must be a non-empty list whose first item is a ResponseSearchMemberDetail, or the cast
        // or first() throws.
        activity
            .viewmodel
            .getConsentRequest(
                mode,
                ((t as List<*>)
                    .first() as ResponseSearchMemberDetail)
                    .idCardNo
            )

        activity.message = ((t as List<*>)
            .first() as ResponseSearchMemberDetail)
            .idCardNo

        // Each emission adds another observer to the member details and consent, so callbacks
        // multiply across repeated detail updates.
        activity.viewmodel.members.observe(
            activity,
            SwitchListener(activity, 5)
        )

        activity.viewmodel.consent.observe(
            activity,
            ConsentObserver
        )
    }
}
