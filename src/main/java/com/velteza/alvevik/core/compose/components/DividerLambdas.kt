package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable

/**
 * Renders VelteZaHorizontalDivider with its defaults, no arguments.
 */
@Suppress("TopLevelPropertyNaming")
internal val dividerPreview: @Composable () -> Unit = {
	VelteZaHorizontalDivider()
}
