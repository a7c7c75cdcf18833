/*
 * Carries an optional history item and a found flag, defaulting to null and false.
 */
package app.overlay

data class CardData(
    val item: HistoryItem? = null,
    val found: Boolean = false,
)
