/*
 * onChanged skips a null result or an empty consent list and keeps selectedType; otherwise the
 * first consent's id, as text, replaces it. owner must be a BrivoLioFragment2, or the cast throws.
 */
package observer

import androidx.lifecycle.Observer
import brivolio.BrivoLioFragment2
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent

/**
 * Observer of the consent list on the member profile page (BrivoLioFragment2, kind 6): keeps the
 * id of the member's consent, which the privacy row opens the privacy dialog with.
 */
class StatusObserver(private val owner: Any, private val kind: Int) : Observer<GetConsent> {
    override fun onChanged(result: GetConsent?) {
        val consent = result?.consentlist?.firstOrNull() ?: return
        (owner as BrivoLioFragment2).selectedType = consent.id.toString()
    }
}
