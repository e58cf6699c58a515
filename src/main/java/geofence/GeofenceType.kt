package geofence

/**
 * Shape of the geofence around each stop, by the value routes carry.
 */
enum class GeofenceType(val value: String) {
    CIRCLE("circle"),
    RECTANGLE("rectangle"),
    POLYGON("polygon");

    companion object {
        /** The type for a route's polygon type value (case-insensitive), or null if unknown. */
        @JvmStatic
        fun fromValue(value: String?): GeofenceType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
