package geofence

import geofence2.GeofenceAddressInfo

/**
 * What the app does when the device enters or leaves a stop's geofence.
 */
interface GeofenceEventHandler {

    /** The device left the depot's geofence of a route that has not started. */
    fun onDepartureGeofenceExited()

    fun onGeofenceEntered(address: GeofenceAddressInfo)

    fun onGeofenceExited(address: GeofenceAddressInfo)
}
