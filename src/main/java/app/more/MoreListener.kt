/*
 * Holds a nullable reference to the More page, null until a caller sets it.
 */
package app.more

/**
 * Ties the More tab's interactor back to the page it serves: MoreFragment reads the page (and its
 * progress dialog) through it when its sections are filled.
 */
class MoreListener {
    var fragment: MoreFragment? = null
}
