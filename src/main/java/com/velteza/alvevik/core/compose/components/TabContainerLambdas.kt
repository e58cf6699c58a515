/*
 * Divider lambdas and a preview for TabContainer. The three dividers are separate values: one
 * wraps VelteZaHorizontalDivider and two wrap Material3 HorizontalDivider with its defaults.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

@Suppress("TopLevelPropertyNaming", "ktlint:standard:property-naming")
internal val tabContainerDivider: @Composable () -> Unit = {
	VelteZaHorizontalDivider()
}

@Suppress("TopLevelPropertyNaming", "ktlint:standard:property-naming")
internal val tabContainerDefaultDivider: @Composable () -> Unit = {
	HorizontalDivider()
}

@Suppress("TopLevelPropertyNaming", "ktlint:standard:property-naming")
internal val tabContainerSecondaryDivider: @Composable () -> Unit = {
	HorizontalDivider()
}

/**
 * Tabs are given as platform string resource ids. selectedTabIndex 0 marks the first of the three,
 * and tab changes are ignored.
 */
@Suppress("TopLevelPropertyNaming", "ktlint:standard:property-naming")
internal val tabContainerPreview: @Composable () -> Unit = {
	val tabs =
		listOf(
			android.R.string.copyUrl,
			android.R.string.cancel,
			android.R.string.autofill
		)

	TabContainer(
		tabs = tabs,
		selectedTabIndex = 0,
		onChangeTab = { }
	)
}
