/*
 * Builds shared Compose pieces for the settings screen: a card container, upper-case section
 * titles, a titled segmented picker and a two-card light/dark theme chooser. Each piece takes an
 * enabled flag that fades it and, where it has a click, turns the click off. The segmented control
 * measures its option boxes after layout and feeds those pixel sizes into animations that slide a
 * background indicator under the chosen option. The card group, the indicator and the theme
 * previews share one two-layer shadow, built by layeredShadow from values and color resources in
 * SettingsCardDefaults.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.core.FastOutSlowInEasing
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode

/**
 * Modifier order matters here: alpha fades the whole group, and the shadow comes before clip so it
 * is drawn outside the clipped shape. Background and border then follow the same shape, and in
 * dark mode the border gets Color.Unspecified instead of the stroke color.
 */
@Composable
fun SettingsCardGroup(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = SettingsCardDefaults.shape

    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.3f)
            .settingsCardShadow(shape)
            .clip(shape)
            .background(VelteZaTheme.colors.background)
            .border(
                width = 1.dp,
                color = if (VelteZaTheme.isDarkMode) Color.Unspecified else VelteZaTheme.colors.strokeNormal,
                shape = shape,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@LightAndDarkThemePreview
@Composable
internal fun SettingsGeneralComponentsPreview() {
    VelteZaTheme {}
}

/**
 * The title always shows in upper case through Kotlin's uppercase(), which ignores the device
 * locale, and a disabled title fades to alpha 0.3.
 */
@Composable
fun SettingsSectionTitle(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val normalizedTitle = title.uppercase()
    Text(
        text = normalizedTitle,
        modifier = modifier.alpha(if (enabled) 1f else 0.3f),
        color = VelteZaTheme.colors.textSoft,
        style = VelteZaTheme.typography.text12SemiBold.copy(letterSpacing = 0.5.sp),
    )
}

/**
 * Lays the options out side by side, with one indicator box behind them that slides and resizes to
 * the selected option. Its sizes come only from layout callbacks, so the indicator cannot appear
 * before the first layout pass has stored them.
 */
@Composable
internal fun SettingsSegmentedControl(
    options: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onSelectedChange: (Int) -> Unit = {},
) {
    // Nothing is drawn for an empty list, which also keeps lastIndex at least 0 below, since
    // coerceIn throws for the range 0..-1.
    if (options.isEmpty()) return

    // An out-of-range index is clamped: with three options, selectedIndex 5 becomes 2 and -1
    // becomes 0.
    val normalizedSelectedIndex = selectedIndex.coerceIn(0, options.lastIndex)
    val outerShape = RoundedCornerShape(7.dp)
    val indicatorShape = RoundedCornerShape(4.dp)
    val density = LocalDensity.current
    // Holds one width per option across recompositions, and is recreated with all zeros when the
    // options list changes.
    val optionWidths = remember(options) {
        List(options.size) { mutableIntStateOf(0) }
    }
    // All options write into this one holder, so it keeps whichever height was reported last.
    val controlHeight = remember { mutableIntStateOf(0) }
    // The indicator's left edge is the sum of the widths before the selection: widths 80, 100 and
    // 90 px with index 2 give an offset of 180 and a width of 90.
    val targetOffsetPx = optionWidths.take(normalizedSelectedIndex).sumOf { it.intValue }
    val targetWidthPx = optionWidths.getOrNull(normalizedSelectedIndex)?.intValue ?: 0
    val animationSpec = tween<Int>(durationMillis = 220, easing = FastOutSlowInEasing)
    // Offset and width animate separately with the same 220 ms spec, so moving between options of
    // different widths slides and stretches the indicator together. Both start at their first
    // target, 0, so the indicator grows in from zero when the measured sizes first arrive.
    val animatedOffsetPx by animateIntAsState(
        targetValue = targetOffsetPx,
        animationSpec = animationSpec,
        label = "settings_segmented_indicator_offset",
    )
    val animatedWidthPx by animateIntAsState(
        targetValue = targetWidthPx,
        animationSpec = animationSpec,
        label = "settings_segmented_indicator_width",
    )
    val colorSpec = tween<Color>(durationMillis = 220, easing = FastOutSlowInEasing)

    // The 2.dp padding insets both the indicator and the row, so an indicator offset of zero lines
    // up with the first option.
    Box(
        modifier = modifier
            .clip(outerShape)
            .background(VelteZaTheme.colors.backgroundUnderlay)
            .padding(2.dp),
    ) {
        // The indicator is skipped until layout has reported a nonzero width and height, so it is
        // missing on the first frame and shows after the writes from onGloballyPositioned trigger
        // a recomposition. Placed before the Row in the Box, it draws beneath the option texts.
        if (animatedWidthPx > 0 && controlHeight.intValue > 0) {
            Box(
                modifier = Modifier
                    .offset { IntOffset(animatedOffsetPx, 0) }
                    .width(with(density) { animatedWidthPx.toDp() })
                    .height(with(density) { controlHeight.intValue.toDp() })
                    .settingsCardShadow(indicatorShape)
                    .clip(indicatorShape)
                    .background(VelteZaTheme.colors.background),
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            options.forEachIndexed { index, option ->
                val targetTextColor = if (index == normalizedSelectedIndex) {
                    VelteZaTheme.colors.textHard
                } else {
                    VelteZaTheme.colors.textNormal
                }
                // Each option gets its own color animation, labelled by its index, fading between
                // textHard for the selected option and textNormal for the others.
                val animatedTextColor by animateColorAsState(
                    targetValue = targetTextColor,
                    animationSpec = colorSpec,
                    label = "settings_segmented_option_color_$index",
                )

                // onGloballyPositioned comes before the padding in the chain, so each recorded
                // width includes the 8.dp horizontal padding on both sides. A click reports the
                // option's own loop index.
                Box(
                    modifier = Modifier
                        // Records each option's width and the row height for the sliding indicator.
                        .onGloballyPositioned { coordinates ->
                            optionWidths[index].intValue = coordinates.size.width
                            controlHeight.intValue = coordinates.size.height
                        }
                        .clip(indicatorShape)
                        .clickable(enabled = enabled) { onSelectedChange(index) }
                        .padding(horizontal = 8.dp, vertical = 7.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = option,
                        color = animatedTextColor,
                        style = VelteZaTheme.typography.text14SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * A weighted title takes the width left over after the control's own size, inside a 56.dp row. The
 * enabled flag fades the whole row here and is also passed to the control to turn off its clicks.
 * The divider, when shown, sits below the row.
 */
@Composable
fun SettingsSegmentedRow(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    onSelectedChange: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.3f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = VelteZaTheme.colors.textHard,
                style = VelteZaTheme.typography.text16Regular,
            )

            SettingsSegmentedControl(
                options = options,
                selectedIndex = selectedIndex,
                enabled = enabled,
                onSelectedChange = onSelectedChange,
            )
        }

        if (showDivider) {
            Divider(color = VelteZaTheme.colors.strokeNormal)
        }
    }
}

/**
 * Shows a preview image above a title. A selected card gets the selected background and a 2.dp
 * border, and an unselected one gets neither. Any mode other than LIGHT shows the dark preview
 * drawable. When disabled, only the title fades, to alpha 0.5, and the click turns off, while the
 * image keeps full opacity.
 */
@Composable
internal fun SettingsThemeModeCard(
    title: String,
    selected: Boolean,
    mode: SettingsThemeMode,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val shape = RoundedCornerShape(8.dp)
    // Light or dark is judged from the actual background luminance, not from
    // VelteZaTheme.isDarkMode, and it only picks the selected-border color.
    val isLightBackground = VelteZaTheme.colors.background.luminance() > 0.5f

    Column(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .then(
                    if (selected) {
                        Modifier
                            .background(VelteZaTheme.colors.backgroundSelected, shape)
                            .border(
                                width = 2.dp,
                                color = if (isLightBackground) Color(0x802E48B1) else Color(0xBF8DB9F2),
                                shape = shape,
                            )
                    } else {
                        Modifier
                    },
                )
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                modifier = Modifier
                    .size(width = 60.dp, height = 117.dp)
                    .settingsCardShadow(RoundedCornerShape(9.dp)),
                painter = painterResource(
                    if (mode == SettingsThemeMode.LIGHT) {
                        R.drawable.ic_profile_theme_preview_light
                    } else {
                        R.drawable.ic_profile_theme_preview_dark
                    },
                ),
                contentDescription = null,
            )

            Text(
                text = title,
                color = VelteZaTheme.colors.textNormal.copy(
                    alpha = if (enabled) 1f else 0.5f,
                ),
                style = VelteZaTheme.typography.text16Regular,
            )
        }
    }
}

/**
 * Splits the width into two equal-weight cards, LIGHT then DARK, and marks as selected the card
 * whose mode equals mode. A mode other than these two selects neither card. Each click reports its
 * card's fixed mode, even when that mode is already selected.
 */
@Composable
fun SettingsThemeModeSelector(
    lightTitle: String,
    darkTitle: String,
    mode: SettingsThemeMode,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onModeSelected: (SettingsThemeMode) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        SettingsThemeModeCard(
            title = lightTitle,
            selected = mode == SettingsThemeMode.LIGHT,
            mode = SettingsThemeMode.LIGHT,
            enabled = enabled,
            modifier = Modifier.weight(1f),
            onClick = { onModeSelected(SettingsThemeMode.LIGHT) },
        )

        SettingsThemeModeCard(
            title = darkTitle,
            selected = mode == SettingsThemeMode.DARK,
            mode = SettingsThemeMode.DARK,
            enabled = enabled,
            modifier = Modifier.weight(1f),
            onClick = { onModeSelected(SettingsThemeMode.DARK) },
        )
    }
}

/**
 * Stacks two shadows on one shape, with the foreground one applied first. Each uses its single
 * color for both the ambient and the spot shadow. clip is false on both, so the shadows do not
 * clip content, and callers clip separately afterward.
 */
internal fun Modifier.layeredShadow(
    shape: Shape,
    foregroundElevation: Dp,
    foregroundColor: Color,
    backgroundElevation: Dp,
    backgroundColor: Color,
): Modifier = this
    .shadow(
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

/**
 * Reads both shadow colors with colorResource, so it can only be called during composition. Every
 * shadowed piece in this file goes through it, which keeps the card, indicator and preview shadows
 * alike.
 */
@Composable
internal fun Modifier.settingsCardShadow(shape: Shape): Modifier = layeredShadow(
    shape = shape,
    foregroundElevation = SettingsCardDefaults.foregroundShadowElevation,
    foregroundColor = colorResource(SettingsCardDefaults.foregroundShadowColorRes),
    backgroundElevation = SettingsCardDefaults.backgroundShadowElevation,
    backgroundColor = colorResource(SettingsCardDefaults.backgroundShadowColorRes),
)
