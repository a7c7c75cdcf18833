/*
 * Suspending MemberViewModel extension that passes the verify string to repository.getLogin.
 */
package app.brivolio.login2

suspend fun MemberViewModel.getLogin(verifyString: String){
    repository.getLogin(verifyString)
}
