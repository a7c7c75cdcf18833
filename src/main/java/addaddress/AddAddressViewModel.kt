/*
 * Each get call launches a suspend lambda in viewModelScope, passing this view model and the
 * call's arguments. viewModelScope cancels any running lambda when the view model is cleared. The
 * exposed data fields are the repository's own holders, so the dialog observes repository results
 * directly.
 */
package addaddress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.address.AddAddressRepository
import kotlinx.coroutines.launch

/**
 * View model of the add-address dialog: each lookup runs one of the addaddress suspend blocks on
 * the repository, and the dialog observes the repository's result for it.
 */
class AddAddressViewModel : ViewModel() {
    /**
     * The data fields below read this repository once, at construction. They keep pointing at the
     * same holders for the view model's life.
     */
    val repository = AddAddressRepository()

    val provinceData = repository.provinces
    val provinceSearchData = repository.provinceCodes
    val districtData = repository.districts
    val districtSearchData = repository.districtCodes
    val subDistrictData = repository.subDistricts

    fun getProvinces(language: String) {
        viewModelScope.launch(block = GetProvinceSuspendLambda(this, language))
    }

    fun getProvinceCode(language: String, search: String) {
        viewModelScope.launch(block = GetProvinceCodeSuspendLambda(this, language, search))
    }

    fun getDistricts(language: String, provinceCode: String) {
        viewModelScope.launch(block = GetDistrictSuspendLambda(this, language, provinceCode))
    }

    fun getDistrictCode(language: String, provinceCode: String, search: String) {
        viewModelScope.launch(block = GetDistrictCodeSuspendLambda(this, language, provinceCode, search))
    }

    fun getSubDistricts(language: String, districtCode: String) {
        viewModelScope.launch(block = GetSubDistrictSuspendLambda(this, language, districtCode))
    }
}
