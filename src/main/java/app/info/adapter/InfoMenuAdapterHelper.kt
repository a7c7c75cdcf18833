/*
 * Adapter delegate for InfoMenuAdapter, adding nothing to AdapterDelegate itself.
 */
package app.info.adapter

import app.callbacks.AdapterDelegate

class InfoMenuAdapterHelper(adapter: InfoMenuAdapter) : AdapterDelegate<Any>(adapter) {

}
