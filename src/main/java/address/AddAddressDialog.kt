/*
 * Collects a postal address in a full-size dialog and hands it to an OnAddressSubmitListener.
 * Setup asks AddAddressViewModel for provinces. Each later choice then starts the next lookup: a
 * province code feeds getDistrict, and a district code feeds getSubDistrict. District and
 * sub-district answers replace their lists and then invoke the click listener bound to that field.
 * The lists, provinceCode and language are public state that the pick listeners read and write.
 * Those listeners therefore depend on setupDialogViews having already created viewmodel.
 */
package address

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.address.AddressModel
import app.address.ProvinceModel
import app.base.ActionClickListener
import app.base.BaseDialogFragment
import app.base.NavigationClickListener
import app.base.ViewClickListener
import app.listeners.ViewEventDispatcher
import addaddress.AddAddressViewModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import kotlinx.android.synthetic.main.add_address_dialog.*
import logging.Logger

class AddAddressDialog : BaseDialogFragment(), View.OnClickListener {
    lateinit var viewmodel: AddAddressViewModel
    /**
     * Receives the finished address on save; left null, save only dismisses the dialog.
     */
    var addressListener: OnAddressSubmitListener? = null
    var addressPicker: AddressPickerDialog? = null
    /**
     * Optional prefill. When it is set before setupDialogViews runs, every field except village is
     * copied into the edit texts, and village is always shown empty.
     */
    var addressModel: AddressModel? = null
    /**
     * Lists loaded for each level, which the pick listeners search by title to find a CodeRef.
     * districts and subDistricts are cleared and refilled on each answer.
     */
    val provinces: MutableList<ProvinceModel> = ArrayList()
    val districts: MutableList<ProvinceModel> = ArrayList()
    val subDistricts: MutableList<ProvinceModel> = ArrayList()
    /**
     * Code of the chosen province, used as the parent in findDistrictCode. It is set from the
     * picked row and can later be overwritten by the province search result.
     */
    var provinceCode = ""
    /**
     * Language code sent with every lookup; replaced in setupDialogViews from the app prefs.
     */
    var language = "th"

    override fun getDialogLayoutId(): Int {
        return R.layout.add_address_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullSize()
    }

    override fun setupDialogViews() {
        txtTitle.text = getString(R.string.mrt_club_add_title_address)
        // viewmodel is lateinit, so any pick listener or lookup method that runs before this line
        // throws UninitializedPropertyAccessException.
        viewmodel = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        // view onClick
        imgLeftIcon.setOnClickListener(this@AddAddressDialog)
        btnSave.setOnClickListener(this@AddAddressDialog)


        // A pref value of 1 maps to "th"; any other value, e.g. 0 or 2, maps to "en".
        language = ((if (SharedPrefs(requireContext()).getApplicationPrefs().language == 1) "th" else "en"))
        viewmodel.getProvinces(language)

        Logger.log("add_address_dialog")

        // set default data
        if (addressModel!= null) {
            edtHouseNumber.setText(addressModel!!.houseNumber)
            edtVillage.setText("")
            edtRoad.setText(addressModel!!.road)
            edtProvince.setText(addressModel!!.province)
            edtDistrict.setText(addressModel!!.district)
            edtSubDistrict.setText(addressModel!!.subDistrict)
            edtZipCode.setText(addressModel!!.zipCode)
        }
        // Provinces

        Logger.log("showDataProvince")
        // Each new province emission fills the provinces and shows a fresh picker of them wired to
        // ProvincePickListener (the province field's own click), so the picker opens whenever
        // province data arrives.
        viewmodel.provinceData.observe(this, Observer {
                            provinceList ->
            ViewEventDispatcher(this@AddAddressDialog, 2).onChanged(provinceList)
            ActionClickListener(this@AddAddressDialog, 1).onClick(rvProvince)
        })

        // A tap on a field shows its picker again over the list loaded for it.
        rvProvince.setOnClickListener(ActionClickListener(this@AddAddressDialog, 1))
        rvDistrict.setOnClickListener(NavigationClickListener(this@AddAddressDialog, 1))
        rvSubDistrict.setOnClickListener(ViewClickListener(this@AddAddressDialog, 2))


    }

    /**
     * Requests the districts under the given province code; the answer arrives later through
     * districtData, not as a return value.
     */
    fun getDistrict(province: String) {
        viewmodel.getDistricts(language, province)
        // Observed on the first pick only, so each later answer opens one picker of its own
        // districts.
        if (!viewmodel.districtData.hasObservers())
            viewmodel.districtData.observe(this, Observer { districtList ->
                districts.clear()
                districts.addAll(districtList.data)
                NavigationClickListener(this, 1).onClick(rvDistrict)
            })
    }

    /**
     * An empty result list leaves provinceCode as it was.
     */
    fun observeProvinceSearch(province: String) {
        // The found province's code is the one the district lookups use.
        if (!viewmodel.provinceSearchData.hasObservers())
            viewmodel.provinceSearchData.observe(this, Observer { results ->
                results.data.firstOrNull()?.let { provinceCode = it.CodeRef }
            })
    }

    /**
     * Requests a district's code under the current provinceCode, so provinceCode must already hold
     * the chosen province.
     */
    fun findDistrictCode(districtCode: String) {
        viewmodel.getDistrictCode(language, provinceCode, districtCode)
        viewmodel.districtSearchData.observe(this, Observer { districtListss ->

        })
    }

    /**
     * Requests the sub-districts under the given district code. Like getDistrict, one observer
     * refills subDistricts on each answer.
     */
    fun getSubDistrict(district: String) {
        viewmodel.getSubDistricts(language, district)
        // fails when no district has been loaded
        districts.first()
        if (!viewmodel.subDistrictData.hasObservers())
            viewmodel.subDistrictData.observe(this, Observer { subDistrictListss ->
                subDistricts.clear()
                subDistricts.addAll(subDistrictListss.data)
                ViewClickListener(this, 2).onClick(rvSubDistrict)
            })
    }

    /**
     * v is force-unwrapped, so a null view throws; ids other than the two buttons are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgLeftIcon -> {
                dismissDialog(autoDismiss = false, isConfirm = false)
            }
            // Save closes the dialog first, then builds the address from the current field text
            // with village always empty. Without an addressListener, nothing is submitted or
            // logged.
            R.id.btnSave -> {
                dismissDialog(autoDismiss = false, isConfirm = false)
                addressListener?.let {
                    it.onAddressSubmit(
                        AddressModel(houseNumber = edtHouseNumber.pureText,
                            village = "",
                            road = edtRoad.pureText,
                            province = edtProvince.pureText,
                            district = edtDistrict.pureText,
                            subDistrict = edtSubDistrict.pureText,
                            zipCode = edtZipCode.pureText)

                    )
                    Logger.log("address > " + AddressModel(
                        houseNumber = edtHouseNumber.pureText,
                        village = "",
                        road = edtRoad.pureText,
                        province = edtProvince.pureText,
                        district = edtDistrict.pureText,
                        subDistrict = edtSubDistrict.pureText,
                        zipCode = edtZipCode.pureText))
                }
            }
        }
    }

    /**
     * Listener used to receive created [AddressModel] instance
     */
    interface OnAddressSubmitListener {
        fun onAddressSubmit(address: AddressModel)
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
