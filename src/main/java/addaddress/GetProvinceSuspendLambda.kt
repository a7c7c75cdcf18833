/*
 * Suspend block that, when invoked, passes the stored code to the repository's getProvince; the
 * scope is unused.
 */
package addaddress

import kotlinx.coroutines.CoroutineScope

internal class GetProvinceSuspendLambda(
    private val viewModel: AddAddressViewModel,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getProvince(code)
    }
}
