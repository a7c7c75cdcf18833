/*
 * Reordering these constants changes their ordinals, so a stored ordinal would restore a different
 * tab.
 */
package app.tabs

/**
 * The journey planner's tabs, in the order whose ordinal its holder stores.
 */
enum class TabType {
    Map,
    Station,
    Landmark
}
