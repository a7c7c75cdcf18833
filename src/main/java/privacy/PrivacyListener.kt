/*
 * Gives PrivacyFragment the listener object it needs, with an onAgree that does nothing.
 */
package privacy

import app.consent.PrivacyFragment

/**
 * Agree callback of the privacy dialog opened from the member profile page: the acceptance is
 * already recorded by the dialog itself, so the profile page has nothing more to do.
 */
class PrivacyListener : PrivacyFragment.PrivacyListener {
    override fun onAgree() {
    }
}
