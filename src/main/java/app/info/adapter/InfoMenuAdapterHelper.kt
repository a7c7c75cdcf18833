package app.info.adapter

import adapters.AdapterDelegate

/**
 * Adds nothing and relies on AdapterDelegate defaults.
 */
class InfoMenuAdapterHelper(adapter: InfoMenuAdapter) : AdapterDelegate<Any>(adapter) {

}
