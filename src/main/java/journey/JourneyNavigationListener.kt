/*
 * One argument-free callback; the host alone decides how the planner appears.
 */
package journey

/**
 * Implemented by the screen that hosts a station pop-up (RouteInfoDialog): after the user picks a
 * station as origin or destination, the host shows the journey planner.
 */
interface JourneyNavigationListener {
    fun navigateToJourney()
}
