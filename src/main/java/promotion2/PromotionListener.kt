/*
 * A single mutable reference that stays null until the promotion fragment assigns itself.
 */
package promotion2

/**
 * Links PromotionPresenter to the promotion tab whose progress, list and scroll state its results
 * update; the fragment sets itself here before the first load.
 */
class PromotionListener {
    var fragment: PromotionFragment? = null
}
