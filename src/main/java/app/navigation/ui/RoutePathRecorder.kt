/*
 * Collects location fixes and turns each batch into a simplified, encoded polyline segment; all
 * methods synchronize on the instance, so updates and reads never interleave.
 */
package app.navigation.ui

import app.navigation.LocationTracker
import app.navigation2.toLatLng
import com.google.maps.android.PolyUtil
import com.here.sdk.core.Location
import com.velteza.alvevik.feature.route.api.route.Polyline
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import java.util.Date

class RoutePathRecorder : LocationTracker {

    private val locations: MutableList<Location> = mutableListOf()

    @Synchronized
    override fun stopTracking() {
        locations.clear()
    }

    @Synchronized
    override fun updateLocation(newLocation: Location) {
        // Copies only coordinates and time, stamping the current time when the fix has none.
        val location = Location(newLocation.coordinates).apply {
            time = newLocation.time ?: Date(System.currentTimeMillis())
        }
        locations.add(location)
    }

    @Synchronized
    override fun getRoutePolyline(): Polyline? =
        if (locations.size < 2) {
            null
        } else {
            val path = locations.map { it.coordinates.toLatLng() }
            // Points within 10 meters of the simplified line are dropped before encoding.
            val simplifiedPolyline = PolyUtil.simplify(path, 10.0)
            val encoded = PolyUtil.encode(simplifiedPolyline)
            // Milliseconds become seconds, e.g. 90500 ms gives 90.
            val departureTime = locations.first().time?.time?.div(1000) ?: 0
            val arrivalTime = locations.last().time?.time?.div(1000) ?: 0
            // Keep the last point so the next segment starts where this one ended
            val last = locations.lastOrNull()
            if (last != null) {
                locations.clear()
                locations.add(last)
            }
            Polyline(encoded, RoutePathType.UNKNOWN, departureTime, arrivalTime)
        }

    companion object
}
