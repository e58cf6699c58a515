package app.navigation

import app.flow.Flow
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline

interface RouteOverlayController {
    fun showRoute()
    fun setOriginMarker(location: GeoCoordinates)
    fun hideRoute()
    fun drawPolyline(geometry: GeoPolyline)
    fun clearMarkers()

    /**
     * Route state is reported as SearchSource values through app.flow.Flow.
     */
    fun observeRouteState(): Flow<SearchSource>
}
