package geofence

/**
 * Persistent geofence state: the stops whose entered and exited events were raised, and when the
 * device was first seen inside each stop's geofence.
 */
interface GeofencePrefs {
    val enteredAddressIds: Set<String>

    val exitedAddressIds: Set<String>

    fun addEnteredAddressId(id: String)

    fun addExitedAddressId(id: String)

    fun clearEnteredAndExitedIds()

    fun clearTimestamps()

    fun hasEnteredTimestamp(addressId: String): Boolean

    fun getEnteredTimestamp(addressId: String): Long

    fun saveEnteredTimestamp(addressId: String, timestamp: Long)

    fun removeEnteredTimestamp(addressId: String)
}
