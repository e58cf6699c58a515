/*
 * Contract that takes location updates, stops tracking and may return a route polyline.
 */
package app.navigation

import com.here.sdk.core.Location
import com.velteza.alvevik.feature.route.api.route.Polyline

interface LocationTracker {
    fun updateLocation(location: Location)
    fun stopTracking()
    fun getRoutePolyline(): Polyline?
}
