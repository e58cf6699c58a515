/*
 * Holds everything the route destination screen shows as one immutable data class value.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.google.maps.android.compose.MapType

/**
 * Every field defaults to empty, false, zero or a normal map type, so a fresh state lists no
 * addresses while both positions still read 0.
 */
data class RouteDestinationScreenUiState(
    val addressItemUiStateList: List<AddressItemUiState> = emptyList(),
    val isLoading: Boolean = false,
    val currentDisplayedAddressPosition: Int = 0,
    val isAddressImageInMapMode: Boolean = false,
    val nextToVisitAddressPosition: Int = 0,
    val nbTotalAddresses: Int = 0,
    val mapType: MapType = MapType.NORMAL,
    val isRouteStatusUpdatedToFinishState: Boolean = false,

    val mapUiState: MapUiState = MapUiState(),
)
