/*
 * Draws the route screen's header in one of two forms, chosen by the level in
 * RouteScreenHeaderUiState. The collapsed form is a single-row toolbar with a start button, a
 * fading title block and a search button. The expanded form is a large title with an optional info
 * button, followed by the metric list and a divider. Both forms reuse TitleAndSubtitleTextColumn,
 * switching its size with isCompact. Every spacing value is picked per DeviceSizeConfiguration in
 * a when expression, and nothing here holds state of its own; the caller supplies the state and
 * the callbacks.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.route.R

@Composable
fun RouteScreenHeader(
    modifier: Modifier = Modifier,
    state: RouteScreenHeaderUiState = RouteScreenHeaderUiState(),
    @DrawableRes startIcon: Int = R.drawable.ic_arrow_down_v2,
    startIconEnabled: Boolean = false,
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    onSearchClick: () -> Unit = {},
    onStartIconClick: () -> Unit = {},
    onInfoClick: (() -> Unit)? = null,
) {
    val backgroundModifier = Modifier
        .fillMaxWidth()
        .background(VelteZaTheme.colors.background)

    // The caller's modifier comes first in the chain, so any padding it carries sits outside the
    // full-width background.
    Column(
        modifier = modifier.then(backgroundModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Binding level lets the Collapsed branch smart-cast and read textsAlpha; Expanded is
        // matched as a single value and carries no data.
        when (val level = state.level) {
            is RouteScreenHeaderLevel.Collapsed -> {
                // In this branch onInfoClick is never used, and textsAlpha fades only the texts
                // while both buttons stay opaque.
                SingleRowToolbar(
                    title = state.title,
                    subtitle = state.subtitle,
                    configuration = configuration,
                    subtitleErrorText = state.subtitleErrorText,
                    onStartClick = onStartIconClick,
                    startIcon = startIcon,
                    isStartIconEnabled = startIconEnabled,
                    onSearchClick = onSearchClick,
                    textsAlpha = level.textsAlpha
                )
            }

            RouteScreenHeaderLevel.Expanded -> {
                // The same value pads the title row and the metric list, so their left edges line
                // up: 20dp on mobile, 72dp in tablet portrait, 24dp in tablet landscape.
                val offsetX = when (configuration) {
                    DeviceSizeConfiguration.MOBILE_PORTRAIT,
                    DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp

                    DeviceSizeConfiguration.TABLET_PORTRAIT -> 72.dp
                    DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
                }

                // This value is used only as the height of the Spacer above the divider. On mobile
                // it is 0dp, so the divider sits directly under the metrics.
                val paddingHorizontal = when (configuration) {
                    DeviceSizeConfiguration.MOBILE_PORTRAIT,
                    DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 0.dp

                    DeviceSizeConfiguration.TABLET_PORTRAIT -> 16.dp
                    DeviceSizeConfiguration.TABLET_LANDSCAPE -> 8.dp
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = offsetX),
                    horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title column whatever width the info button leaves, so
                    // a long title ellipsizes instead of pushing the button out of the row.
                    TitleAndSubtitleTextColumn(
                        modifier = Modifier
                            .weight(1f),
                        title = state.title,
                        subtitle = state.subtitle,
                        configuration = configuration,
                        subtitleErrorText = state.subtitleErrorText,
                        isCompact = false
                    )
                    // The info button exists only when a callback is passed; the default null
                    // hides it.
                    if (onInfoClick != null) {
                        IconOnlySquareButton(
                            iconResId = com.velteza.alvevik.core.design.system.R.drawable.ic_info_v2,
                            contentDescription = "Route Details",
                            onClick = onInfoClick
                        )
                    }
                }
                RouteAddressMetricList(
                    list = state.metrics,
                    modifier = Modifier.padding(horizontal = offsetX)
                )
                // The Spacer and the divider close the expanded header; in the collapsed form
                // neither is drawn.
                Spacer(Modifier.height(paddingHorizontal))
                VelteZaHorizontalDivider()
            }
        }
    }
}

/**
 * Renders the header once for each level that RouteScreenHeaderLevelProvider yields. No callbacks
 * are passed, so onInfoClick is null and the expanded preview shows no info button. The Arrival
 * metric mixes a plain part with an Error-styled part.
 */
@Composable
@LightAndDarkThemePreview
internal fun RouteScreenHeaderPreview(
    @PreviewParameter(RouteScreenHeaderLevelProvider::class)
    level: RouteScreenHeaderLevel
) {
    val metrics = listOf(
        RouteAddressMetricUiState(
            label = UiText.Text("Duration"),
            text = UiText.Text("17h 32m")
        ),
        RouteAddressMetricUiState(
            label = UiText.Text("Distance"),
            text = UiText.Text("425 mi")
        ),
        RouteAddressMetricUiState(
            label = UiText.Text("Arrival"),
            styledTextList = listOf(
                RouteAddressMetricUiState.StyledTextPart(UiText.Text("10:45 AM")),
                RouteAddressMetricUiState.StyledTextPart(
                    text = UiText.Text(" +24m"),
                    style = RouteAddressMetricUiState.StyledTextStyle.Error
                )
            )
        ),
        RouteAddressMetricUiState(
            label = UiText.Text("Destination"),
            text = UiText.Text("125")
        )
    )
    RouteScreenHeader(
        state = RouteScreenHeaderUiState(
            title = "Route Name",
            subtitle = "Start time: 30 Mar, 16:25",
            subtitleErrorText = "(+1h 45m)",
            level = level,
            metrics = metrics
        )
    )
}

/**
 * The background comes before statusBarsPadding, so the colour fills behind the status bar. Height
 * comes after it, so the total height is the status bar inset plus toolbarHeight.
 */
@Composable
internal fun SingleRowToolbar(
    title: String,
    subtitle: String,
    configuration: DeviceSizeConfiguration,
    subtitleErrorText: String = "",
    onStartClick: () -> Unit = {},
    startIcon: Int = R.drawable.ic_arrow_down_v2,
    isStartIconEnabled: Boolean = false,
    onSearchClick: () -> Unit = {},
    textsAlpha: Float = 1f
) {
    // Applied as the Row's start padding, left of the start button. In tablet landscape this is
    // 24dp, while the end padding is 8dp.
    val startIconEndPadding = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 8.dp

        DeviceSizeConfiguration.TABLET_PORTRAIT -> 12.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
    }
    val searchIconStartPadding = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 8.dp

        DeviceSizeConfiguration.TABLET_PORTRAIT -> 12.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 8.dp
    }
    // This is the gap between the three children: 4dp on mobile and 16dp on both tablet
    // orientations.
    val spacedBy = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 4.dp

        DeviceSizeConfiguration.TABLET_PORTRAIT -> 16.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 16.dp
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
            .height(VelteZaTheme.dimens.toolbarHeight)
            .padding(start = startIconEndPadding, end = searchIconStartPadding),
        horizontalArrangement = Arrangement.spacedBy(spacedBy),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The start button is disabled unless isStartIconEnabled is true; its default is false
        // here and in RouteScreenHeader.
        IconOnlyCircleButton(
            iconResId = startIcon,
            contentDescription = "Start Icon",
            onClick = onStartClick,
            enabled = isStartIconEnabled
        )
        // The alpha covers the title, subtitle and error text together. At 0f the column is
        // invisible but still takes its weighted width, so the buttons do not move.
        TitleAndSubtitleTextColumn(
            modifier = Modifier
                .weight(1f)
                .graphicsLayer { alpha = textsAlpha },
            title = title,
            subtitle = subtitle,
            configuration = configuration,
            subtitleErrorText = subtitleErrorText,
            isCompact = true
        )
        // The search button is never disabled, unlike the start button.
        IconOnlyCircleButton(
            iconResId = R.drawable.ic_search_v2,
            contentDescription = "Search",
            onClick = onSearchClick,
        )
    }
}

@Composable
internal fun TitleAndSubtitleTextColumn(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    configuration: DeviceSizeConfiguration,
    subtitleErrorText: String = "",
    isCompact: Boolean = false
) {
    // Used only when isCompact is false. For example, tablet portrait gets an 80dp minimum and the
    // other configurations get 64dp.
    val minHeight = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 64.dp

        DeviceSizeConfiguration.TABLET_PORTRAIT -> 80.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 64.dp
    }
    // heightIn sets only a minimum, so larger text can grow the column. Arrangement.Center keeps
    // short content vertically centred within that minimum.
    Column(
        modifier = modifier
            .heightIn(
                min = if (isCompact) 46.dp
                else minHeight
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Compact mode uses the 22 style for the title and expanded mode the 28 style; the
        // subtitle style does not change.
        val textStyle = when {
            isCompact -> VelteZaTheme.typography.text22Regular
            else -> VelteZaTheme.typography.text28Regular
        }
        // The negative offset nudges the title left by 1dp or 2dp without changing its measured
        // size, so the subtitle below is not shifted.
        val offsetX = when {
            isCompact -> (-1).dp
            else -> (-2).dp
        }
        Text(
            modifier = Modifier.offset(x = offsetX),
            text = title,
            color = VelteZaTheme.colors.textNormal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
        // The error text follows the subtitle on the same line, separated by extraSmallSpacing.
        Row(
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing)
        ) {
            Text(
                text = subtitle,
                color = VelteZaTheme.colors.textSoft,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VelteZaTheme.typography.text14Regular,
            )
            // isNotBlank means an empty or whitespace-only error text adds neither a Text nor a
            // gap. In the preview, "(+1h 45m)" is shown semi-bold in the danger colour.
            if (subtitleErrorText.isNotBlank()) {
                Text(
                    text = subtitleErrorText,
                    color = VelteZaTheme.colors.accentDanger,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text14SemiBold,
                )
            }
        }
    }
}
