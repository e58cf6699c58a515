@file:JvmName("CardStackLayersKt")

package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.navigation3.runtime.NavEntry

/**
 * With no tagged entry, indexOfLast gives -1, so mapOwner is null and every entry animates. toList
 * copies the subList view.
 */
fun <T : Any> cardStackLayers(entries: List<NavEntry<T>>): CardStackLayers<T> {
    // The last entry tagged with the map-owner role owns the map; everything above it animates.
    val mapOwnerIndex = entries.indexOfLast {
        it.metadata.containsKey("com.velteza.alvevik.feature.route.impl.presentation.navigation.MapOwnerRole")
    }
    return CardStackLayers(
        mapOwner = entries.getOrNull(mapOwnerIndex),
        animated = entries.subList(mapOwnerIndex + 1, entries.size).toList(),
    )
}
