/*
 * Suspending MemberViewModel extension that passes the JSON string to repository.getProfile.
 */
package app.brivolio.login2

suspend fun MemberViewModel.getProfile(jsonString: String){
    repository.getProfile(jsonString)
}
