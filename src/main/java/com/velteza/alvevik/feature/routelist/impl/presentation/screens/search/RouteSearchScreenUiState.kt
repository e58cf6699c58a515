/*
 * Immutable search screen state; its defaults describe an empty, idle screen with no results,
 * pages or recent-routes section.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

data class RouteSearchScreenUiState(
    val query: String = "",
    val isLoading: Boolean = false,
    val routes: List<SearchRouteItemUiState> = emptyList(),
    val hasMorePages: Boolean = false,
    val isPaginationLoading: Boolean = false,
    val isRecentRoutesVisible: Boolean = false,
)
