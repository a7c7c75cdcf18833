/*
 * Receives the address picked in the add-address dialog, stores it on the edit-profile fragment
 * and rewrites the fragment's address line from it. The stored value replaces the one seeded from
 * the profile, and the next update click sends it.
 */
package app.brivolio.editprofile

import address.AddAddressDialog
import android.view.View
import android.widget.TextView
import app.address.AddressModel
import com.dordatro.mrt_app.R

class AddressSelectionListener(val fragment: EditProfileFragment) : AddAddressDialog.OnAddressSubmitListener {
    override fun onAddressSubmit(address: AddressModel) {
        // Assigned before the view lookup, so the selection is kept even if requireView throws
        // below.
        fragment.selectedAddress = address
        val rootView: View = fragment.requireView()
        val tvAddress: TextView = rootView.findViewById(R.id.edtAddress)
        // Builds one line in the order house number, road, district, sub-district, province and
        // zip code, with each value preceded by its localized label and a space.
        tvAddress.text = (
                fragment.getString(R.string.editaddress_address) + " " + address.houseNumber + " "
                        + fragment.getString(R.string.editaddress_road_title) + " " + address.road + " "
                        + fragment.getString(R.string.mrt_club_district) +
                        " " + address.district + "  "
                        + fragment.getString(R.string.mrt_club_subdistrict) +
                        " " + address.subDistrict + " "
                        + fragment.getString(R.string.mrt_club_province) + " " + address.province + "  "
                        + fragment.getString(R.string.mrt_club_zipcode) + " " + address.zipCode
                )
    }
}
