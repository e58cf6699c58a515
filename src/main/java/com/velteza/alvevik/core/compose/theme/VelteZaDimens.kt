package com.velteza.alvevik.core.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Contains dimensions used in the application.
 * */
@Immutable
data class VelteZaDimens(
    val buttonHeight: Dp,
    val toolbarHeight: Dp,
    val iconSizeSmall: Dp,
    val iconSizeNormal: Dp,
    val extraSmallSpacing: Dp,
    val smallSpacing: Dp,
    val mediumSpacing: Dp,
    val largeSpacing: Dp,
    val extraLargeSpacing: Dp,
    val bottomSheetRadius: Dp,
    val expandedHeaderHeight: Dp,
)
