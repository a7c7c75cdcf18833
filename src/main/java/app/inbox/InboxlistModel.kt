/*
 * Gson-mapped payload whose nullable "inboxlist" JSON array becomes a list of InboxModel items,
 * extending PlayerIdModel.
 */
package app.inbox

import com.google.gson.annotations.SerializedName as JsonFieldName
import model.PlayerIdModel
import com.dordatro.mrt_app.ui.inbox.model.InboxModel

data class InboxlistModel(
    @JsonFieldName("inboxlist")
    val inboxlist: List<InboxModel>?,
) : PlayerIdModel()
