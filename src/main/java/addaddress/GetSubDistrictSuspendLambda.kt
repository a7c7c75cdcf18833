/*
 * Suspend block that forwards the stored district code and code to the repository's getSubDistrict
 * when invoked, ignoring its CoroutineScope argument.
 */
package addaddress

import kotlinx.coroutines.CoroutineScope

internal class GetSubDistrictSuspendLambda(
    private val viewModel: AddAddressViewModel,
    private val districtCode: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getSubDistrict(districtCode, code)
    }
}
