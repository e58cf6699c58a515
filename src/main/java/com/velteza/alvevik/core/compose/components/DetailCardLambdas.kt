/*
 * Preview lambdas that render DetailCardSection in each display style: default, Column and Tree,
 * plus a default card inside a fixed-width Column. Each one builds a DetailCardSectionUiState
 * whose items carry either a single value or a list of valueParts. Some items also set a leading
 * dot, a value display style or nested children. All titles, labels and values are wrapped with
 * UiText.of, except the two untitled sections, which pass UiText.empty() as the title.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Default layout. The value parameter takes one UiText, valueParts a list of StyledValuePart. The
 * trailing space in the end time is part of the text and separates it from the Danger part.
 */
@Suppress("TopLevelPropertyNaming")
internal val detailCardStatusSectionPreview: @Composable () -> Unit = {
	DetailCardSection(
		uiState = DetailCardSectionUiState(
			title = UiText.empty(),
			items = listOf(
				DetailCardItemUiState(
					label = UiText.of("Status"),
					valueParts = listOf(
						StyledValuePart(UiText.of("Completed"))
					),
					leadingDot = DotStyle.AccentPositive
				),
				DetailCardItemUiState(
					label = UiText.of("Date Created"),
					value = UiText.of("Nov 1, 2025")
				),
				DetailCardItemUiState(
					label = UiText.of("Actual End Time"),
					valueParts = listOf(
						StyledValuePart(UiText.of("Nov 7, 2025 00:45 AM ")),
						StyledValuePart(
							text = UiText.of("(+1h 45m)"),
							style = StyledValueStyle.Danger
						)
					)
				)
			)
		)
	)
}

/**
 * Holds the same items as the status preview, plus a Scheduled Start Time row, but sets
 * displayStyle to Column. The status preview leaves displayStyle unset, so its layout comes from
 * the default in DetailCardSectionUiState.
 */
@Suppress("TopLevelPropertyNaming")
internal val detailCardColumnSectionPreview: @Composable () -> Unit = {
	DetailCardSection(
		uiState = DetailCardSectionUiState(
			title = UiText.empty(),
			displayStyle = DetailCardDisplayStyle.Column,
			items = listOf(
				DetailCardItemUiState(
					label = UiText.of("Status"),
					valueParts = listOf(
						StyledValuePart(UiText.of("Completed"))
					), leadingDot = DotStyle.AccentPositive
				),
				DetailCardItemUiState(
					label = UiText.of("Date Created"),
					value = UiText.of("Nov 1, 2025")
				),
				DetailCardItemUiState(
					label = UiText.of("Scheduled Start Time"),
					value = UiText.of("Nov 6, 2025 6:00 PM")
				),
				DetailCardItemUiState(
					label = UiText.of("Actual End Time"),
					valueParts = listOf(
						StyledValuePart(UiText.of("Nov 7, 2025 00:45 AM ")),
						StyledValuePart(
							text = UiText.of("(+1h 45m)"),
							style = StyledValueStyle.Danger
						)
					)
				)
			)
		)
	)
}

/**
 * The customer card sits in a Column fixed at 250 dp wide. This gives the long phone and PO values
 * a narrow space, which exercises ValueDisplayStyle.Phone and ValueDisplayStyle.SingleLine under
 * tight width.
 */
@Suppress("TopLevelPropertyNaming")
internal val detailCardCustomerSectionPreview: @Composable () -> Unit = {
	Column(
		modifier = Modifier.width(250.dp)
	) {
		// Name and Email use value. Phone and Customer PO instead use a one-element valueParts
		// list, the form that is paired here with a valueDisplayStyle.
		DetailCardSection(
			uiState = DetailCardSectionUiState(
				title = UiText.of("Customer"),
				items = listOf(
					DetailCardItemUiState(
						label = UiText.of("Name"),
						value = UiText.of("John Doe")
					),
					DetailCardItemUiState(
						label = UiText.of("Email"),
						value = UiText.of("john.doe@example.com")
					),
					DetailCardItemUiState(
						label = UiText.of("Phone"),
						valueParts = listOf(
							StyledValuePart(UiText.of("555-1234-567890"))
						),
						valueDisplayStyle = ValueDisplayStyle.Phone
					),
					DetailCardItemUiState(
						label = UiText.of("Customer PO"),
						valueParts = listOf(
							StyledValuePart(UiText.of("PO-2025-ABCDEF-123456"))
						),
						valueDisplayStyle = ValueDisplayStyle.SingleLine
					)
				)
			)
		)
	}
}

/**
 * Tree style: the second item nests three DetailCardItemUiState entries as children under its own
 * value.
 */
@Suppress("TopLevelPropertyNaming")
internal val detailCardTreeSectionPreview: @Composable () -> Unit = {
	DetailCardSection(
		uiState = DetailCardSectionUiState(
			title = UiText.of("Distance"),
			displayStyle = DetailCardDisplayStyle.Tree,
			items = listOf(
				DetailCardItemUiState(
					label = UiText.of("Planned Total Distance"),
					value = UiText.of("33 mi")
				),
				DetailCardItemUiState(
					label = UiText.of("Actual Total Distance"),
					valueParts = listOf(
						StyledValuePart(UiText.of("33 mi"))
					),
					children = listOf(
						DetailCardItemUiState(
							label = UiText.of("Mobile App"),
							value = UiText.of("0 mi")
						),
						DetailCardItemUiState(
							label = UiText.of("Telematics"),
							value = UiText.of("0 mi")
						),
						DetailCardItemUiState(
							label = UiText.of("Merged"),
							value = UiText.of("0 mi")
						)
					)
				)
			)
		)
	)
}
