/*
 * Adapts a route address into a map cluster item. The item sits at the address coordinates, and
 * its marker snippet shows the stop's position in the route.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.velteza.alvevik.feature.route.api.address.Address

data class MapClusterAddressItemUiState(
    val address: Address,
    val geofenceAreaUiState: MapUiState.GeofenceAreaUiState? = null,
    val index: Int,
) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(address.lat, address.lng)

    override fun getTitle(): String? = null

    /**
     * For example, a stop with indexInRoute 3 gets the snippet "3".
     */
    override fun getSnippet(): String = "${address.indexInRoute}"

    override fun getZIndex(): Float? = 4f
}
