/*
 * Wraps one address's map UI state as a clustering item placed at the address coordinates, with no
 * title, the route index as snippet and a fixed z-index of 4.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import kotlin.Triple

class AddressClusterItem(
    val uiState: MapClusterAddressItemUiState,
) : ClusterItem {

    /**
     * Equality and hash use only these three values, so two items that differ only in other
     * uiState fields compare equal.
     */
    private val identity = Triple(
        uiState.address.uniqueKey,
        uiState.address.uniqueKeyForMarkerIcon,
        uiState.index,
    )

    override fun getPosition(): LatLng = LatLng(uiState.address.lat, uiState.address.lng)

    override fun getTitle(): String? = null

    /**
     * For example, indexInRoute 3 gives the snippet "3".
     */
    override fun getSnippet(): String = uiState.address.indexInRoute.toString()
    override fun getZIndex(): Float = 4f

    override fun equals(other: Any?): Boolean =
        other is AddressClusterItem && identity == other.identity

    override fun hashCode(): Int = identity.hashCode()
}
