/*
 * Data item for one consent record: type, id, title, description, and created and last-access
 * text. The no-arg constructor repeats the primary defaults.
 */
package com.dordatro.mrt_app.ui.brasavio.model

import com.dordatro.mrt_app.base.model.BaseItem

data class Consent protected constructor(
    var consentType: Int = 0,
    var created: String? = null,
    var description: String? = null,
    var id: Int = 0,
    var title: String? = null,
    var lastAccess: String? = null,
) : BaseItem() {

    protected constructor() : this(0, null, null, 0, null, null) {}
}
