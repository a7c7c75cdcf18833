/*
 * When invoked as a suspend block on a CoroutineScope, passes its three stored codes in
 * constructor order to the repository's getDistrictCode; the scope is unused.
 */
package addaddress

import kotlinx.coroutines.CoroutineScope

internal class GetDistrictCodeSuspendLambda(
    private val viewModel: AddAddressViewModel,
    private val provinceCode: String,
    private val districtCode: String,
    private val subDistrictCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getDistrictCode(provinceCode, districtCode, subDistrictCode)
    }
}
