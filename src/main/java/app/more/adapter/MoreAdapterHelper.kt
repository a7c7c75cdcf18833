package app.more.adapter

import adapters.AdapterDelegate

/**
 * Adds nothing and relies on AdapterDelegate defaults.
 */
class MoreAdapterHelper(adapter: MoreAdapter) : AdapterDelegate<Any>(adapter) {

}
