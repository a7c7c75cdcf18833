/*
 * Handles a province chosen in the picker. It writes the name, starts a code search and takes the
 * CodeRef of the first loaded province with that title as provinceCode. That code then loads the
 * districts. Finally it clears the district, sub-district and zip fields left from the earlier
 * choice.
 */
package address

import app.address.ProvinceModel
import kotlinx.android.synthetic.main.add_address_dialog.*
import logging.Logger

class ProvincePickListener(val dialog: AddAddressDialog) : AddressPickerDialog.OnItemSelectedListener {
    override fun onItemSelected(branch: String) {
        Logger.log("goToProvince>"+branch+" ")
        dialog.edtProvince.setText(branch)
        dialog.viewmodel.getProvinceCode(dialog.language, branch)
        val itemSelected = ArrayList<ProvinceModel>()
        for (item in dialog.provinces) {
            if (item.TitleData == branch) {
                itemSelected.add(item)
            }
        }
            // first() throws NoSuchElementException when no loaded province matches. The
            // provinceCode set here can later be replaced by the search result observed below.
            dialog.provinceCode = itemSelected.first().CodeRef
            dialog.getDistrict(itemSelected.first().CodeRef)

        dialog.observeProvinceSearch(branch)

        val items = ArrayList<ProvinceModel>()
        for (item in dialog.provinces) {
            if (item.equals(branch)) {
                items.add(item)
            }


        }

        dialog.edtDistrict.setText("")
        dialog.edtSubDistrict.setText("")
        dialog.edtZipCode.setText("")

    }
}
