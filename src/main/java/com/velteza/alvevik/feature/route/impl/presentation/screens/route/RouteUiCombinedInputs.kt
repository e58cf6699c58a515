/*
 * Holds the five route screen inputs as one value, so they can be paired with crew state and
 * unpacked by RouteScreenUiStateFlow.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState

data class RouteUiCombinedInputs(
    val routeDataUiState: RouteDataUiState,
    val mapUiState: MapUiState,
    val nextToVisitAddressWithIndex: IndexedValue<Address>?,
    val clickedAddressPosition: Int?,
    val hasPendingData: Boolean,
)
