/*
 * Callback through which tab pages ask their host activity to change the selected tab.
 */
package app.tabs

/**
 * Implemented by the journey planner's host activity so its tab pages can switch the bottom tab:
 * to the station list (to pick a station) or back to the map.
 */
interface TabCallbacks {
    fun selectStationTab()
    fun selectMapTab()
}
