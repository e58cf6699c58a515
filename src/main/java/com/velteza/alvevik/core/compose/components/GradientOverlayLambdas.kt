/*
 * Preview that stacks two GradientOverlay instances 16 dp apart.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Suppress("TopLevelPropertyNaming")
internal val gradientOverlayPreview: @Composable () -> Unit = {
	Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
		GradientOverlay()
		// With reverse = true, the reversed variant shows directly under the default one.
		GradientOverlay(reverse = true)
	}
}
