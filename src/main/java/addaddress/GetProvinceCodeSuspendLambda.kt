/*
 * Suspend block whose invocation forwards the stored name and code to the repository's
 * getProvinceCode; the scope argument is unused.
 */
package addaddress

import kotlinx.coroutines.CoroutineScope

internal class GetProvinceCodeSuspendLambda(
    private val viewModel: AddAddressViewModel,
    private val name: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getProvinceCode(name, code)
    }
}
