/*
 * Binding factory tying AdapterDelegate to a MetroLineStationAdapter instance.
 */
package app.ixdadex.station

import app.callbacks.AdapterDelegate

class MetroLineStationDelegate(adapter: MetroLineStationAdapter) :
    AdapterDelegate<Any>(adapter)
