package info

import information.InformationPageModel
import ixdadex.IxdaDexModel
import io.reactivex.functions.Consumer

class CallbackAdapter(val callbacks: (Any?, Any?, Any?) -> Unit, val kind: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        // Kind 0 casts to InformationPageModel and passes pages, success and message; any other
        // kind casts to IxdaDexModel and passes model, message and success.
        when(kind) {
            0 -> {
                val response: InformationPageModel = result as InformationPageModel
                if (response.isSuccess) {
                    callbacks.invoke(response.pages, true, response.errMessage)
                } else{
                    callbacks.invoke(response.pages, false, response.errMessage)
                }
            }
            else->{
                val response: IxdaDexModel = result as IxdaDexModel
                // Success also requires statusCode 0.
                if (response.isSuccess && response.errCode == 0) {
                    callbacks.invoke(response, response.errMessage, true)
                } else {
                    callbacks.invoke(response, response.errMessage, false)
                }
            }
        }

    }
}
