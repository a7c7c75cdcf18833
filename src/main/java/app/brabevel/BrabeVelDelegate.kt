package app.brabevel

import app.adapter.AdapterDelegate

/**
 * Binding factory that ties delegate behaviour to the around-type adapter.
 */
class BrabeVelDelegate(adapter: BrabeVelAdapter) : AdapterDelegate<Any>(adapter)
