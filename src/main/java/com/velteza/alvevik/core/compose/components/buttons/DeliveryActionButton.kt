/*
 * Draws one full-width delivery action row and previews three of its variants. The row has an
 * optional leading icon, a weighted middle area with the title, optional subtitle, count badge and
 * tag, and then a trailing control. That control is an optional plus button, followed by either a
 * switch or a done/arrow indicator. The caller owns all state: `checked`, `count` and `isDone` are
 * only read, and taps go back through `onClick`, `onAddClick` and `onCheckedChange`. The spacing
 * flags only round the top or bottom corners, so rows stacked in a column can look like one
 * grouped card.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppShapes
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R

/**
 * Row for a single delivery action with an optional icon, subtitle, counter and tag,
 * followed by an add button, a switch or a trailing indicator.
 */
@Composable
fun DeliveryActionButton(
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    isClickable: Boolean = true,
    @DrawableRes
    iconRes: Int? = null,
    hasTopSpacing: Boolean = true,
    hasBottomSpacing: Boolean = false,
    hasCounter: Boolean = false,
    isDone: Boolean = false,
    showSwitch: Boolean = false,
    checked: Boolean = false,
    count: Int = 0,
    tag: String = "",
    onAddClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit
) {
    val theme = VelteZaTheme
    // The flags set corner radii, not padding. For example, hasTopSpacing=true with
    // hasBottomSpacing=false gives 8dp top corners and square bottom corners, so a first row is
    // rounded on top and a last row on the bottom.
    val top = if (hasTopSpacing) 8.dp else 0.dp
    val bottom = if (hasBottomSpacing) 8.dp else 0.dp

    // The caller's modifier comes first. Clip comes before background and clickable, so both the
    // fill and the click ripple follow the rounded shape.
    val rowModifier = modifier
        .clip(
            RoundedCornerShape(
                topStart = top,
                topEnd = top,
                bottomEnd = bottom,
                bottomStart = bottom
            )
        )
        .sizeIn(minHeight = 48.dp)
        .background(color = theme.colors.background)
        .fillMaxWidth()
        .let {
            // When isClickable is false, no clickable modifier is added at all, so the row gets no
            // ripple or click semantics and onClick is never called.
            if (isClickable) it.clickable { onClick() } else it
        }

    Row(
        modifier = rowModifier
            .padding(start = velteZaAppDimens.mediumSpacing, end = velteZaAppDimens.smallSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon, the 16dp spacer below still runs, so the title starts 16dp past the
        // start padding in either case.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                modifier = Modifier.size(velteZaAppDimens.iconSizeNormal),
                contentDescription = null,
                tint = theme.colors.textSoft
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Weight 1f takes all width left over after the icon and trailing controls, which keeps
        // those controls pinned to the end.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(end = velteZaAppDimens.smallSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill=false lets the column shrink to its text, so the badge and tag sit right after
            // short text. With long text, the column still takes only the remaining share and
            // wraps, so the badge and tag stay visible.
            Column(
                modifier = Modifier
                    .weight(1f, false)
                    .padding(end = velteZaAppDimens.smallSpacing)
                    .padding(vertical = velteZaAppDimens.smallSpacing)
            ) {
                Text(
                    text = text,
                    color = theme.colors.textNormal,
                    style = velteZaAppTypography.text16Regular
                )
                // A blank subtitle, including one with only whitespace, adds no second line.
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        color = theme.colors.textNormal,
                        style = velteZaAppTypography.text12Regular
                    )
                }
            }
            // A count above 1 always shows a badge, and a count of exactly 1 shows one only when
            // hasCounter is set. For example, count=1 with hasCounter=false shows nothing, count=2
            // shows "2", and zero or negative counts never show a badge.
            if (count > 1 || (count > 0 && hasCounter)) {
                Text(
                    text = count.toString(),
                    color = theme.colors.textNormal,
                    modifier = Modifier
                        .widthIn(min = 16.dp)
                        .border(1.dp, theme.colors.strokeHard, velteZaAppShapes.large)
                        .padding(horizontal = 6.dp),
                    style = velteZaAppTypography.text12SemiBold
                )
            }

            // The gap before the tag is added only together with the tag, so no stray space is
            // left when there is no tag.
            if (tag.isNotBlank()) {
                Spacer(modifier = Modifier.width(velteZaAppDimens.smallSpacing))
                Text(
                    text = tag,
                    color = theme.colors.textNormal,
                    modifier = Modifier
                        .border(1.dp, theme.colors.strokeHard, velteZaAppShapes.large)
                        .padding(horizontal = 6.dp),
                    style = velteZaAppTypography.text12SemiBold
                )
            }
        }

        // The plus button is decided apart from showSwitch, so a row can show it next to either
        // the switch or the indicator. It is its own 40dp tap target that calls onAddClick rather
        // than onClick.
        if (hasCounter) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickable {
                        onAddClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_plus),
                    modifier = Modifier.size(24.dp),
                    tint = theme.colors.textSoft, contentDescription = null
                )
            }
        }
        // When showSwitch is set, the switch replaces the done/arrow indicator, and isDone is
        // ignored.
        if (showSwitch) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // The required size forces 48x24dp whatever the parent allows. The scale shrinks
                // only the drawing, not the layout size, and the end padding sits inside that
                // fixed box. The switch shows only the checked value passed in, so the caller must
                // update it from onCheckedChange for a tap to take effect.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier
                        .requiredWidth(48.dp)
                        .requiredHeight(24.dp)
                        .scale(0.85f)
                        .padding(end = 16.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = theme.colors.textOnPrimary,
                        checkedTrackColor = theme.colors.accentPrimary,
                        checkedBorderColor = theme.colors.accentPrimary,
                        uncheckedThumbColor = theme.colors.textOnPrimary,
                        uncheckedTrackColor = theme.colors.strokeHard,
                        uncheckedBorderColor = theme.colors.strokeHard,
                    )
                )
            }
        } else {
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // The done mark uses Image, so its drawable keeps its own colours. The arrow uses
                // Icon and is tinted textSoft.
                if (isDone) Image(
                    painter = painterResource(R.drawable.ic_done_round),
                    modifier = Modifier.size(24.dp),
                    contentDescription = null
                ) else Icon(
                    painter = painterResource(R.drawable.ic_small_arrow_right),
                    modifier = Modifier.size(24.dp),
                    tint = theme.colors.textSoft, contentDescription = null
                )
            }
        }
    }
    Spacer(modifier = Modifier.padding(end = velteZaAppDimens.smallSpacing))
}

/**
 * The preview renders three rows in light and dark themes: a clickable row with a counter and done
 * mark, a non-clickable row with long text, and a switch row.
 */
@LightAndDarkThemePreview
@Composable
internal fun DeliveryActionButtonPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DeliveryActionButton(
            text = "Photo",
            modifier = Modifier,
            subtitle = "bottom",
            isClickable = true,
            iconRes = R.drawable.ic_photo,
            hasTopSpacing = true,
            hasBottomSpacing = false,
            hasCounter = true,
            isDone = true,
            count = 10,
            tag = "text",
            onClick = {},
        )
        // The long title checks that the text wraps while the badge and tag stay beside it, and
        // the plus button and done mark stay at the end.
        DeliveryActionButton(
            text = "Signature 1 2 3 45 66 4 5 7 Signature Signature Signature Signature Signature Signature Signature Signature Signature",
            modifier = Modifier,
            isClickable = false,
            subtitle = "bottom",
            iconRes = R.drawable.ic_choice_single,
            hasTopSpacing = true,
            hasBottomSpacing = false,
            hasCounter = true,
            isDone = true,
            count = 10,
            tag = "text",
            onClick = {},
        )
        // Setting both spacing flags rounds all four corners. showSwitch swaps the trailing
        // indicator for the switch.
        DeliveryActionButton(
            text = "ID Checked",
            iconRes = R.drawable.ic_choice_single,
            hasTopSpacing = true,
            hasBottomSpacing = true,
            showSwitch = true,
            checked = true,
            onCheckedChange = {},
            onClick = {},
        )
    }
}
