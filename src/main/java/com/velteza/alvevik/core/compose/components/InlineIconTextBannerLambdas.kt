/*
 * Preview lambda showing InlineIconTextBanner with fixed text and a lock drawable from the
 * design-system resources, passed as a resource id.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R

@Suppress("TopLevelPropertyNaming")
internal val inlineIconTextBannerPreview: @Composable () -> Unit = {
	InlineIconTextBanner(
		text = UiText.of("Route Editing is Locked"),
		icon = R.drawable.ic_lock_v2
	)
}
