/*
 * Reads every field from the activity's views at the moment the user agrees, so the registration
 * reflects the form as it stands then.
 */
package app.brivolio.register

import android.widget.Spinner
import app.auth.model.RegisterModel
import app.consent.PrivacyFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.widget.UltimateEditText
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity
import util.ApiUrls

/**
 * Agree callback of the register screen's privacy dialog: builds the registration from the
 * (already validated) form and the picked address, and hands it to the screen's controller.
 */
class RegisterSubmitHandler(private val activity: RegisterBrivoLioActivity) : PrivacyFragment.PrivacyListener {
    override fun onAgree() {
        fun text(id: Int) = activity.findViewById<UltimateEditText>(id).pureText
        // A spinner with no selection yields an empty string rather than null.
        fun choice(id: Int) = activity.findViewById<Spinner>(id).selectedItem?.toString() ?: ""
        // registerRequest is the address stored by AddressSelectedListener.
        val address = activity.registerRequest
        val idCard = text(R.id.edtIdCard)
        // The arguments are positional and must follow the order of RegisterModel's constructor.
        val model = RegisterModel(
            text(R.id.edtEmail), text(R.id.edtPassword), choice(R.id.spnPrefix), text(R.id.edtName),
            text(R.id.edtLastName), text(R.id.edtBirthday), idCard, text(R.id.edtTel),
            text(R.id.edtEngraveID), choice(R.id.spnCardType), ApiUrls.brivoLioToken,
            address.houseNumber, address.road, address.subDistrict, address.district,
            address.province, address.zipCode
        )
        // With no presenter set, the agree tap does nothing.
        activity.presenter?.register(model, idCard)
    }
}
