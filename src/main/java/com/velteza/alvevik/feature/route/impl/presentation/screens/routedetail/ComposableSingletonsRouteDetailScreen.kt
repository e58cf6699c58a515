package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the lambda in one stored val, so every caller shares a single instance.
 */
object ComposableSingletonsRouteDetailScreen {
  /**
   * Cached composable lambda that renders [RouteDetailContent] with a default state.
   */
  internal val `lambda-1`: @Composable () -> Unit = { ->
    RouteDetailContent(state = RouteDetailUiState(), modifier = Modifier.fillMaxSize())
  }
}
