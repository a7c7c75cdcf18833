/*
 * Holds one inbox entry that Gson fills field by field from the JSON keys named in each
 * annotation, keeping the id private to the class.
 */
package com.dordatro.mrt_app.ui.inbox.model

import com.dordatro.mrt_app.base.model.BaseItem
import com.google.gson.annotations.SerializedName

data class InboxModel protected constructor(
    @field:SerializedName("inboxId")
    private var inboxId: Int? = null,

    @field:SerializedName("inbox_Type")
    var inbox_Type: Int? = null,

    @field:SerializedName("inbox_Title")
    var inbox_Title: String? = null,

    @field:SerializedName("inbox_Date")
    var inbox_Date: String = ""
) : BaseItem(0)
