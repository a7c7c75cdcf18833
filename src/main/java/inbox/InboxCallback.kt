/*
 * Both targets are independent nullable fields; whoever delivers must check which one is set.
 */
package inbox

import com.dordatro.mrt_app.ui.inbox.InboxActivity

/**
 * Where InboxLoader delivers a loaded page: the inbox activity or the inbox fragment that started
 * the load, whichever was set.
 */
class InboxCallback {
    var activity: InboxActivity? = null
    var fragment: InboxFragment? = null
}
