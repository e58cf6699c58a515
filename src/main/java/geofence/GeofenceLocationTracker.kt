package geofence

import android.location.Location

/**
 * The locations received lately, oldest first.
 */
interface GeofenceLocationTracker {
    fun getRecentLocations(): List<Location>
}
