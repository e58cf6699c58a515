package navigation.compose

import androidx.compose.ui.unit.Dp

/**
 * Immutable spacing values for the navigation layout.
 *
 * The values are already tablet-aware: the factory function that creates this config
 * branches on `isTablet` once, and the remembered variant keeps the result across
 * recompositions.
 */
data class NavigationLayoutConfig(
    val horizontalTopPadding: Dp,
    val horizontalBottomPadding: Dp,
    val startSpeedLimitAndRecenterPadding: Dp,
    val endMapButtonPadding: Dp,
    val maxWidthDpForTablet: Dp
)
