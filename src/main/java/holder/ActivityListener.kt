/*
 * Each call asks the host to switch tabs; nothing is returned.
 */
package holder

/**
 * The main screen, as its tab pages see it: they switch the bottom bar's tab through it.
 */
interface ActivityListener {
    fun selectMainTab()

    fun selectPromotionTab()

    fun selectMoreTab()
}
