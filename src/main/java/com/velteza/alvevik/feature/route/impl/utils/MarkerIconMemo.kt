package com.velteza.alvevik.feature.route.impl.utils

import com.velteza.alvevik.feature.route.api.address.Address
import java.util.HashMap

/**
 * Memoizes the last generated [MarkerIcon] per address ([Address.uniqueKey] identity).
 *
 * The cache is only trusted while [Address.uniqueKeyForMarkerIcon] and the route icon context
 * have not changed since the icon was generated.
 */
class MarkerIconMemo {
    /**
     * Keyed by uniqueKey, so a later put for the same address replaces the earlier icon.
     */
    private val entries = HashMap<String, Entry>()

    fun get(
        address: Address,
        iconContext: RouteIconContext,
    ): MarkerIcon? = synchronized(entries) {
        // A stale entry yields null but stays in the map until the next put overwrites it.
        entries[address.uniqueKey]
            ?.takeIf { it.iconKey == address.uniqueKeyForMarkerIcon && it.iconContext == iconContext }
            ?.icon
    }

    fun put(address: Address, iconContext: RouteIconContext, icon: MarkerIcon) {
        synchronized(entries) {
            entries[address.uniqueKey] =
                Entry(iconKey = address.uniqueKeyForMarkerIcon, iconContext = iconContext, icon = icon)
        }
    }

    /**
     * iconKey and iconContext record what the icon was generated from, for checking in get.
     */
    private data class Entry(
        val iconKey: Int,
        val iconContext: RouteIconContext,
        val icon: MarkerIcon,
    )
}
