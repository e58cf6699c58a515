package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.navigation3.runtime.NavEntry

/**
 * The two layers the card-stack scene paints: [mapOwner], the last entry in the stack tagged
 * with the map-owner role, stays mounted underneath; [animated] holds the entries above it.
 */
data class CardStackLayers<T : Any>(val mapOwner: NavEntry<T>?, val animated: List<NavEntry<T>>)
