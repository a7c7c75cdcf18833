package ui.around

import w2.AdapterDelegate

/**
 * A delegate with no behaviour of its own, tied to the adapter that creates it.
 */
class AroundItemHolder(adapter: AroundAdapter) : AdapterDelegate<Any>(adapter)
