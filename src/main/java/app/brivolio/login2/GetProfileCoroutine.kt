package app.brivolio.login2

/**
 * Passes jsonString through unparsed.
 */
suspend fun LoginMrtViewModel.getProfile(jsonString: String){
    repository.getProfile(jsonString)
}
