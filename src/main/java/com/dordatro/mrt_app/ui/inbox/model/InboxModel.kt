package com.dordatro.mrt_app.ui.inbox.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields carry serialized-name annotations, so a property can be renamed without changing its key.
 */
data class InboxModel protected constructor(
    @field:c_2("inboxId")
    private var inboxId: Int? = null,

    @field:c_2("inbox_Type")
    var inbox_Type: Int? = null,

    @field:c_2("inbox_Title")
    var inbox_Title: String? = null,

    @field:c_2("inbox_Date")
    var inbox_Date: String = ""
) : BaseItem(0)
