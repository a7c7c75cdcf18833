/*
 * Writes into the register activity's index field. RegisterController later parses that field as
 * the id of the consent to accept.
 */
package address

import androidx.lifecycle.Observer
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity

/**
 * Observer of the consent list on the register screen: keeps the id of the consent the new member
 * is asked to accept.
 */
class ConsentDataObserver(private val activity: RegisterBrivoLioActivity) : Observer<GetConsent> {
    override fun onChanged(result: GetConsent?) {
        // A null result or an empty consent list leaves index unchanged.
        val consent = result?.consentlist?.firstOrNull() ?: return
        activity.index = consent.id.toString()
    }
}
