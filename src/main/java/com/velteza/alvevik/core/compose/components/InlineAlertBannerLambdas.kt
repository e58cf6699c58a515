/*
 * Two previews of InlineAlertBanner, one for each severity, WARNING and ERROR. Each sets a title,
 * message and primary action label, and its action handler does nothing.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * The extra parentheses around the title string only group the literal and change nothing.
 */
@Suppress("TopLevelPropertyNaming")
internal val inlineAlertWarningPreview: @Composable () -> Unit = {
	InlineAlertBanner(
		title = UiText.of(("Route Re-Optimization Needed")),
		message = UiText.of("Changing the start time requires re-optimizing the route to prevent time window violations"),
		severity = InlineAlertSeverity.WARNING,
		primaryActionText = UiText.of("Duplicate & Re-Optimize"),
		onPrimaryAction = { }
	)
}

/**
 * Sets the same fields as the warning preview, so only the severity and the texts differ between
 * the two.
 */
@Suppress("TopLevelPropertyNaming")
internal val inlineAlertErrorPreview: @Composable () -> Unit = {
	InlineAlertBanner(
		title = UiText.of("Time Slot Conflict"),
		message = UiText.of("The selected time slot is already occupied by another route. Please choose a different date"),
		severity = InlineAlertSeverity.ERROR,
		primaryActionText = UiText.of("Duplicate Anyway"),
		onPrimaryAction = { }
	)
}
