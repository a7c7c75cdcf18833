/*
 * Suspending MemberViewModel extension that passes consent type and value to
 * repository.getConsent.
 */
package app.brivolio.login2

suspend fun MemberViewModel.getConsent(consentType: Int, consentValue: String){
    repository.getConsent(consentType, consentValue)
}
