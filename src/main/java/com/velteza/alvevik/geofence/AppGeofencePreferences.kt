package com.velteza.alvevik.geofence

import geofence.GeofencePrefs
import com.velteza.alvevik.utils.Settings

/**
 * App wrapper around the existing Settings preference system.
 *
 * Two separate Settings instances store different concerns:
 * - geofenceSettings → entered/exited address id sets
 * - timestampSettings → per-address entered timestamps
 *
 * Additional key cleared by clearEnteredAndExitedIds():
 * - KEY_LAST_GEOFENCE_ADDRESS_WITH_MANDATORY_NOTE
 */
class AppGeofencePreferences(
    private val geofenceSettings: Settings,
    private val timestampSettings: Settings
) : GeofencePrefs {

    override val enteredAddressIds: Set<String>
        get() = geofenceSettings.getStringSet("KEY_ENTERED_GEOFENCE_ADDRESSES")

    override val exitedAddressIds: Set<String>
        get() = geofenceSettings.getStringSet("KEY_EXITED_GEOFENCE_ADDRESSES")

    /**
     * Writes back a modified copy of the whole set. Adding an id that is already present leaves
     * the stored contents unchanged.
     */
    override fun addEnteredAddressId(id: String) {
        val current = enteredAddressIds.toMutableSet()
        current.add(id)
        geofenceSettings.updateStringSet("KEY_ENTERED_GEOFENCE_ADDRESSES", current)
    }

    override fun addExitedAddressId(id: String) {
        val current = exitedAddressIds.toMutableSet()
        current.add(id)
        geofenceSettings.updateStringSet("KEY_EXITED_GEOFENCE_ADDRESSES", current)
    }

    /** Clears the entered and exited address ids and the last address with a mandatory note. */
    override fun clearEnteredAndExitedIds() {
        geofenceSettings.deleteKey("KEY_ENTERED_GEOFENCE_ADDRESSES")
        geofenceSettings.deleteKey("KEY_EXITED_GEOFENCE_ADDRESSES")
        geofenceSettings.deleteKey("KEY_LAST_GEOFENCE_ADDRESS_WITH_MANDATORY_NOTE")
    }

    /** Clears all stored entered timestamps. */
    override fun clearTimestamps() {
        // Wipes every key in the timestamp store. That store holds only entries keyed by address
        // id, so no other geofence setting is lost.
        timestampSettings.clear()
    }

    override fun hasEnteredTimestamp(addressId: String): Boolean =
        timestampSettings.hasKey(addressId)

    /**
     * Returns 0 when nothing is stored. Use hasEnteredTimestamp to tell a missing entry from a
     * stored zero.
     */
    override fun getEnteredTimestamp(addressId: String): Long =
        timestampSettings.getLong(addressId, 0L)

    override fun saveEnteredTimestamp(addressId: String, timestamp: Long) {
        timestampSettings.putLong(addressId, timestamp)
    }

    override fun removeEnteredTimestamp(addressId: String) {
        timestampSettings.deleteKey(addressId)
    }
}
