package geofence

import geofence2.GeofenceAddressInfo

/**
 * The route whose stops the geofence checks watch.
 */
interface RouteGeofenceRepository {

    /** The current route, or null when there is none. */
    fun getActiveRoute(): ActiveRoute?

    /**
     * A route's stops and the shape of their geofences: a circle of radius [polygonSize] meters,
     * or for "rectangle" a square whose corners lie [polygonSize] meters from the stop.
     */
    data class ActiveRoute(
        val polygonType: String,
        val polygonSize: Double,
        val addresses: List<GeofenceAddressInfo>,
        val isStarted: Boolean,
    )
}
