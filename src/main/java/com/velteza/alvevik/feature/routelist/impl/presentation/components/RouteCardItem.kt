/*
 * Builds a Compose card for one route from a RouteCardItemUiState: a map image area with a loading
 * shimmer and a status badge, an optional expiration banner, name and time texts, a progress bar,
 * stats or metrics, and a row of action buttons. RouteCardItem splits the state and passes the
 * pieces and callbacks down to RouteExpirationBanner, RouteInfoTextsLabelNameAndTime, StatusBadge
 * and RouteActionButtons. The route status picks the badge text and colors, the time caption and
 * its color, and the main button. An expired expiration fades the lower content and sends taps to
 * the expiration callback. The previews render sample states in light and dark themes.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionsMenu
import com.velteza.alvevik.core.compose.components.PropertyMetricUiState
import com.velteza.alvevik.core.compose.components.ShimmerBox
import com.velteza.alvevik.core.compose.components.ImageComponent
import com.velteza.alvevik.core.compose.components.PropertyMetricList
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.api.R
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.asGroupedBulkActionMenuUiState

/**
 * RouteCardItem displays a single route with its details and actions.
 *
 * @param routeCardItemUiState The state of the card.
 * @param modifier The modifier for the card.
 * @param onClick The callback for the card click and the start route button click event.
 * @param onClickRouteInfo The callback for the route details button click event.
 * @param onClickRouteBulkActionItem The callback for the bulk action click event.
 * @param onClickExpiration The callback for clicks on an expired route and on the expiration banner.
 */
@Composable
fun RouteCardItem(
    routeCardItemUiState: RouteCardItemUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClickRouteInfo: () -> Unit = {},
    onClickRouteBulkActionItem: (RouteBulkAction) -> Unit = {},
    onClickExpiration: () -> Unit = {},
) {
    // The dark source is used only when dark mode is on and imageSrcDark is non-null; otherwise
    // imageSrc is used, which may itself be null, in which case no image is composed and the
    // shimmer is never cleared.
    val imageSrc = if (VelteZaTheme.isDarkMode && routeCardItemUiState.imageSrcDark != null) {
        routeCardItemUiState.imageSrcDark
    } else {
        routeCardItemUiState.imageSrc
    }
    // Keyed on imageSrc, so a switch between the light and dark source resets the flag to false
    // and the shimmer returns until the new image reports success or error.
    val isImageLoaded = rememberSaveable(imageSrc) { mutableStateOf(false) }
    val expiration = routeCardItemUiState.expiration
    // A null expiration counts as not expired, so such cards keep full opacity and normal click
    // handling.
    val isExpired = expiration?.isExpired == true
    // Only the lower Column uses this alpha; the map, badge and banner above it stay fully opaque.
    val contentAlpha = if (isExpired) 0.4f else 1f

    // Only TABLET_LANDSCAPE gets the taller map (356dp); every other configuration falls back to
    // 240dp.
    val mapHeight = when (currentDeviceSizeConfiguration()) {
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 356.dp
        else -> 240.dp
    }

    // The whole card routes its own click by expiry: an expired route calls onClickExpiration, any
    // other route calls onClick.
    Card(
        onClick = { if (isExpired) onClickExpiration() else onClick() },
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = VelteZaTheme.colors.background),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column {
            // Children draw in order, so the shimmer sits under the image and the StatusBadge,
            // composed last, draws on top at the Box's default top-start alignment.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(mapHeight),
            ) {
                // Both onSuccess and onError set the flag, so a failed load also removes the
                // shimmer instead of leaving it running.
                if (!isImageLoaded.value) {
                    ShimmerBox(Modifier.fillMaxSize())
                }
                if (imageSrc != null) {
                    ImageComponent(
                        model = imageSrc,
                        contentDescription = "Route Map",
                        modifier = Modifier.fillMaxSize(),
                        onSuccess = { isImageLoaded.value = true },
                        onError = { isImageLoaded.value = true },
                        contentScale = ContentScale.Crop,
                    )
                }

                // The badge sits outside the alpha Column, so its status colors stay at full
                // strength even for an expired route.
                StatusBadge(status = routeCardItemUiState.statusUiState)
            }

            // The banner appears for both expiring and expired states; it is outside the faded
            // Column and the overlay, so it stays tappable and calls onClickExpiration directly.
            if (expiration != null) {
                RouteExpirationBanner(
                    state = expiration,
                    onClick = onClickExpiration,
                )
            }

            // This Box exists so the expired overlay can use matchParentSize and cover exactly the
            // faded Column, buttons included.
            Box {
                Column(
                    modifier = Modifier.alpha(contentAlpha),
                ) {
                    Spacer(Modifier.height(16.dp))

                    RouteInfoTextsLabelNameAndTime(
                        label = routeCardItemUiState.name,
                        status = routeCardItemUiState.statusUiState,
                        time = routeCardItemUiState.timeUiText,
                        modifier = Modifier.padding(horizontal = 12.dp),
                    )

                    // The progress bar and its 8dp spacer are composed only when
                    // destinationsProgress is non-null.
                    if (routeCardItemUiState.destinationsProgress != null) {
                        Spacer(Modifier.height(8.dp))

                        DestinationsProgressBar(
                            state = routeCardItemUiState.destinationsProgress,
                            modifier = Modifier.padding(horizontal = 12.dp),
                        )
                    }

                    // Completed stats take precedence: metrics are shown only when
                    // completedRouteStats is null and the metrics list is non-empty, and unlike
                    // stats they get no spacer before them.
                    if (routeCardItemUiState.completedRouteStats != null) {
                        Spacer(Modifier.height(12.dp))

                        CompletedRouteStats(
                            state = routeCardItemUiState.completedRouteStats,
                            modifier = Modifier.padding(horizontal = 12.dp),
                        )
                    } else if (routeCardItemUiState.metrics.isNotEmpty()) {
                        PropertyMetricList(
                            list = routeCardItemUiState.metrics,
                            modifier = Modifier
                                .padding(horizontal = 12.dp),
                        )
                    }

                    VelteZaHorizontalDivider()

                    // The start or resume button reuses the card's onClick, and bulk action picks
                    // are forwarded as the RouteBulkAction value.
                    RouteActionButtons(
                        state = routeCardItemUiState.statusUiState,
                        onBulkActionClick = onClickRouteBulkActionItem,
                        list = routeCardItemUiState.routeBulkActionGroups,
                        onStartRoute = { onClick() },
                        onRouteDetails = { onClickRouteInfo() },
                    )
                }

                // An expired route's faded content is covered so every tap goes to the expiration callback.
                if (isExpired) {
                    // Indication is null, so taps on the covered area show no ripple, and the
                    // start, info and More buttons underneath cannot receive taps while the route
                    // is expired.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) { onClickExpiration() },
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width tappable strip with the expiration label, a fixed subtitle from resources and
 * a trailing arrow; its background color is chosen from state.isExpired.
 */
@Composable
internal fun RouteExpirationBanner(
    state: RouteExpirationUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Expired uses the danger tint and anything else the warning tint, e.g. the "Expiring in 6
    // days" preview gets the warning background.
    val backgroundColor = if (state.isExpired) {
        VelteZaTheme.colors.modificatorDanger16
    } else {
        VelteZaTheme.colors.modificatorWarning8
    }

    // clickable comes before padding, so the tap target covers the whole strip including its 12dp
    // padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all remaining width, which keeps the arrow pinned to
        // the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = state.label.value,
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text16SemiBold,
            )

            Text(
                text = stringResource(R.string.route_expiring_subscribe_subtitle),
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text14Regular,
            )
        }

        // The arrow is decorative, so it has no content description; the Row's click handler
        // provides the action.
        Icon(
            painter = painterResource(DesignSystemResources.drawable.ic_arrow_right_v2),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(12.dp),
            tint = VelteZaTheme.colors.textSoft,
        )
    }
}

/**
 * Stacks three texts: a caption that depends on status, the time in a large style, and the route
 * label in a soft color.
 */
@Composable
internal fun RouteInfoTextsLabelNameAndTime(
    label: String,
    status: RouteStatusUiState,
    time: UiText,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Completed routes show the actual time caption; every other status, including Other,
        // shows the planned start caption.
        val timeLabel = if (status == RouteStatusUiState.Completed) "Actual Route Time" else "Planned Start"
        Text(
            timeLabel,
            color = when (status) {
                // Only StartDelayed turns the caption and the time below it to the danger color.
                RouteStatusUiState.StartDelayed -> VelteZaTheme.colors.accentDanger
                else -> VelteZaTheme.colors.textSoft
            },
            style = VelteZaTheme.typography.text12Regular,
        )

        // The -1dp offset moves only where the time is drawn, not its measured size, so the texts
        // around it keep their layout.
        Text(
            text = time.value,
            modifier = Modifier.offset(x = (-1).dp),
            color = when (status) {
                RouteStatusUiState.StartDelayed -> VelteZaTheme.colors.accentDanger
                else -> VelteZaTheme.colors.textHard
            },
            style = VelteZaTheme.typography.text22Regular,
        )

        Text(
            text = label,
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text14Regular,
        )
    }
}

/**
 * Maps each route status to a label, background and text color and draws them in a small tag for
 * the map's top-start corner.
 */
@Composable
internal fun StatusBadge(
    status: RouteStatusUiState,
) {
    // The when has no else branch, so a new RouteStatusUiState subtype will not compile until it
    // gets a Triple here.
    val (statusText, backgroundColor, textColor) = when (status) {
        // Current takes its background from VelteZaLiteralColorValues rather than from
        // VelteZaTheme.colors, unlike the other statuses.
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

        RouteStatusUiState.Upcoming -> Triple(
            "Upcoming",
            VelteZaTheme.colors.accentPrimary,
            VelteZaTheme.colors.textOnPrimary,
        )

        is RouteStatusUiState.Other -> Triple(
            status.statusText.value,
            VelteZaTheme.colors.accentPrimary,
            VelteZaTheme.colors.textOnPrimary,
        )
    }

    // Only the bottom-end corner is rounded, matching a tag that sits flush against the top and
    // start edges of the map Box.
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 8.dp,
                    bottomStart = 0.dp,
                ),
            )
            .background(backgroundColor)
            .padding(horizontal = 20.dp, vertical = 8.dp),
    ) {
        Text(
            text = statusText,
            color = textColor,
            style = VelteZaTheme.typography.text16SemiBold,
        )
    }
}

/**
 * Lays out the main action button, an optional info button and an optional More menu in one row,
 * choosing the main button's label, icon and action from the route status.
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
    // Saveable, so an open menu stays open after recreation; it is opened by the More button and
    // set back to false in onDismissRequest.
    val menuExpanded = rememberSaveable { mutableStateOf(false) }
    // Current maps to resume, Next and StartDelayed to start, and Completed, Upcoming and Other to
    // route details with the info icon.
    val (labelRes, iconRes) = when (state) {
        RouteStatusUiState.Current -> Pair(
            R.string.route_bulk_action_resume_route,
            DesignSystemResources.drawable.ic_start_route_v2,
        )
        RouteStatusUiState.Next,
        RouteStatusUiState.StartDelayed,
        -> Pair(
            R.string.btn_start_route,
            DesignSystemResources.drawable.ic_start_route_v2,
        )
        RouteStatusUiState.Completed,
        RouteStatusUiState.Upcoming,
        -> Pair(
            R.string.route_details,
            DesignSystemResources.drawable.ic_info_v2,
        )
        is RouteStatusUiState.Other -> Pair(
            R.string.route_details,
            DesignSystemResources.drawable.ic_info_v2,
        )
    }
    // The main button's mode follows the chosen icon: for Upcoming the icon is ic_info_v2, so
    // isInfo is true, the style is NEUTRAL, a tap calls onRouteDetails and no separate info button
    // is shown; changing an icon in the mapping above changes this behavior.
    val isInfo = iconRes == DesignSystemResources.drawable.ic_info_v2

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
    ) {
        VelteZaButton(
            text = stringResource(labelRes),
            startIconResId = iconRes,
            style = if (isInfo) VelteZaButtonStyle.NEUTRAL else VelteZaButtonStyle.ACCENT,
            onClick = {
                if (isInfo) onRouteDetails() else onStartRoute()
            },
            modifier = Modifier.weight(1f),
        )

        // The square info button is added only when the main button starts or resumes, so details
        // stay reachable for active routes.
        if (!isInfo) {
            IconOnlySquareButton(
                iconResId = DesignSystemResources.drawable.ic_info_v2,
                contentDescription = stringResource(R.string.route_details),
                onClick = onRouteDetails,
            )
        }

        // The More button and its menu are left out when there are no bulk action groups.
        if (list.isNotEmpty()) {
            Box {
                IconOnlySquareButton(
                    iconResId = DesignSystemResources.drawable.ic_more_v2,
                    contentDescription = "More",
                    onClick = { menuExpanded.value = true },
                )

                // The menu is composed only while expanded and sits in the same Box as the More
                // button, which it is positioned against.
                if (menuExpanded.value) {
                    BulkActionsMenu(
                        itemGroups = list,
                        onDismissRequest = { menuExpanded.value = false },
                        onItemClick = { onBulkActionClick(it.id) },
                    )
                }
            }
        }
    }
}

/**
 * Current status with sample metrics and bulk actions and no expiration: full opacity, a resume
 * button, an info button and a More menu.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemCurrentStatusPreview() {
    val metrics = listOf(
        PropertyMetricUiState(
            UiText.Text("Arrival"),
            listOf(
                PropertyMetricUiState.StyledTextPart(UiText.Text("10:45 AM")),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    PropertyMetricUiState.StyledTextStyle.Superscript,
                ),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    PropertyMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        PropertyMetricUiState(
            UiText.Text("Time Windows"),
            UiText.Text("125"),
        ),
        PropertyMetricUiState(
            UiText.Text("Destination"),
            UiText.Text("125"),
        ),
    )

    RouteCardItem(
        routeCardItemUiState = RouteCardItemUiState(
            "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Current,
            metrics = metrics,
            routeBulkActionGroups = RouteBulkAction.entries
                .asGroupedBulkActionMenuUiState(true, true),
        ),
    )
}

@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemNextStatusPreviewPreview() {
    // Arrival metric is built from styled parts: plain time, a superscript part and an
    // error-styled part.
    val metrics = listOf(
        PropertyMetricUiState(
            UiText.Text("Arrival"),
            listOf(
                PropertyMetricUiState.StyledTextPart(UiText.Text("10:45 AM")),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    PropertyMetricUiState.StyledTextStyle.Superscript,
                ),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    PropertyMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        PropertyMetricUiState(
            UiText.Text("Time Windows"),
            UiText.Text("125"),
        ),
        PropertyMetricUiState(
            UiText.Text("Destination"),
            UiText.Text("125"),
        ),
    )

    // Next status with an expiration that is not expired: the warning banner shows, while the
    // content stays opaque and the buttons stay clickable.
    RouteCardItem(
        routeCardItemUiState = RouteCardItemUiState(
            "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Next,
            metrics = metrics,
            routeBulkActionGroups = RouteBulkAction.entries
                .asGroupedBulkActionMenuUiState(true, true),
            expiration = RouteExpirationUiState(
                label = UiText.of("Expiring in 6 days"),
                isExpired = false,
            ),
        ),
    )
}

@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemStartDelayedStatusPreview() {
    val metrics = listOf(
        PropertyMetricUiState(
            UiText.Text("Arrival"),
            listOf(
                PropertyMetricUiState.StyledTextPart(UiText.Text("10:45 AM")),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    PropertyMetricUiState.StyledTextStyle.Superscript,
                ),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    PropertyMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        PropertyMetricUiState(
            UiText.Text("Time Windows"),
            UiText.Text("125"),
        ),
        PropertyMetricUiState(
            UiText.Text("Destination"),
            UiText.Text("125"),
        ),
    )

    // StartDelayed turns the caption and time red and shows the start button plus the info button.
    RouteCardItem(
        routeCardItemUiState = RouteCardItemUiState(
            "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.StartDelayed,
            metrics = metrics,
            routeBulkActionGroups = RouteBulkAction.entries
                .asGroupedBulkActionMenuUiState(true, true),
        ),
    )
}

@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemCompletedStatusPreview() {
    val metrics = listOf(
        PropertyMetricUiState(
            UiText.Text("Arrival"),
            listOf(
                PropertyMetricUiState.StyledTextPart(UiText.Text("10:45 AM")),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text("+1"),
                    PropertyMetricUiState.StyledTextStyle.Superscript,
                ),
                PropertyMetricUiState.StyledTextPart(
                    UiText.Text(" +24m"),
                    PropertyMetricUiState.StyledTextStyle.Error,
                ),
            ),
        ),
        PropertyMetricUiState(
            UiText.Text("Time Windows"),
            UiText.Text("125"),
        ),
        PropertyMetricUiState(
            UiText.Text("Destination"),
            UiText.Text("125"),
        ),
    )

    // Completed status with no routeBulkActionGroups argument passed: actual time caption, a
    // neutral details button and no info button.
    RouteCardItem(
        routeCardItemUiState = RouteCardItemUiState(
            "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Today • 8:00 AM"),
            statusUiState = RouteStatusUiState.Completed,
            metrics = metrics,
        ),
    )
}

@LightAndDarkThemePreview
@Composable
internal fun RouteCardItemExpiredStatusPreview() {
    val metrics = listOf(
        PropertyMetricUiState(
            UiText.Text("Duration"),
            UiText.Text("17h 32m"),
        ),
        PropertyMetricUiState(
            UiText.Text("Distance"),
            UiText.Text("425 mi"),
        ),
        PropertyMetricUiState(
            UiText.Text("Orders"),
            UiText.Text("125"),
        ),
        PropertyMetricUiState(
            UiText.Text("Destinations"),
            UiText.Text("125"),
        ),
    )

    // Upcoming status with isExpired true: danger banner, content at 0.4 alpha, and the overlay
    // sends every tap on it to the expiration callback.
    RouteCardItem(
        routeCardItemUiState = RouteCardItemUiState(
            "1",
            name = "Morning Route 99",
            timeUiText = UiText.of("Oct 28 • 8:00 AM"),
            statusUiState = RouteStatusUiState.Upcoming,
            metrics = metrics,
            routeBulkActionGroups = RouteBulkAction.entries
                .asGroupedBulkActionMenuUiState(true, true),
            expiration = RouteExpirationUiState(
                label = UiText.of("Route Expired"),
                isExpired = true,
            ),
        ),
    )
}
