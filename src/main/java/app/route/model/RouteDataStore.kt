/*
 * Holds route data as process-wide nullable properties, and each one stays null until it is
 * assigned; only the getters are synchronized.
 */
package app.route.model

object RouteDataStore {

    @JvmStatic
    @get:Synchronized
    var destinations: List<Destination>? = null

    @JvmStatic
    @get:Synchronized
    var bundles: List<List<Long>>? = null

    @JvmStatic
    @get:Synchronized
    var routeInfo: RouteInfo? = null

    @JvmStatic
    @get:Synchronized
    var avoidanceZones: List<Territory2>? = null

}
