/*
 * Sealed choice of scaffold layout, so a when over it can be exhaustive. ListDetail carries
 * composable content run in a pane scope, while SupportingPane holds no data.
 */
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.runtime.Composable

sealed interface ThreePaneScaffoldType {
    class ListDetail(val detailPlaceholder: @Composable (ThreePaneScaffoldPaneScope.() -> Unit)) : ThreePaneScaffoldType
    object SupportingPane : ThreePaneScaffoldType
}
