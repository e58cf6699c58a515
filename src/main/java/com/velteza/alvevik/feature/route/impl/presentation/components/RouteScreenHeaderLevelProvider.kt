/*
 * Supplies previews with both header levels in order: first collapsed, using its default texts
 * alpha of 1f, then expanded.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Preview parameter provider for [RouteScreenHeaderLevel].
 */
class RouteScreenHeaderLevelProvider : PreviewParameterProvider<RouteScreenHeaderLevel> {
    override val values: Sequence<RouteScreenHeaderLevel> = sequenceOf(
        RouteScreenHeaderLevel.Collapsed(),
        RouteScreenHeaderLevel.Expanded,
    )
}
