/*
 * Selects metric or imperial units for distances in the navigation flow.
 */
package com.velteza.alvevik.feature.navigation.common

enum class DistanceUnitSystem {
    METRIC,
    IMPERIAL;
}
