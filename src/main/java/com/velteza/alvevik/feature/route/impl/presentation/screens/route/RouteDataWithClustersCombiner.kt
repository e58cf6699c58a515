/*
 * Combines route data and address clusters into one pair without changing either value.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState

/** Pairs the current route data with the map address clusters. */
class RouteDataWithClustersCombiner :
    suspend (RouteDataUiState?, List<MapClusterAddressItemUiState>) -> Pair<RouteDataUiState?, List<MapClusterAddressItemUiState>> {
    /**
     * Implementing the suspend function type lets an instance be passed wherever a two-argument
     * suspend combining function is expected; a null route or an empty cluster list passes through
     * as is.
     */
    override suspend fun invoke(
        routeDataUiState: RouteDataUiState?,
        addressClusters: List<MapClusterAddressItemUiState>,
    ): Pair<RouteDataUiState?, List<MapClusterAddressItemUiState>> = routeDataUiState to addressClusters
}
