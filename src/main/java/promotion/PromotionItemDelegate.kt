package promotion

import adapter.AdapterDelegate

/**
 * Adds nothing of its own; all behaviour comes from AdapterDelegate.
 */
class PromotionItemDelegate (mrtCardAdapterIxdaDex : PromotionCardAdapter) : AdapterDelegate<Any>(
    mrtCardAdapterIxdaDex
) {

}
