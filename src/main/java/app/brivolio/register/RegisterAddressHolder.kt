/*
 * Holds a nullable activity reference. RegisterController drops a registration answer while this
 * reference is null.
 */
package app.brivolio.register

import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity

/**
 * The register screen as its controller sees it.
 */
class RegisterAddressHolder {
    var activity: RegisterBrivoLioActivity? = null
}
