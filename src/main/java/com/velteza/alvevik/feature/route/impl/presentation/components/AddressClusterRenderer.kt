/*
 * Renders address cluster items with animation off, using icons looked up by each address's unique
 * key. A new marker gets its icon and anchor in its options before it is created, and the icon is
 * stored in the marker tag afterwards. Updated markers and icon-map changes go through applyIcon,
 * which compares the new icon with the tag and changes only markers whose icon differs. Until
 * updateItemIcons supplies a map, every lookup returns null and markers keep the default icon.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.velteza.alvevik.feature.route.impl.utils.MarkerIcon

class AddressClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<AddressClusterItem>,
) : DefaultClusterRenderer<AddressClusterItem>(context, map, clusterManager) {

    private var itemIcons: Map<String, MarkerIcon?> = emptyMap()

    init {
        setAnimation(false)
    }

    override fun onBeforeClusterItemRendered(
        item: AddressClusterItem,
        markerOptions: MarkerOptions
    ) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        iconFor(item)?.let { icon ->
            markerOptions.icon(icon.descriptor).anchor(icon.anchor.x, icon.anchor.y)
        }
    }

    override fun onClusterItemRendered(item: AddressClusterItem, marker: Marker) {
        super.onClusterItemRendered(item, marker)
        // Setting the tag here lets a later applyIcon with the same icon skip the marker.
        iconFor(item)?.let { marker.tag = it }
    }

    override fun onClusterItemUpdated(item: AddressClusterItem, marker: Marker) {
        super.onClusterItemUpdated(item, marker)
        applyIcon(marker, iconFor(item))
    }

    // The marker's tag holds the icon last applied to it.
    private fun applyIcon(marker: Marker, icon: MarkerIcon?) {
        // A null icon leaves the marker as it is instead of reverting it to the default.
        if (icon != null && marker.tag != icon) {
            marker.setIcon(icon.descriptor)
            marker.setAnchor(icon.anchor.x, icon.anchor.y)
            marker.tag = icon
        }
    }

    private fun iconFor(item: AddressClusterItem): MarkerIcon? =
        itemIcons[item.uiState.address.uniqueKey]

    fun updateItemIcons(items: List<AddressClusterItem>, icons: Map<String, MarkerIcon?>) {
        // An equal map skips the pass over all items.
        if(icons == itemIcons) return
        itemIcons = icons
        for (item in items) {
            // Items without a marker of their own, such as those inside a cluster, are skipped
            // here and get their icon from onBeforeClusterItemRendered when they are drawn.
            getMarker(item)?.let { applyIcon(it, iconFor(item)) }
        }
    }
}
