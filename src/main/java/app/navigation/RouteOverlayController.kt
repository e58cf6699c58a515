package app.navigation

import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import kotlinx.coroutines.flow.Flow

interface RouteOverlayController {
    fun showRoute()
    fun setOriginMarker(location: GeoCoordinates)
    fun hideRoute()
    fun drawPolyline(geometry: GeoPolyline)
    fun clearMarkers()

    /**
     * Route state is reported as SearchSource values through a Flow.
     */
    fun observeRouteState(): Flow<SearchSource>
}
