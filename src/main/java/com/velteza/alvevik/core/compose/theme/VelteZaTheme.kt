/*
 * Gives composables one entry point to the theme, where each value is read from a composition
 * local and so comes from the nearest provider above the caller.
 */
package com.velteza.alvevik.core.compose.theme

import androidx.compose.runtime.Composable

import com.velteza.alvevik.core.compose.theme.color.VelteZaColors

object VelteZaTheme {

    val colors: VelteZaColors
        @Composable get() = LocalVelteZaColors.current

    val dimens: VelteZaDimens
        @Composable get() = LocalVelteZaDimens.current

    val shapes: VelteZaShape
        @Composable get() = LocalVelteZaShapes.current

    val typography: VelteZaTypography
        @Composable get() = LocalVelteZaTypography.current

    val isDarkMode: Boolean
        @Composable get() = LocalVelteZaIsDarkMode.current
}
