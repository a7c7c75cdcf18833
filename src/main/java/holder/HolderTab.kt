/*
 * Ordinals run from Home 0 to More 4; reordering shifts stored ordinals.
 */
package holder

/**
 * The main screen's bottom tabs, in the bar's order; a tab's holder stores the ordinal.
 */
enum class HolderTab {
    Home,
    Promotion,
    JourneyPlaner,
    Info,
    More
}
