/*
 * Two MemberViewModel extensions that launch the view model's suspend requests in its scope. Each
 * call returns at once, and its result arrives later through the view model's fields.
 */
package app.brivolio.login2

import app.auth.model.CheckProfileData
import com.google.gson.Gson
import kotlinx.coroutines.launch
import util.ApiUrls

/**
 * Starts the member-detail lookup for the e-mail that just logged in; the result lands in members.
 */
fun MemberViewModel.getProfileRequest(email: String) {
    scope.launch { getProfile(Gson().toJson(CheckProfileData(email, ApiUrls.brivoLioToken))) }
}

/**
 * Starts the consent lookup, in the given language, for a member's id card; the result lands in
 * consent, a failure in status.
 */
fun MemberViewModel.getConsentRequest(language: Int, idCard: String) {
    scope.launch { getConsent(language, idCard) }
}
