package app.ixdadex.station

import app.adapter.AdapterDelegate

/**
 * Delegate tied to MetroLineStationAdapter; all behaviour comes from AdapterDelegate.
 */
class MetroLineStationDelegate(adapter: MetroLineStationAdapter) :
    AdapterDelegate<Any>(adapter)
