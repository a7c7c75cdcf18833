/*
 * A successful answer is ignored; only the failure path does anything.
 */
package app.brivolio.consent

import androidx.lifecycle.Observer
import com.dordatro.mrt_app.ui.brasavio.model.GetConsent
import util.handle

/**
 * Observer of the consent answer for the member who just logged in; a missing or failed answer is
 * reported through the shared error handler.
 */
object ConsentObserver : Observer<GetConsent?> {
    override fun onChanged(consent: GetConsent?) {
        // A null consent passes a null message to handle.
        if (consent == null || !consent.isSuccess) handle(consent?.errMessage)
    }
}
