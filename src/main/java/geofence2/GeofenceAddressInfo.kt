/*
 * An immutable value holding one address's id, sequence, coordinates, name, nullable extras, and
 * visited and depot flags.
 */
package geofence2

data class GeofenceAddressInfo(
    val id: Long,
    val sequence: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val customFields: String?,
    val additionalStatus: String?,
    val isVisited: Boolean,
    val isDepot: Boolean
)
