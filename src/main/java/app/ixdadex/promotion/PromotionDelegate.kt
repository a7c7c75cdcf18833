/*
 * Binding factory that ties AdapterDelegate to a PromotionAdapter instance.
 */
package app.ixdadex.promotion

import app.callbacks.AdapterDelegate

class PromotionDelegate(adapterIxdaDex: PromotionAdapter) :
    AdapterDelegate<Any>(adapterIxdaDex)
