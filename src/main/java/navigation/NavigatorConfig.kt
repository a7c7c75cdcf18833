package navigation

import com.dordatro.mrt_app.ui.brivolio.BrivoLioFragment

/**
 * Presenter of the member club page: holds the page it presents to, which BrivoLioFragment hands
 * it in initViews.
 */
class NavigatorConfig(val mode: Int, var listener: BrivoLioFragment?)
