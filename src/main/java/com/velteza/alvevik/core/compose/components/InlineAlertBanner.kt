/*
 * Draws a full-width alert block with a text-and-icon row above a full-width accent button, styled
 * by the given severity. Three `when` expressions first turn the severity into a background tint,
 * a top stripe thickness and a stripe colour. The outer Column then stacks the stripe, the content
 * row and the button. Title, message and button label are read from `UiText.value` during
 * composition, and a button click only invokes `onPrimaryAction`. Two previews render one banner
 * for each severity inside the theme.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R

@Composable
fun InlineAlertBanner(
    title: UiText,
    message: UiText,
    severity: InlineAlertSeverity,
    primaryActionText: UiText,
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tint for the whole banner. None of the three `when` expressions has an `else` branch, so
    // adding a severity value requires a mapping in each one.
    val tint = when (severity) {
        InlineAlertSeverity.WARNING -> VelteZaTheme.colors.specialTip
        InlineAlertSeverity.ERROR -> VelteZaTheme.colors.modificatorWarning8
    }
    // ERROR doubles the stripe thickness, from 1.dp for WARNING to 2.dp.
    val borderWidth = when (severity) {
        InlineAlertSeverity.WARNING -> 1.dp
        InlineAlertSeverity.ERROR -> 2.dp
    }
    // ERROR uses the same `accentWarning` colour as the icon below, so the stripe matches the icon
    // only for ERROR.
    val borderColor = when (severity) {
        InlineAlertSeverity.WARNING -> VelteZaTheme.colors.strokeNormal
        InlineAlertSeverity.ERROR -> VelteZaTheme.colors.accentWarning
    }

    // The caller's modifier comes before `fillMaxWidth` and `background`, so any padding the
    // caller adds sits outside the tinted area. The stripe is a Spacer rather than a border, so it
    // only covers the top edge.
    Column(modifier = modifier
        .fillMaxWidth()
        .background(color = tint)) {

        // Top border line
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(borderWidth)
                .background(color = borderColor)
        )

        // `spacedBy` puts `largeSpacing` between the text column and the icon, and both are
        // centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                    vertical = VelteZaTheme.dimens.mediumSpacing
                ),
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1f)` gives the text column all the width left after the fixed-size icon and
            // the spacing. Long text therefore wraps instead of pushing the icon off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Both texts use `textNormal` whatever the severity, so only the type style tells
                // the title apart from the message.
                Text(
                    text = title.value,
                    color = VelteZaTheme.colors.textNormal,
                    style = VelteZaTheme.typography.text16SemiBold
                )
                Text(
                    text = message.value,
                    color = VelteZaTheme.colors.textNormal,
                    style = VelteZaTheme.typography.text14Regular
                )
            }

            // The drawable and the `accentWarning` tint are the same for both severities. With a
            // null description, accessibility services skip the icon and rely on the texts.
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(VelteZaTheme.dimens.iconSizeNormal),
                tint = VelteZaTheme.colors.accentWarning,
            )
        }


        // Insets are set only on the sides and bottom, so the row's vertical padding provides the
        // gap above the button.
        VelteZaButton(
            text = primaryActionText.value,
            onClick = onPrimaryAction,
            style = VelteZaButtonStyle.ACCENT,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = VelteZaTheme.dimens.largeSpacing,
                    end = VelteZaTheme.dimens.largeSpacing,
                    bottom = VelteZaTheme.dimens.largeSpacing
                )
        )

    }
}

/**
 * Renders the WARNING styling with a long title, which shows how the weighted column wraps.
 */
@LightAndDarkThemePreview
@Composable
internal fun InlineAlertBannerWarningPreview() {
    VelteZaTheme {
        InlineAlertBanner(
            title = UiText.of("Route Optimizer doesn’t have Location permission. Please update settings."),
            message = UiText.of("Work offline. Your changes will sync automatically when signal is restored."),
            severity = InlineAlertSeverity.WARNING,
            primaryActionText = UiText.of("Retry"),
            onPrimaryAction = {}
        )
    }
}

/**
 * Renders the ERROR styling with the thicker `accentWarning` stripe.
 */
@LightAndDarkThemePreview
@Composable
internal fun InlineAlertBannerErrorPreview() {
    VelteZaTheme {
        InlineAlertBanner(
            title = UiText.of("Sync failed"),
            message = UiText.of("Work offline. Your changes will sync automatically when signal is restored."),
            severity = InlineAlertSeverity.ERROR,
            primaryActionText = UiText.of("Retry"),
            onPrimaryAction = {}
        )
    }
}
