/*
 * Suspending StationInfoViewModel extension that calls repository.getStation with no arguments.
 */
package app.myroute2

suspend fun StationInfoViewModel.getStation(){
    repository.getStation()
}
