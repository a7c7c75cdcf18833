/*
 * Adapter delegate for MoreAdapter, adding nothing beyond AdapterDelegate itself.
 */
package app.more.adapter

import app.callbacks.AdapterDelegate

class MoreAdapterHelper(adapter: MoreAdapter) : AdapterDelegate<Any>(adapter) {

}
