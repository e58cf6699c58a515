package geofence

/**
 * The account settings the geofence checks follow.
 */
interface GeofenceAccountSettings {
    val isGeofenceSupportedForCurrentUser: Boolean

    /** Leaving the depot's geofence starts the route. */
    val isAutomaticRouteStartWhenDepotLeftEnabled: Boolean

    fun shouldMarkArrivedByGeofence(): Boolean

    fun shouldMarkDepartedByGeofence(): Boolean

    fun shouldMarkDoneByGeofence(): Boolean

    /** Entering a stop's geofence raises the entered event. */
    fun shouldTriggerArrived(): Boolean

    /** Leaving a stop's geofence raises the exited event. */
    fun shouldTriggerDeparted(): Boolean

    /** How long the device must stay inside a geofence before it counts as entered. */
    val geofenceEnteredTimeThresholdMs: Long

    /** Above this speed the device is taken to be passing by, not arriving. */
    val geofenceSpeedThresholdKmph: Double
}
