/*
 * Suspend block that forwards the stored province code and code to the repository's getDistrict
 * when invoked; its CoroutineScope argument is unused.
 */
package addaddress

import kotlinx.coroutines.CoroutineScope

internal class GetDistrictSuspendLambda(
    private val viewModel: AddAddressViewModel,
    private val provinceCode: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getDistrict(provinceCode, code)
    }
}
