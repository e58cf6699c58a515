/*
 * Holds the text shown for a route's expiration and whether that route has already expired.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.components

import com.velteza.alvevik.core.compose.utils.UiText

data class RouteExpirationUiState(
    val label: UiText,
    val isExpired: Boolean,
)
