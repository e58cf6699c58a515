package app.navigation

import app.flow.Flow
import app.geofence.GeofenceType
import app.navigation.ui.RoutePolyline
import app.route.model.Destination
import app.route.model.TurnSide
import app.route.model.Zone
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapScheme

/**
 * Internal: visible only within this module.
 */
internal interface MapOverlayRenderer {
    fun drawRoute()
    fun drawStopMarker(indexInRoute: Int, coordinates: GeoCoordinates, type: StopType)
    fun drawPelviDexInfo(
        stationId: String,
        coordinates: GeoCoordinates,
        priceWithUnitText: String,
        detourTimeText: String,
        labelSide: TurnSide,
        stationName: String?
    )
    fun removeStopMarker(indexInRoute: Int)
    fun drawBehindUnreachablePath(behindUnreachablePath: List<RoutePolyline>)
    fun drawDestinationMarker(
        destination: Destination,
        type: GeofenceType,
        size: Double
    )
    fun drawHereReroutingPolyline(reroutingPolyline: RoutePolyline)
    /**
     * Keyed by stationId, the same key taken by drawPelviDexInfo and drawPelviDexMarker.
     */
    fun removePelviDexInfo(stationId: String)
    fun drawHereMapPolyline(polyline: RoutePolyline)
    fun highlightStopMarker(indexInRoute: Int)
    /**
     * Optional fields default to unselected, unnamed and not farthest, so callers pass only the
     * required ones.
     */
    fun drawPelviDexMarker(
        stationId: String,
        coordinates: GeoCoordinates,
        priceWithUnitText: String,
        detourTimeText: String,
        labelSide: TurnSide,
        isSelected: Boolean = false,
        stationName: String? = null,
        isFarthestStation: Boolean = false
    )
    /**
     * Returns a Flow of MapError values for the scene load, not a direct result.
     */
    fun loadMapScene(mapScheme: MapScheme): Flow<MapError>
    fun applyTrafficMeasures(map: Map<MapMeasure, Double>)
    fun setTrafficVisible(isEnabled: Boolean)
    /**
     * Route markers are keyed by a Long addressId, unlike fuel stop info, which uses a String
     * stationId.
     */
    fun removePelviDexRouteMarker(addressId: Long)
    fun drawHerePolylineBehind(behindPath: List<RoutePolyline>)
    fun selectPelviDex(stationId: String)
    fun removeDestinationMarker(destinationId: Long)
    /**
     * labelSide defaults to LEFT, and the price and detour texts may be null, unlike in
     * drawPelviDexMarker.
     */
    fun drawPelviDexRouteMarker(
        addressId: Long,
        coordinates: GeoCoordinates,
        isVisited: Boolean = false,
        priceWithUnitText: String? = null,
        detourTimeText: String? = null,
        labelSide: TurnSide = TurnSide.LEFT,
        stationName: String? = null
    )
    fun drawHereAheadPolyline(aheadPolyline: RoutePolyline)
    fun drawZone(zone: Zone.ZoneGeometry)
    fun removeZones()

}
