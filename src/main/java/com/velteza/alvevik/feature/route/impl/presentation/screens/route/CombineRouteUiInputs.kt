/*
 * Packs route data, map state, the indexed next address, the clicked position and the pending-data
 * flag into one RouteUiCombinedInputs, field for field, without converting any value.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState

internal fun combineRouteUiInputs(
    routeData: RouteDataUiState,
    mapState: MapUiState,
    nextToVisit: IndexedValue<Address>?,
    clickedPosition: Int?,
    hasPendingData: Boolean,
): RouteUiCombinedInputs = RouteUiCombinedInputs(
    routeDataUiState = routeData,
    mapUiState = mapState,
    nextToVisitAddressWithIndex = nextToVisit,
    clickedAddressPosition = clickedPosition,
    hasPendingData = hasPendingData,
)
