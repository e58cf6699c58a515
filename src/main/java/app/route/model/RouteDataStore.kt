package app.route.model

object RouteDataStore {

    /**
     * Only the getters are synchronized, so assignments to these properties take no lock.
     */
    @JvmStatic
    @get:Synchronized
    var destinationList: List<Destination>? = null

    @JvmStatic
    @get:Synchronized
    var bundles: List<List<Long>>? = null

    @JvmStatic
    @get:Synchronized
    var routeInfo: RouteInfo? = null

    @JvmStatic
    @get:Synchronized
    var avoidanceZonesList: List<Territory>? = null

}
