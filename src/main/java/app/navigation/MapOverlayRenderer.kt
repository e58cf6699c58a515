/*
 * Declares the drawing and removal operations for a map overlay: stop, destination, address and
 * station markers, route polylines split into behind, ahead, unreachable and rerouting parts,
 * territory zones, and station labels, plus map scheme, traffic and measure-dependent sizing.
 * Drawn items are keyed so they can be removed one at a time: stop and waypoint markers by route
 * index, station markers by stationId, and address and destination markers by Long ids. Only
 * applyMapScheme reports back, through a Flow of nullable MapError; every other member returns
 * Unit.
 */
package app.navigation

import geofence.GeofenceType
import app.navigation.ui.RoutePolyline
import app.route.model.Destination
import app.route.model.Territory2.TerritoryShape
import app.route.model.TurnSide
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapScheme
import kotlinx.coroutines.flow.Flow

internal interface MapOverlayRenderer {
    fun clear()
    /**
     * indexInRoute is the same key that removeStopMarker takes to remove this marker later.
     */
    fun addStopMarker(indexInRoute: Int, coordinates: GeoCoordinates, type: StopType)
    /**
     * Unlike drawPelviDexMarker, this takes nullable price and detour texts and has no selection
     * or farthest-station flags.
     */
    fun drawPelviDexLabel(
        stationId: String,
        coordinates: GeoCoordinates,
        priceWithUnitText: String?,
        detourTimeText: String?,
        labelSide: TurnSide,
        stationName: String?
    )
    fun removeStopMarker(indexInRoute: Int)
    /**
     * Takes a list of polylines, as drawBehindPath does, while the ahead, rerouting and main
     * polylines are single nullable values.
     */
    fun drawBehindUnreachablePath(behindUnreachablePath: List<RoutePolyline>)
    fun drawDestinationMarker(
        destination: Destination,
        type: GeofenceType,
        size: Double
    )
    fun drawReroutingPolyline(reroutingPolyline: RoutePolyline?)
    /**
     * Keyed by stationId, the same key taken by drawPelviDexLabel and drawPelviDexMarker.
     */
    fun removePelviDexMarker(stationId: String)
    fun drawPolyline(polyline: RoutePolyline?)
    fun removeWaypointMarker(indexInRoute: Int)
    /**
     * Only stationId, coordinates, texts and labelSide are required; selection, name and farthest
     * flag default to false, null and false.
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
     * The result is a Flow rather than a value, so callers collect it to see the MapError?.
     */
    fun applyMapScheme(scheme: MapScheme): Flow<MapError?>
    fun updateMapMeasures(measures: Map<MapMeasure, Double>)
    fun setTrafficEnabled(isEnabled: Boolean)
    fun removeAddressMarker(addressId: Long)
    fun drawBehindPath(behindPath: List<RoutePolyline>)
    fun highlightPelviDex(stationId: String)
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
    fun drawAheadPolyline(aheadPolyline: RoutePolyline?)
    fun drawZone(zone: TerritoryShape)
    fun clearRouteOverlays()

}
