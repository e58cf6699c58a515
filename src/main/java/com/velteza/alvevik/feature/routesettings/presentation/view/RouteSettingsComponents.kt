/*
 * Builds the Compose pieces of a route settings card: a row with a title and two tappable chips, a
 * labelled single-line text row, an uppercased section heading, and a card container that stacks
 * its content in a bordered, shadowed column. The rows share RouteSettingsCardDefaults for minimum
 * height and vertical padding. A disabled state is shown by dimming through disabledAlpha, while
 * the enabled flag also reaches clickable or BasicTextField to block input. The card's shadow is
 * two stacked shadows whose elevations and color resources come from RouteSettingsCardDefaults.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.routesettings.R

/**
 * Draws one rounded, tappable label; when enabled is false it is dimmed and clickable ignores
 * taps.
 */
@Composable
internal fun StartChip(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so clickable keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    val isDark = VelteZaTheme.isDarkMode

    // Dark mode uses the theme's normal text color, and light mode uses a feature color resource
    // instead.
    val textColor = when (isDark) {
        true -> VelteZaTheme.colors.textNormal
        false -> colorResource(R.color.route_settings_start_chip_text)
    }

    // Modifier order matters here. Alpha comes first, so the background, ripple and text all drop
    // to 0.3 when disabled. Clip comes before background and clickable, so both the fill and the
    // ripple stay inside the 8dp corners. Padding comes last, so the 12dp by 6dp inset lies inside
    // the clickable area.
    Row(
        modifier = Modifier
            .disabledAlpha(enabled = enabled)
            .clip(RoundedCornerShape(8.dp))
            .background(VelteZaTheme.colors.modificator3)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With softWrap off and maxLines 1, a long label stays on one line and is cut with an
        // ellipsis when the row lacks room.
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = VelteZaTheme.typography.text16Regular,
        )
    }
}

/**
 * Unlike the other rows, this one applies no disabledAlpha itself, so only the chips dim and the
 * title stays at full opacity.
 */
@Composable
fun StartSettingRow(
    title: String,
    firstChipText: String,
    secondChipText: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onFirstChipClick: () -> Unit = {},
    onSecondChipClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = RouteSettingsCardDefaults.rowMinHeight)
            .padding(
                horizontal = 12.dp,
                vertical = RouteSettingsCardDefaults.rowVerticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the title only the width left after both chips take their natural size,
        // so the title shrinks first. spacedBy puts 8dp between all three children.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text16Regular,
        )
        // Both chips share the one enabled flag, so they are enabled or disabled together.
        StartChip(
            text = firstChipText,
            enabled = enabled,
            onClick = onFirstChipClick,
        )
        StartChip(
            text = secondChipText,
            enabled = enabled,
            onClick = onSecondChipClick,
        )
    }
}

/**
 * Shows a small label above a single-line editable value, and dims both when disabled.
 */
@Composable
fun RouteNameRow(
    label: String,
    value: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    Column(
        modifier = modifier
            .disabledAlpha(enabled = enabled)
            .fillMaxWidth()
            .heightIn(min = RouteSettingsCardDefaults.rowMinHeight)
            .padding(
                horizontal = 12.dp,
                vertical = RouteSettingsCardDefaults.rowVerticalPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12Regular,
        )

        // The field shows only the value parameter, so typing has a visible effect only if the
        // caller feeds the new text back through value. With the default no-op onValueChange, the
        // text stays fixed.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            textStyle = VelteZaTheme.typography.text16Regular.copy(
                color = VelteZaTheme.colors.textHard,
            ),
            singleLine = true,
            cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary),
        )
    }
}

@Composable
fun RouteSettingsSectionTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    // Kotlin's uppercase() ignores the locale, so the heading casing is the same on every device.
    Text(
        text = title.uppercase(),
        modifier = modifier,
        color = VelteZaTheme.colors.textSoft,
        style = VelteZaTheme.typography.text12SemiBold.copy(letterSpacing = 0.5.em),
    )
}

/**
 * Wraps caller content in a full-width rounded card, and the ColumnScope receiver stacks the
 * content from the top.
 */
@Composable
fun RouteSettingsCardGroup(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The shadow is applied before clip so clipping does not cut it off. Clip then makes the
    // background fill follow the rounded shape, and the 1dp border is drawn over it with the same
    // shape.
    val cardModifier = modifier
        .fillMaxWidth()
        .routeSettingsCardShadow(shape = RouteSettingsCardDefaults.shape)
        .clip(RouteSettingsCardDefaults.shape)
        .background(color = VelteZaTheme.colors.background)
        .border(
            width = 1.dp,
            color = VelteZaTheme.colors.strokeNormal,
            shape = RouteSettingsCardDefaults.shape,
        )

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

/**
 * For example, enabled false gives alpha 0.3, while true gives 1f, which leaves the content
 * unchanged.
 */
internal fun Modifier.disabledAlpha(enabled: Boolean): Modifier = alpha(if (enabled) 1f else 0.3f)

/**
 * Marked composable because colorResource can only resolve colors during composition.
 */
@Composable
internal fun Modifier.routeSettingsCardShadow(shape: Shape): Modifier =
    layeredShadow(
        shape = shape,
        foregroundElevation = RouteSettingsCardDefaults.foregroundShadowElevation,
        foregroundColor = colorResource(RouteSettingsCardDefaults.foregroundShadowColorRes),
        backgroundElevation = RouteSettingsCardDefaults.backgroundShadowElevation,
        backgroundColor = colorResource(RouteSettingsCardDefaults.backgroundShadowColorRes),
    )

// Two stacked shadows: the foreground layer first, then the background layer
internal fun Modifier.layeredShadow(
    shape: Shape,
    foregroundElevation: Dp,
    foregroundColor: Color,
    backgroundElevation: Dp,
    backgroundColor: Color,
): Modifier =
    shadow(
        elevation = foregroundElevation,
        shape = shape,
        clip = false,
        ambientColor = foregroundColor,
        spotColor = foregroundColor,
    )
        .shadow(
            elevation = backgroundElevation,
            shape = shape,
            clip = false,
            ambientColor = backgroundColor,
            spotColor = backgroundColor,
        )
