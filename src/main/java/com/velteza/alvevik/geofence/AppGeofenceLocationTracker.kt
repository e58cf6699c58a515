package com.velteza.alvevik.geofence

import geofence.GeofenceLocationTracker

import android.location.Location

import com.velteza.alvevik.utils.location.VLLocationManager
import javax.inject.Inject

/**
 * App-side implementation of [GeofenceLocationTracker].
 *
 * Reads the locations recently received for geofencing from
 * [VLLocationManager].
 */
class AppGeofenceLocationTracker @Inject constructor(
    private val locationManager: VLLocationManager
) : GeofenceLocationTracker {

    override fun getRecentLocations(): List<Location> {
        // A null list from the location manager becomes an empty list, so callers never receive
        // null.
        return locationManager.lastReceivedListForGeofence ?: emptyList()
    }
}
