/*
 * An AdapterDelegate for PromotionCardAdapter that only passes the adapter upward.
 */
package promotion

import app.callbacks.AdapterDelegate

class PromotionItemDelegate (mrtCardAdapterIxdaDex : PromotionCardAdapter) : AdapterDelegate<Any>(
    mrtCardAdapterIxdaDex
) {

}
