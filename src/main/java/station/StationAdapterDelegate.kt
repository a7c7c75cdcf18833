package station

import app.callbacks.AdapterDelegate

/**
 * Item store of StationAdapter; all behaviour comes from AdapterDelegate.
 */
class StationAdapterDelegate(adapter: StationAdapter) : AdapterDelegate<Any>(adapter)
