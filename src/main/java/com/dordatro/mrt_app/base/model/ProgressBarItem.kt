package com.dordatro.mrt_app.base.model

/**
 * The progress row that a paged list shows at its end while the next page loads.
 */
class ProgressBarItem : BaseItem(1)
