/*
 * The stored model is what RegisterSubmitHandler later reads as registerRequest to build the
 * registration.
 */
package app.brivolio.register

import address.AddAddressDialog
import android.widget.TextView
import app.address.AddressModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity

/**
 * Address callback of the register screen: keeps the address submitted in the address dialog for
 * the registration and shows it in the address row.
 */
class AddressSelectedListener(private val activity: RegisterBrivoLioActivity) : AddAddressDialog.OnAddressSubmitListener {
    override fun onAddressSubmit(address: AddressModel) {
        activity.registerRequest = address
        // Destructuring follows AddressModel's component order. The displayed order differs,
        // putting sub-district, district and province after the road.
        val (houseNumber, village, road, province, district, subDistrict, zipCode) = address
        // Blank parts are dropped before joining. For example, with only house "12", road "Rama 9"
        // and zip "10310" filled in, the row shows "12 Rama 9 10310".
        activity.findViewById<TextView>(R.id.edtAddress).text =
            listOf(houseNumber, village, road, subDistrict, district, province, zipCode)
                .filter { it.isNotBlank() }.joinToString(" ")
    }
}
