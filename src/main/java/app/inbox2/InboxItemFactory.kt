/*
 * Delegate that InboxAdapter.createPresenter builds around the adapter itself.
 */
package app.inbox2

import app.callbacks.AdapterDelegate

class InboxItemFactory(adapter: InboxAdapter) : AdapterDelegate<Any>(adapter)
