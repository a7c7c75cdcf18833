/*
 * Presenter type that IxdaDexAdapter creates, built around that adapter.
 */
package app.ixdadex

import app.callbacks.AdapterDelegate

class IxdaDexViewHolder(adapter: IxdaDexAdapter) : AdapterDelegate<Any>(adapter)
