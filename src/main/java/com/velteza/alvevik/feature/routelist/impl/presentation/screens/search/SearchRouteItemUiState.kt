/*
 * Holds one row of route search results or recent routes, with its display time.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

import com.velteza.alvevik.core.compose.utils.UiText

data class SearchRouteItemUiState(
    val routeId: String,
    val routeName: String,
    val scheduledTime: UiText,
    val startTimestampInMillis: Long = 0L,
)
