/*
 * Describes one route card: identity, optional image, time text, status, grouped bulk actions and
 * metrics, with actions and metrics defaulting to empty lists so callers may omit them.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction

data class RouteCardItemUiState(
    val id: String,
    val name: String,
    val imageSrc: String? = null,
    val timeUiText: UiText,
    val statusUiState: RouteStatusUiState,
    val routeBulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>> = listOf(),
    val metrics: List<RouteAddressMetricUiState> = emptyList(),
)
