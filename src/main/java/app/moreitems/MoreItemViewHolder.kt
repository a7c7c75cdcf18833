/*
 * Presenter type that MoreItemAdapter creates, built around that adapter.
 */
package app.moreitems

import app.callbacks.AdapterDelegate

class MoreItemViewHolder(adapter: MoreItemAdapter) : AdapterDelegate<Any>(adapter)
