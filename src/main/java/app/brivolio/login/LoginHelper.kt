/*
 * Holds a nullable reference to the login activity, which stays null until it is set.
 */
package app.brivolio.login

import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity

/**
 * The login screen as the login service holder sees it.
 */
class LoginHelper {
    var activity: LoginBrivoLioActivity? = null
}
