/*
 * Orders address items by how close their geofence anchor lies to a fixed center, nearest first
 * when used for sorting; items with neither a circle nor a rectangle geofence sort last.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState.GeofenceAreaUiState

class GeofenceDistanceComparator(private val center: LatLng) :
    Comparator<MapClusterAddressItemUiState> {
    override fun compare(o1: MapClusterAddressItemUiState, o2: MapClusterAddressItemUiState): Int {
        val a = distanceSquared(o1)
        val b = distanceSquared(o2)
        return a.compareTo(b)
    }

    /**
     * Squared difference in degrees, not a true distance; ranking needs no square root. E.g.
     * center (0,0) and point (3,4) give 25.
     */
    private fun distanceSquared(item: MapClusterAddressItemUiState): Double {
        val p = geofenceLatLng(item) ?: return Double.MAX_VALUE
        val dLat = p.latitude - center.latitude
        val dLng = p.longitude - center.longitude
        return dLat * dLat + dLng * dLng
    }

    private fun geofenceLatLng(item: MapClusterAddressItemUiState): LatLng? =
        when (val g = item.geofenceAreaUiState) {
            is GeofenceAreaUiState.Circle -> g.latLng
            is GeofenceAreaUiState.Rectangle -> g.latLng
            else -> null
        }
}
