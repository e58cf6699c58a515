/*
 * Renders a horizontal status badge for a route stop. Each StatusBoxUiType picks a theme
 * background color, a matching on-accent content color, a status icon and a localized label. These
 * are laid out as icon, small gap and text in a horizontally padded Row. The preview function
 * draws the badge once for each value from the provider, in both light and dark themes.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as RUnified
import com.velteza.alvevik.feature.route.R

@Composable
internal fun StopStatusBox(type: StatusBoxUiType, modifier: Modifier = Modifier) {
    // Each when is used as a value and has no else branch, so it must cover every StatusBoxUiType.
    // Adding a new type stops this code from compiling until all four mappings handle it.
    val backgroundColor =
        when (type) {
            StatusBoxUiType.COMPLETED -> VelteZaTheme.colors.accentPositive
            StatusBoxUiType.FAILED -> VelteZaTheme.colors.accentDanger
            StatusBoxUiType.SKIPPED -> VelteZaTheme.colors.accentWarning
        }
    // Each textOn color is the content color for the accent background chosen in the same branch
    // above, so the icon and label stay readable on it.
    val textColor =
        when (type) {
            StatusBoxUiType.COMPLETED -> VelteZaTheme.colors.textOnAccentPositive
            StatusBoxUiType.FAILED -> VelteZaTheme.colors.textOnAccentDanger
            StatusBoxUiType.SKIPPED -> VelteZaTheme.colors.textOnAccentWarning
        }
    val icon =
        when (type) {
            StatusBoxUiType.COMPLETED -> RUnified.drawable.ic_status_completed_v2
            StatusBoxUiType.FAILED -> RUnified.drawable.ic_status_failed_v2
            StatusBoxUiType.SKIPPED -> RUnified.drawable.ic_status_skipped_v2
        }
    // stringResource is read during composition, so the label follows the current configuration's
    // locale.
    val text =
        when (type) {
            StatusBoxUiType.COMPLETED -> stringResource(R.string.address_status_completed)
            StatusBoxUiType.FAILED -> stringResource(R.string.address_status_failed)
            StatusBoxUiType.SKIPPED -> stringResource(R.string.address_status_skipped)
        }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .background(backgroundColor)
                .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
    ) {
        // The icon is decorative for accessibility because the Text beside it carries the status.
        Icon(
            painter = painterResource(icon),
            tint = textColor,
            contentDescription = null,
            modifier = Modifier.size(VelteZaTheme.dimens.iconSizeSmall),
        )
        Spacer(
            modifier = Modifier.width(VelteZaTheme.dimens.extraSmallSpacing),
        )
        Text(
            text = text,
            color = textColor,
            style = VelteZaTheme.typography.text16SemiBold,
        )
    }
}

@LightAndDarkThemePreview
@Composable
internal fun StopStatusBoxPreview(
    @PreviewParameter(StopStatusBoxPreviewParameterProvider::class)
    type: StatusBoxUiType,
) {
    StopStatusBox(
        type = type,
    )
}

/**
 * Yields all three statuses, so each preview theme renders one badge per status.
 */
class StopStatusBoxPreviewParameterProvider :
    PreviewParameterProvider<StatusBoxUiType> {
    override val values: Sequence<StatusBoxUiType> =
        sequenceOf(
            StatusBoxUiType.COMPLETED,
            StatusBoxUiType.FAILED,
            StatusBoxUiType.SKIPPED,
        )
}
