package app.moreitems

import adapter.AdapterDelegate

/**
 * Has no body of its own, so all behaviour comes from AdapterDelegate bound to this adapter.
 */
class MoreItemViewHolder(adapter: MoreItemAdapter) : AdapterDelegate<Any>(adapter)
