package app.adapter

import app.baseadapter.AdapterDelegate

/**
 * Delegate that createHelper returns for IxdaDexPromotionAdapter.
 */
class PromotionViewHolder(adapter: IxdaDexPromotionAdapter) : AdapterDelegate<Any>(adapter)
