/*
 * Builds settings-list rows in Compose: an action row with an optional subtitle, value badge and
 * trailing icon, and a toggle row that shows a custom animated switch. Both rows use the same
 * layout. It is a full-width column with an optional test tag and 30% alpha when disabled, holding
 * a padded row whose text column takes the spare width, plus an optional divider below. Neither
 * row keeps state of its own. The toggle row only reports the flipped value through
 * onCheckedChange, and the switch moves only once the caller passes that value back as checked.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.ui.R

/**
 * A click handler is attached only when onClick is non-null, so with no onClick the row is
 * display-only. The background is drawn only when hasBackground is true and backgroundColor is
 * specified; either one alone changes nothing.
 */
@Composable
fun PreferenceActionRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    value: String? = null,
    iconRes: Int = R.drawable.ic_arrow_right_v2,
    enabled: Boolean = true,
    minHeight: Dp = 56.dp,
    verticalPadding: Dp = 12.dp,
    showDivider: Boolean = false,
    showIcon: Boolean = true,
    hasBackground: Boolean = false,
    backgroundColor: Color = Color.Unspecified,
    testTag: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Modifiers are chained after the caller's modifier in a fixed order: tag, alpha, background,
    // click. Because alpha comes before background, a disabled row dims its background too, not
    // just its text and icon.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(other = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier)
            .alpha(if (enabled) 1f else 0.3f)
            .then(
                other = if (hasBackground && backgroundColor != Color.Unspecified) {
                    Modifier.background(color = backgroundColor)
                } else {
                    Modifier
                }
            )
            .then(other = if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // heightIn sits before padding, so minHeight includes the vertical padding. With the
        // defaults, 56dp minus 2 × 12dp leaves 32dp for content. A two-line title grows the row
        // past that.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight)
                .padding(horizontal = 12.dp, vertical = verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width left after the badge and icon. Long
            // titles wrap or ellipsize instead of pushing the trailing items off the row.
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = VelteZaTheme.colors.textHard,
                    style = VelteZaTheme.typography.text16Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // isNullOrBlank skips whitespace-only subtitles as well as null, so no empty line
                // or extra 2dp gap is added.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = VelteZaTheme.colors.textSoft,
                        style = VelteZaTheme.typography.text14Regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // A blank value shows no badge at all, not an empty grey box.
            if (!value.isNullOrBlank()) {
                PreferenceValueBadge(text = value)
            }

            if (showIcon) {
                // The icon has no content description, so screen readers skip it. Any drawable
                // passed as iconRes replaces the default arrow.
                Icon(
                    painter = painterResource(id = iconRes),
                    tint = VelteZaTheme.colors.textSoft,
                    contentDescription = null
                )
            }
        }

        // The divider sits in the outer column, not the padded row. It therefore spans the full
        // width with no 12dp inset and lies inside the clickable area.
        if (showDivider) {
            Divider(color = VelteZaTheme.colors.strokeNormal)
        }
    }
}

/**
 * checked is owned by the caller. The row only renders it and reports requested changes, so the
 * caller must update checked for the switch to move.
 */
@Composable
fun PreferenceToggleRow(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitleMaxLines: Int = DEFAULT_SUBTITLE_MAX_LINES,
    enabled: Boolean = true,
    minHeight: Dp = 56.dp,
    verticalPadding: Dp = 12.dp,
    showDivider: Boolean = false,
    testTag: String? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // With a callback, the whole column becomes one switch-role touch target. Without one, the
    // semantics block still exposes the switch role and on/off state to accessibility services,
    // but offers no toggle action.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(other = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier)
            .alpha(if (enabled) 1f else 0.3f)
            .then(
                other = if (onCheckedChange != null) {
                    // toggleable calls onValueChange with the opposite of checked. For example, a
                    // tap while checked is true calls onCheckedChange(false).
                    Modifier.toggleable(
                        value = checked,
                        enabled = enabled,
                        role = Role.Switch,
                        onValueChange = onCheckedChange
                    )
                } else {
                    // mergeDescendants = false leaves the title and subtitle as separate semantics
                    // nodes instead of folding them into the switch node.
                    Modifier.semantics(mergeDescendants = false) {
                        role = Role.Switch
                        toggleableState = ToggleableState(checked)
                    }
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacing here is 16dp, not the action row's 8dp, to leave room between the text and the
        // switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight)
                .padding(horizontal = 12.dp, vertical = verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = VelteZaTheme.colors.textHard,
                    style = VelteZaTheme.typography.text16Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // The subtitle limit can be set by the caller, unlike the action row's fixed
                // single line. It defaults to DEFAULT_SUBTITLE_MAX_LINES (3).
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = VelteZaTheme.colors.textSoft,
                        style = VelteZaTheme.typography.text14Regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = subtitleMaxLines
                    )
                }
            }

            // The switch gets no click handler and only draws state. Taps on it reach the row's
            // toggleable modifier, or nothing if there is no callback.
            PreferenceSwitch(checked = checked)
        }

        if (showDivider) {
            Divider(color = VelteZaTheme.colors.strokeNormal)
        }
    }
}

/**
 * Draws a 48×24dp pill track with an 18dp round thumb. Colour and position animate whenever
 * checked changes.
 */
@Composable
internal fun PreferenceSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    // A corner radius of half the 24dp height makes the track a full pill. The same rule makes the
    // 18dp thumb a circle.
    val shape = RoundedCornerShape(24.dp / 2)
    val thumbShape = RoundedCornerShape(18.dp / 2)
    // Dark mode is worked out from the theme's background luminance. A luminance of 0.5 or lower
    // picks the darker unchecked track and thumb colours.
    val isDarkTheme = VelteZaTheme.colors.background.luminance() <= 0.5f
    val trackCheckedColor = VelteZaTheme.colors.accentPrimary
    val trackUncheckedColor = if (isDarkTheme) Color(0xFF5F5F5F) else Color(0xFFD5D7DB)
    val thumbCheckedColor = Color.White
    val thumbUncheckedColor = if (isDarkTheme) Color(0xFFBDBDBD) else Color.White
    // All three animations come from this one transition, so colour and position start and settle
    // together when checked flips.
    val transition = updateTransition(
        targetState = checked,
        label = "preference_switch_transition"
    )
    val trackColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = 220) },
        label = "preference_switch_track_color"
    ) { isChecked ->
        if (isChecked) trackCheckedColor else trackUncheckedColor
    }
    val thumbColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = 220) },
        label = "preference_switch_thumb_color"
    ) { isChecked ->
        if (isChecked) thumbCheckedColor else thumbUncheckedColor
    }
    // The track is 48dp wide with 3dp padding each side, leaving 42dp of inner width. Subtracting
    // the 18dp thumb leaves 24dp of travel, so the checked offset puts the thumb flush against the
    // right padding. A no-bounce spring keeps it from overshooting that edge.
    val thumbOffset by transition.animateDp(
        transitionSpec = { spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 400f) },
        label = "preference_switch_thumb_offset"
    ) { isChecked ->
        if (isChecked) 24.dp else 0.dp
    }

    // Only horizontal padding is set. The thumb is centred vertically by CenterStart, which leaves
    // (24 − 18) / 2 = 3dp above and below, matching the side padding.
    Box(
        modifier = modifier
            .size(width = 48.dp, height = 24.dp)
            .clip(shape = shape)
            .background(color = trackColor, shape = shape)
            .padding(horizontal = 3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The offset is applied after alignment, so the thumb slides right from the start edge of
        // the padded area.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = thumbOffset)
                .size(18.dp)
                .clip(shape = thumbShape)
                .background(color = thumbColor)
        )
    }
}

/**
 * Shows a short read-only value in a rounded grey chip. It has no line limit or ellipsis, so a
 * long text widens the badge and narrows the row's text column.
 */
@Composable
internal fun PreferenceValueBadge(
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(8.dp))
            .background(color = VelteZaTheme.colors.disabledBackground)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text16Regular
        )
    }
}

/**
 * This is the default for PreferenceToggleRow's subtitleMaxLines parameter.
 */
internal const val DEFAULT_SUBTITLE_MAX_LINES = 3

/**
 * Renders both row types with sample content, in the light and dark variants set by the
 * annotation.
 */
@LightAndDarkThemePreview
@Composable
internal fun PreferenceRowsPreview() {
    VelteZaTheme {
        Column(
            modifier = Modifier
                .background(color = VelteZaTheme.colors.background),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            PreferenceToggleRow(
                title = "Print zoom information",
                checked = true,
                subtitle = "Include digital transparencies that contain route zoom information.",
                onCheckedChange = {}
            )
            PreferenceToggleRow(
                title = "Include order notes",
                checked = false,
                subtitle = "Print notes entered on the order in the route print.",
                onCheckedChange = {}
            )
            PreferenceActionRow(
                title = "Length measurement",
                value = "Kilometers",
                showIcon = false
            )
            PreferenceActionRow(
                title = "Live-sync devices",
                value = "0 connected",
                subtitle = "Manage paired live-sync devices",
                showIcon = false
            )
            // minHeight = 0.dp removes the 56dp floor, so this row is only as tall as its content
            // plus the 12dp vertical padding.
            PreferenceActionRow(
                title = "Abort Route",
                value = "Restart Driven",
                showDivider = false,
                showIcon = false,
                minHeight = 0.dp
            )
        }
    }
}
