/*
 * Writes the chosen sub-district name into its field; no lookup follows, and the zip code is left
 * unchanged.
 */
package address

import kotlinx.android.synthetic.main.add_address_dialog.*

class SubDistrictPickListener(val dialog: AddAddressDialog) : AddressPickerDialog.OnItemSelectedListener {
    override fun onItemSelected(branch: String) {
        dialog.edtSubDistrict.setText(branch)
    }

}
