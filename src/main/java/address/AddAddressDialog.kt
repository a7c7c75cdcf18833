package address

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.address.AddressModel
import app.address.ProvinceModel
import app.base.BaseDialogFragment
import addaddress.AddAddressViewModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs
import kotlinx.android.synthetic.main.add_address_dialog.*
import logging.Logger as Logger2

/**
 * Full-screen dialog for entering an address; the picked province, district and sub-district
 * cascade, each pick clearing the fields below it.
 */
class AddAddressDialog : BaseDialogFragment(), View.OnClickListener {
    lateinit var viewmodel: AddAddressViewModel
    var addressListener: OnAddressSubmitListener? = null
    var addressPicker: AddressPickerDialog? = null
    var addressModel: AddressModel? = null
    val provinces: MutableList<ProvinceModel> = ArrayList()
    val districts: MutableList<ProvinceModel> = ArrayList()
    val subDistricts: MutableList<ProvinceModel> = ArrayList()
    var provinceCode = ""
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
        viewmodel = ViewModelProvider(this).get(AddAddressViewModel::class.java)
        // view onClick
        imgLeftIcon.setOnClickListener(this@AddAddressDialog)
        btnSave.setOnClickListener(this@AddAddressDialog)


        // Only a stored language value of 1 selects "th"; any other value falls back to "en", and
        // this code is passed to every lookup below.
        language = ((if (SharedPrefs(requireContext()).getApplicationPrefs().language == 1) "th" else "en"))
        viewmodel.getProvinces(language)

        Logger2.log("add_address_dialog")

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

        Logger2.log("showDataProvince")
        // Each new province emission builds and shows a fresh picker wired to
        // ProvincePickListener, so the picker opens whenever province data arrives.
        viewmodel.provinceData.observe(this, Observer {
                            provinceList ->
            addressPicker = AddressPickerDialog()
            addressPicker!!.setOnItemSelectedListener(ProvincePickListener(this@AddAddressDialog))
            addressPicker!!.show(requireFragmentManager(), "")
        })

        rvProvince.setOnClickListener{

        }


        rvDistrict.setOnClickListener{


        }

        rvSubDistrict.setOnClickListener{


        }


    }

    fun getDistrict(province: String) {
        viewmodel.getDistricts(language, province)
        // Registers another observer each time this is called, so repeated picks add observers
        // against this dialog's lifecycle.
        viewmodel.districtData.observe(this, Observer { districtList ->

        })
    }

    fun observeProvinceSearch(province: String) {
        viewmodel.provinceSearchData.observe(this, Observer { results ->

        })
    }

    fun findDistrictCode(districtCode: String) {
        // Depends on provinceCode having been set by a province pick first; while it is still
        // empty the lookup runs without a province.
        viewmodel.getDistrictCode(language, provinceCode, districtCode)
        viewmodel.districtSearchData.observe(this, Observer { districtListss ->

        })
    }

    fun getSubDistrict(district: String) {
        viewmodel.getSubDistricts(language, district)
        // fails when no district has been loaded
        districts.first()
        viewmodel.subDistrictData.observe(this, Observer { subDistrictListss ->

        })
    }

    override fun onClick(v: View?) {
        // v is force-unwrapped, so a null view throws here.
        when (v!!.id) {
            R.id.imgLeftIcon -> {
                dismissDialog(autoDismiss = false, isConfirm = false)
            }
            R.id.btnSave -> {
                // The dialog is dismissed before the listener is notified; the values are read
                // from the fields, and village is always submitted empty.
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
                    // Builds a second, identical model from the same fields just for the log line.
                    Logger2.log("address > " + AddressModel(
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
