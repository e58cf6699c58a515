/*
 * Immutable screen state pairing the address item states with map state; the defaults give an
 * empty list and a default map.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState

data class BundledDestinationListScreenUiState(
    val addressItemUiStateList: List<AddressItemUiState> = emptyList(),
    val mapUiState: MapUiState = MapUiState(),
)
