/*
 * Station has ordinal 0 and IxdaDex 1. Reordering the entries changes what a stored ordinal means.
 */
package app.ixdadex.lines

/**
 * The metro mall screen's tabs, in the order whose ordinal its holder stores.
 */
enum class TabType {
    Station,
    IxdaDex
}
