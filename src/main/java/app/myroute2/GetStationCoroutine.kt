package app.myroute2

/**
 * Discards any value from getStationRoutes.
 */
suspend fun MyRouteViewModel.getStation(){
    repository.getStationRoutes()
}
