/*
 * Draws one route as a card: a map image area with a status badge on top of it, the time and name
 * texts, an optional metrics list, and a row of action buttons. RouteCardItem takes everything
 * from RouteCardItemUiState and hands the same RouteStatusUiState to StatusBadge,
 * RouteInfoTextsLabelNameAndTime and RouteActionButtons. Each of those picks its own text, colors
 * or button kind with a when over that status. Taps leave through two callbacks: the card body,
 * the main button and the info button all end in onClick, while menu items go to
 * onClickRouteBulkActionItem with the chosen action. The only local state is whether the more menu
 * is open, held in RouteActionButtons, and the previews differ mainly in status.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionsMenu
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.asGroupedBulkActionMenuUiState

/**
 * Card entry point. Both callbacks default to no-ops, so a caller that only displays the card can
 * pass just the state.
 */
@Composable
fun RouteCardItem(
    state: RouteCardItemUiState,
    onClick: () -> Unit = {},
    onClickRouteBulkActionItem: (RouteBulkAction) -> Unit = {},
) {
    // The whole card is clickable and calls the same onClick that the action buttons receive
    // below, so a tap on the body and a tap on the main or info button lead to one handler.
    Card(
        onClick = { onClick() },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = VelteZaTheme.colors.background,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image area keeps a fixed 240dp height whether or not an image is set. Its faint
            // black tint shows through when imageSrc is null or while the image loads, so the
            // layout below does not jump.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
                    .background(Color.Black.copy(alpha = 0.03f))
            ) {
                // No AsyncImage is composed for a null imageSrc. Crop scaling fills the box and
                // cuts off whatever overflows instead of letterboxing.
                state.imageSrc?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = "Route Map",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // StatusBadge is drawn after the image, so it sits on top of it. With no alignment
                // set on the Box, it lands in the top-start corner.
                StatusBadge(state.statusUiState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The 20dp horizontal padding here and on the metrics list matches the 20dp padding of
            // the button row, so all text and buttons line up on one edge.
            RouteInfoTextsLabelNameAndTime(
                state.name,
                state.statusUiState,
                state.timeUiText,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            // The metrics block is skipped entirely for an empty list rather than rendered as an
            // empty column.
            if (state.metrics.isNotEmpty()) {
                RouteAddressMetricList(
                    state.metrics,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
            }
            VelteZaHorizontalDivider()
            // onStartRoute and onRouteDetails both map to onClick here, so at card level the
            // status only changes the button's label, icon and style, not which callback runs.
            RouteActionButtons(
                state = state.statusUiState,
                list = state.routeBulkActionGroups,
                onBulkActionClick = onClickRouteBulkActionItem,
                onStartRoute = { onClick() },
                onRouteDetails = { onClick() }
            )
        }
    }
}

/**
 * Maps each RouteStatusUiState to a label, a background color and a text color, then draws them as
 * a small tag. Every known status has fixed English text, while Other shows its own statusText
 * value.
 */
@Composable
internal fun StatusBadge(state: RouteStatusUiState) {
    val (statusText, backgroundColor, textColor) = when (state) {
        RouteStatusUiState.Current -> Triple(
            "Current",
            VelteZaLiteralColorValues.greenDark,
            VelteZaTheme.colors.textIconOnDarkBackground,
        )
        RouteStatusUiState.Next -> Triple(
            "Next",
            VelteZaTheme.colors.accentPrimary,
            VelteZaTheme.colors.textOnPrimary,
        )
        RouteStatusUiState.StartDelayed -> Triple(
            "Start Delayed",
            VelteZaTheme.colors.accentDanger,
            VelteZaTheme.colors.textOnAccentDanger,
        )
        RouteStatusUiState.Completed -> Triple(
            "Completed",
            VelteZaTheme.colors.accentPositive,
            VelteZaTheme.colors.textOnAccentPositive,
        )
        // Upcoming uses the same accentPrimary colors as Next and Other, so on the badge only the
        // text tells these statuses apart.
        RouteStatusUiState.Upcoming -> Triple(
            "Upcoming",
            VelteZaTheme.colors.accentPrimary,
            VelteZaTheme.colors.textOnPrimary,
        )
        is RouteStatusUiState.Other -> Triple(
            state.statusText.value,
            VelteZaTheme.colors.accentPrimary,
            VelteZaTheme.colors.textOnPrimary,
        )
    }
    // The corner radii run top-start, top-end, bottom-end, bottom-start, so only the bottom-end
    // corner is rounded. The tag therefore stays flush with the top-start corner of the image it
    // overlays.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(0.dp, 0.dp, 8.dp, 0.dp))
            .background(backgroundColor)
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        Text(
            text = statusText,
            color = textColor,
            style = VelteZaTheme.typography.text16SemiBold,
        )
    }
}

/**
 * Stacks three texts with 2dp spacing: a small label, the large time text and the route name.
 */
@Composable
internal fun RouteInfoTextsLabelNameAndTime(
    name: String,
    state: RouteStatusUiState,
    timeText: UiText,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Only Completed switches the label to "Actual Route Time", and every other status,
        // including Other, reads "Planned Start". StartDelayed is the only status that turns this
        // label red.
        Text(
            text = if (state == RouteStatusUiState.Completed) "Actual Route Time" else "Planned Start",
            color = if (state == RouteStatusUiState.StartDelayed) {
                VelteZaTheme.colors.accentDanger
            } else {
                VelteZaTheme.colors.textSoft
            },
            style = VelteZaTheme.typography.text12Regular,
        )
        // The time text is shifted 1dp to the left. Like the label above it, it turns accentDanger
        // only for StartDelayed and otherwise uses textHard.
        Text(
            text = timeText.value,
            modifier = Modifier.offset(x = (-1).dp),
            color = if (state == RouteStatusUiState.StartDelayed) {
                VelteZaTheme.colors.accentDanger
            } else {
                VelteZaTheme.colors.textHard
            },
            style = VelteZaTheme.typography.text22Regular,
        )
        Text(
            text = name,
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text14Regular,
        )
    }
}

/**
 * Builds the bottom row: one wide main button, an info button only when the main button does
 * something else, and a more button only when there are bulk action groups.
 */
@Composable
internal fun RouteActionButtons(
    modifier: Modifier = Modifier,
    state: RouteStatusUiState,
    list: List<BulkActionMenuGroupUiState<RouteBulkAction>>,
    onBulkActionClick: (RouteBulkAction) -> Unit,
    onStartRoute: () -> Unit,
    onRouteDetails: () -> Unit,
) {
    // rememberSaveable keeps the menu's open state across configuration changes and process
    // recreation, not just recompositions.
    var isMenuExpanded by rememberSaveable { mutableStateOf(false) }
    // Current gets "resume", Next and StartDelayed get "start route", and every other status gets
    // "route details". The first two groups use the start icon and the rest use the info icon.
    val (textRes, iconRes) = when (state) {
        RouteStatusUiState.Current ->
            R.string.route_bulk_action_resume_route to DesignSystemR.drawable.ic_start_route_v2
        RouteStatusUiState.Next, RouteStatusUiState.StartDelayed ->
            R.string.btn_start_route to DesignSystemR.drawable.ic_start_route_v2
        RouteStatusUiState.Completed, RouteStatusUiState.Upcoming ->
            R.string.route_details to DesignSystemR.drawable.ic_info_v2
        is RouteStatusUiState.Other ->
            R.string.route_details to DesignSystemR.drawable.ic_info_v2
    }
    // When the main button already opens the route details, no separate info button is shown
    val isDetailsButton = iconRes == DesignSystemR.drawable.ic_info_v2
    // Because isDetailsButton is derived from the icon resource, giving a start-type status the
    // info icon would also flip its style, its click target and the visibility of the separate
    // info button. For example, Completed gets the info icon, so it shows a NEUTRAL "details"
    // button and no info button. Current gets the start icon, so it shows an ACCENT "resume"
    // button plus the info button.
    val style = if (isDetailsButton) VelteZaButtonStyle.NEUTRAL else VelteZaButtonStyle.ACCENT

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
    ) {
        // weight(1f) lets the main button take all width left after the fixed square buttons and
        // the smallSpacing gaps.
        VelteZaButton(
            stringResource(textRes),
            Modifier.weight(1f),
            iconRes,
            style = style,
        ) {
            // The main button's tap is routed by the same isDetailsButton flag, so label, style
            // and action always agree.
            if (isDetailsButton) onRouteDetails() else onStartRoute()
        }
        if (!isDetailsButton) {
            IconOnlySquareButton(
                DesignSystemR.drawable.ic_info_v2,
                contentDescription = stringResource(R.string.route_details),
            ) {
                onRouteDetails()
            }
        }
        // With an empty group list, neither the more button nor the menu is composed.
        if (list.isNotEmpty()) {
            // The more button and the menu share this Box, so the menu is composed next to the
            // button that opens it.
            Box {
                IconOnlySquareButton(
                    R.drawable.ic_more_v2,
                    contentDescription = "More",
                ) {
                    // Tapping only opens the menu. Closing goes through the dismiss lambda passed
                    // to BulkActionsMenu.
                    isMenuExpanded = true
                }
                if (isMenuExpanded) {
                    // The second argument resets isMenuExpanded on dismiss. The third forwards
                    // only item.id, so callers receive the RouteBulkAction value rather than the
                    // menu item.
                    BulkActionsMenu(
                        list,
                        { isMenuExpanded = false },
                        { item -> onBulkActionClick(item.id) },
                    )
                }
            }
        }
    }
}

/**
 * Preview for Completed. It passes no routeBulkActionGroups, so the card uses whatever default
 * RouteCardItemUiState supplies.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemCompletedStatusPreview() {
    // The first metric uses styledTextList to mix a plain time, a Superscript "+1" and an
    // Error-styled delay in one value. The other two metrics use a single plain text.
    val mockMetrics = listOf(
        RouteAddressMetricUiState(
            label = UiText.Text("Arrival"),
            styledTextList = listOf(
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("10:45 AM"),
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    RouteAddressMetricUiState.StyledTextStyle.Superscript,
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    RouteAddressMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        RouteAddressMetricUiState(label = UiText.Text("Time Windows"), text = UiText.Text("125")),
        RouteAddressMetricUiState(label = UiText.Text("Destination"), text = UiText.Text("125")),
    )
    RouteCardItem(
        RouteCardItemUiState(
            id = "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Completed,
            metrics = mockMetrics
        )
    )
}

/**
 * Preview for Current, whose main button shows the resume label with the start icon plus the
 * separate info button.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemCurrentStatusPreview() {
    val mockMetrics = listOf(
        RouteAddressMetricUiState(
            label = UiText.Text("Arrival"),
            styledTextList = listOf(
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("10:45 AM"),
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    RouteAddressMetricUiState.StyledTextStyle.Superscript,
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    RouteAddressMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        RouteAddressMetricUiState(label = UiText.Text("Time Windows"), text = UiText.Text("125")),
        RouteAddressMetricUiState(label = UiText.Text("Destination"), text = UiText.Text("125")),
    )
    // This preview uses the full RouteBulkAction list grouped with isRoutePlanned and isOwnedByCurrentUser set, so
    // the more button is shown beside the start-type button.
    RouteCardItem(
        RouteCardItemUiState(
            id = "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Current,
            routeBulkActionGroups = RouteBulkAction.entries.asGroupedBulkActionMenuUiState(
                isRoutePlanned = true,
                isOwnedByCurrentUser = true,
            ),
            metrics = mockMetrics
        )
    )
}

/**
 * Preview for Next, which maps to the start route label and the ACCENT style.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemNextStatusPreviewPreview() {
    val mockMetrics = listOf(
        RouteAddressMetricUiState(
            label = UiText.Text("Arrival"),
            styledTextList = listOf(
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("10:45 AM"),
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    RouteAddressMetricUiState.StyledTextStyle.Superscript,
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    RouteAddressMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        RouteAddressMetricUiState(label = UiText.Text("Time Windows"), text = UiText.Text("125")),
        RouteAddressMetricUiState(label = UiText.Text("Destination"), text = UiText.Text("125")),
    )
    RouteCardItem(
        RouteCardItemUiState(
            id = "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Next,
            routeBulkActionGroups = RouteBulkAction.entries.asGroupedBulkActionMenuUiState(
                isRoutePlanned = true,
                isOwnedByCurrentUser = true,
            ),
            metrics = mockMetrics
        )
    )
}

/**
 * Preview for StartDelayed. It draws a danger-colored badge and red label and time texts, while
 * the button row is the same as for Next.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemStartDelayedStatusPreview() {
    val mockMetrics = listOf(
        RouteAddressMetricUiState(
            label = UiText.Text("Arrival"),
            styledTextList = listOf(
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("10:45 AM"),
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    RouteAddressMetricUiState.StyledTextStyle.Superscript,
                ),
                RouteAddressMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    RouteAddressMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        RouteAddressMetricUiState(label = UiText.Text("Time Windows"), text = UiText.Text("125")),
        RouteAddressMetricUiState(label = UiText.Text("Destination"), text = UiText.Text("125")),
    )
    RouteCardItem(
        RouteCardItemUiState(
            id = "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.StartDelayed,
            routeBulkActionGroups = RouteBulkAction.entries.asGroupedBulkActionMenuUiState(
                isRoutePlanned = true,
                isOwnedByCurrentUser = true,
            ),
            metrics = mockMetrics
        )
    )
}
