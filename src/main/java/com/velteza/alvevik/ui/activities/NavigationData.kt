package com.velteza.alvevik.ui.activities

import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.Territory
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import app.route.model.Destination

/**
 * Stops may be null. Each bundleItems entry is itself a list of nullable Long values.
 */
data class NavigationData(
    val currentRoute: Route,
    val addressCount: Int,
    val unitSystem: DistanceUnitSystem,
    val avoidanceZones: List<Territory>,
    val stops: List<Destination>?,
    val bundleItems: List<List<Long?>>,
    val indexError: Boolean
)
