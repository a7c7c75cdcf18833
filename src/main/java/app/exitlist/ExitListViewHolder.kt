/*
 * Presenter type that ExitListAdapter creates, built around that adapter.
 */
package app.exitlist

import app.callbacks.AdapterDelegate

class ExitListViewHolder(adapter: ExitListAdapter) : AdapterDelegate<Any>(adapter)
