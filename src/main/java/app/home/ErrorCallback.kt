package app.home

import app.model.T2PPageModel as ApiResponseModel

/**
 * Error handler for home requests; ignores the result, message and flag.
 */
class ErrorCallback(val owner: HomeLoader) : Function3<ApiResponseModel, String, Boolean, Unit> {
    override fun invoke(result: ApiResponseModel, errorMessage: String, flag: Boolean) {
        // Only requires the presenter; the result is not used further
        owner.presenter!!
    }
}
