/*
 * Adapts an Rx response to a callback taking body, message and success flag, with kind choosing
 * how the response is cast: 0 for an inbox list, 1 for a journey, any other value for routes. A
 * response of the wrong type makes the cast throw ClassCastException inside accept.
 */
package inbox

import app.inbox.InboxlistModel
import com.dordatro.mrt_app.data.model.JourneyModel
import com.dordatro.mrt_app.ui.stationinfo.model.RoutesModel

class ResultConsumer(
    private val callbacks: (Any?, String, Boolean) -> Unit,
    private  val kind: Int
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(response: Any) {
        when (kind) {
            0 -> {
                val body = response as InboxlistModel
                // Inbox success depends only on code being 0; the other kinds also require success
                // to be true. The list is passed on failure too, and may be null there.
                if ((body.errCode == 0)) {
                    // On success the message is empty, and a null inboxlist throws here through
                    // !!.
                    this.callbacks(body.inboxlist!!, "", true)
                } else {
                    // errMessage falls back to an empty string when it is null.
                    this.callbacks(body.inboxlist, body.errMessage.orEmpty(), false)
                }
            }
            1 -> {
                val body = response as JourneyModel
                if (body.isSuccess && body.errCode == 0) {
                    // For kind 1 and every other kind, the whole body is passed in both outcomes,
                    // not a list.
                    this.callbacks(body, body.errMessage.orEmpty(), true)
                } else {
                    this.callbacks(body, body.errMessage.orEmpty(), false)
                }
            }
            else -> {
                val body = response as RoutesModel
                if (body.isSuccess && body.errCode == 0) {
                    this.callbacks(body, body.errMessage.orEmpty(), true)
                } else {
                    this.callbacks(body, body.errMessage.orEmpty(), false)
                }
            }
        }
    }

}
