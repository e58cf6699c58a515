/*
 * Builds a Material 3 color scheme for light or dark mode from the app palette. The palette for
 * the requested mode is fetched once, and both branches fill the same nine roles from the same
 * palette entries. Only the builder differs, so any Material role not listed here keeps that
 * builder's own default.
 */
package com.velteza.alvevik.core.compose.color

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import com.velteza.alvevik.core.compose.theme.color.velteZaColorPalette

/**
 * Material color scheme built from the app's palette, so Material components drawn under
 * [com.velteza.alvevik.core.compose.theme.InsetsTheme] use the same colors as the app theme.
 */
fun velteZaColorScheme(isDarkMode: Boolean): ColorScheme {
    // The palette and the builder are chosen by the same flag, so a dark scheme is never filled
    // with light palette colors.
    val colors = velteZaColorPalette(isDarkMode)
    return if (isDarkMode) {
        darkColorScheme(
            primary = colors.accentPrimary,
            onPrimary = colors.textOnPrimary,
            background = colors.background,
            onBackground = colors.textNormal,
            surface = colors.bgSurface,
            onSurface = colors.textNormal,
            error = colors.accentDanger,
            onError = colors.textOnAccentDanger,
            outline = colors.strokeNormal,
        )
    } else {
        lightColorScheme(
            primary = colors.accentPrimary,
            onPrimary = colors.textOnPrimary,
            background = colors.background,
            onBackground = colors.textNormal,
            surface = colors.bgSurface,
            onSurface = colors.textNormal,
            error = colors.accentDanger,
            onError = colors.textOnAccentDanger,
            outline = colors.strokeNormal,
        )
    }
}
