package com.velteza.alvevik.feature.route.impl.presentation.components

/**
 * UI state for the route screen header.
 */
data class RouteScreenHeaderUiState(
    val title: String = "",
    val subtitle: String = "",
    val subtitleErrorText: String = "",
    val level: RouteScreenHeaderLevel = RouteScreenHeaderLevel.Expanded,
    val metrics: List<RouteAddressMetricUiState> = emptyList(),
)
