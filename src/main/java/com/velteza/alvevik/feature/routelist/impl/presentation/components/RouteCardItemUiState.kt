package com.velteza.alvevik.feature.routelist.impl.presentation.components

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.PropertyMetricUiState
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction

/**
 * UI-стан картки маршруту.
 *
 * Поля [destinationsProgress], [completedRouteStats], [expiration] nullable,
 * списки [routeBulkActionGroups] і [metrics] за замовчуванням порожні.
 */
data class RouteCardItemUiState(
    val id: String,
    val memberId: Long = 0,
    val name: String,
    val imageSrc: String? = null,
    val imageSrcDark: String? = null,
    val timeUiText: UiText,
    val statusUiState: RouteStatusUiState,
    val destinationsProgress: DestinationsProgressUiState? = null,
    val completedRouteStats: CompletedRouteStatsUiState? = null,
    val routeBulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>> = emptyList(),
    val metrics: List<PropertyMetricUiState> = emptyList(),
    val expiration: RouteExpirationUiState? = null,
)
