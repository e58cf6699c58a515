/*
 * Wraps the Material 3 horizontal and vertical dividers with a fixed 1 dp thickness and a default
 * color from the current VelteZaTheme stroke color, so callers only choose a modifier and an
 * optional color.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@LightAndDarkThemePreview
@Composable
@Suppress("UnusedPrivateMember")
internal fun DividerPreview() = VelteZaTheme {
}

/**
 * The default color is read from VelteZaTheme.colors during composition, so it follows whatever
 * theme encloses the call.
 */
@Composable
fun VelteZaHorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = VelteZaTheme.colors.strokeNormal
) = HorizontalDivider(
    modifier = modifier,
    thickness = 1.dp,
    color = color
)

/**
 * Mirrors the horizontal variant with the same thickness and default color.
 */
@Composable
fun VelteZaVerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = VelteZaTheme.colors.strokeNormal
) = VerticalDivider(
    modifier = modifier,
    thickness = 1.dp,
    color = color
)
