/*
 * An AdapterDelegate for PromotionAdapter that adds nothing to its base class.
 */
package app.promotion.adapter

import app.callbacks.AdapterDelegate

class PromotionViewHolder(adapterIxdaDex: PromotionAdapter) : AdapterDelegate<Any>(adapterIxdaDex)
