/*
 * Gives MoreItemAdapter an AdapterDelegate that adds no behaviour of its own.
 */
package app.ui.more

import app.callbacks.AdapterDelegate

class MoreItemAdapterHelper(adapter: MoreItemAdapter) : AdapterDelegate<Any>(adapter)
