/*
 * Defines the serializable navigation keys for the route screens, each carrying its destination's
 * arguments as plain fields so a Navigation 3 back stack can save and restore them.
 */
package com.velteza.alvevik.feature.route.api

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

object RouteFeatureNavKeys {
    @Serializable
    data object RouteView : NavKey

    @Serializable
    data class RouteDetail(
        val routeId: String
    ) : NavKey

    @Serializable
    data class RouteDestination(
        val addressPosition: Int? = null
    ) : NavKey

    /**
     * shouldOpenCustomDataTab defaults to false but is nullable, so null remains a separate third
     * state.
     */
    @Serializable
    data class RouteDestinationDetails(
        val addressPosition: Int? = null,
        val shouldOpenCustomDataTab: Boolean? = false,
        val openedAsOverlay: Boolean = false
    ) : NavKey

    /**
     * Both lists default to empty, and nothing here checks that their sizes match.
     */
    @Serializable
    data class SiteMap(
        val uriList: List<String> = emptyList(),
        val isPdfList: List<Boolean> = emptyList()
    ) : NavKey

    @Serializable
    data class BundledDestinationList(
        val startingAddressPosition: Int
    ) : NavKey
}
