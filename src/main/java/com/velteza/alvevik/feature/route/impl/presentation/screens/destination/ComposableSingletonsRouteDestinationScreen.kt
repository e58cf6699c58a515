package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteAddressMetricUiState

// Sample screen content: one next-to-visit address with metrics and one plain address.
internal val routeDestinationScreenPreviewContent: @Composable () -> Unit = {
    RouteDestinationScreen(
        RouteDestinationScreenUiState(
            listOf(
                AddressItemUiState(
                    address = Address(1L, address = "123 Main Street", alias = "Home"),
                    viewMode = AddressItemUiState.ViewMode.NextToVisit(),
                    metrics = listOf(
                        RouteAddressMetricUiState(UiText.Text("Distance"), UiText.Text("62 mi")),
                        RouteAddressMetricUiState(UiText.Text("Driving Time"), UiText.Text("1h 12m")),
                    ),
                ),
                AddressItemUiState(
                    Address(2L, address = "245 Main Street 2", alias = "Test 2"),
                ),
            ),
        ),
    )
}
