package feeder

import app.callbacks.AdapterDelegate

/**
 * Item store of FeederAdapter; all behaviour comes from AdapterDelegate.
 */
class FeederAdapterDelegate(adapter: FeederAdapter) : AdapterDelegate<Any>(adapter)
