/*
 * Handles a district chosen in the picker. It writes the name, requests its code and clears any
 * old sub-district. It then starts the sub-district lookup under the CodeRef of the first loaded
 * district whose title matches.
 */
package address

import app.address.ProvinceModel
import kotlinx.android.synthetic.main.add_address_dialog.*

class DistrictPickListener(val dialog: AddAddressDialog) : AddressPickerDialog.OnItemSelectedListener {
    override fun onItemSelected(branch: String) {
        dialog.edtDistrict.setText(branch)
        dialog.findDistrictCode(branch)
        val itemSelected = ArrayList<ProvinceModel>()
        for (item in dialog.districts) {
            if (item.TitleData == branch) {
                itemSelected.add(item)
            }
        }
        // first() throws NoSuchElementException when no loaded district has this title; with
        // duplicate titles, the first one loaded wins.
        itemSelected.first()
        dialog.getSubDistrict(itemSelected.first().CodeRef)
        dialog.edtSubDistrict.setText("")
    }

}
