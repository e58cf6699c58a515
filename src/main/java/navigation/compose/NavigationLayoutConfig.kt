package navigation.compose

import androidx.compose.ui.unit.Dp

/**
 * Holds Dp values only; as a data class, equal values compare equal.
 */
internal data class NavigationLayoutConfig(
    val horizontalTopPadding: Dp,
    val horizontalBottomPadding: Dp,
    val startSpeedLimitAndRecenterPadding: Dp,
    val endMapButtonPadding: Dp,
    val maxWidthDpForTablet: Dp,
)
