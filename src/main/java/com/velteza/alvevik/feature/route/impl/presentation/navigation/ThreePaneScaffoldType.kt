package com.velteza.alvevik.feature.route.impl.presentation.navigation

import V0.U1_2
import androidx.compose.runtime.Composable

internal sealed interface ThreePaneScaffoldType {
    /**
     * Only ListDetail carries a detail placeholder; SupportingPane has no parameters.
     */
    class ListDetail(val detailPlaceholder: @Composable (U1_2.() -> Unit)) : ThreePaneScaffoldType
    object SupportingPane : ThreePaneScaffoldType
}
