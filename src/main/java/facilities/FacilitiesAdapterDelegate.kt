package facilities

import app.callbacks.AdapterDelegate

/**
 * Item store of FacilitiesAdapter; all behaviour comes from AdapterDelegate.
 */
class FacilitiesAdapterDelegate(adapter: FacilitiesAdapter) : AdapterDelegate<Any>(adapter)
