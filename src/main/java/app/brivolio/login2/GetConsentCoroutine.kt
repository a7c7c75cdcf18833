package app.brivolio.login2

/**
 * Passes both arguments through unchanged and returns nothing.
 */
suspend fun LoginMrtViewModel.getConsent(consentType: Int, consentValue: String){
    repository.getConsent(consentType, consentValue)
}
