/*
 * Starts closed; a plain mutable flag that notifies nobody when changed.
 */
package expand

/**
 * Open or closed state of an expandable section of a screen; RouteItemClickListener (type 6)
 * flips it when the section's arrow is tapped.
 */
class ExpandHolder {
    var isOpen: Boolean = false
}
