package navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * Builds a [NavigationLayoutConfig] for the given device type.
 * Call this once (or inside a `remember`) and reuse the result.
 */
fun createLayoutConfig(isTablet: Boolean): NavigationLayoutConfig =
    NavigationLayoutConfig(
        horizontalTopPadding             = if (isTablet) 16.dp else 8.dp,
        horizontalBottomPadding          = if (isTablet) 16.dp else 0.dp,
        startSpeedLimitAndRecenterPadding = if (isTablet) 16.dp else 8.dp,
        endMapButtonPadding              = if (isTablet) 16.dp else 8.dp,
        maxWidthDpForTablet              = 520.dp
    )

/**
 * Same as [createLayoutConfig] but cached — recreates only when [isTablet] changes.
 * Prefer this variant inside composables to avoid unnecessary object allocation on every recompose.
 */
@Composable
fun rememberNavigationLayoutConfig(isTablet: Boolean): NavigationLayoutConfig =
    remember(isTablet) { createLayoutConfig(isTablet) }
