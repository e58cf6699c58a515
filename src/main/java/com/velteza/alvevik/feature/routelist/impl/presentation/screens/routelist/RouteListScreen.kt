/*
 * Renders the route list screen: a collapsible month calendar with a route list on phones, and a
 * vertical month calendar beside the route pane on wide tablets. RouteListScreen connects the view
 * model to the UI. It collects the UI state, turns scroll effects into LazyListState calls, and
 * pushes per-day route statuses into the calendar as colored indicators. The calendar's selected
 * date and month are sent back to the view model as events. RouteListScreenContent picks a layout
 * from the device class and the available width. Both layouts share RouteListContent, which
 * switches between loading, list and empty states inside a pull-to-refresh box.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.core.compose.components.SingleRowToolbar
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.calendar.CalendarDay
import com.velteza.alvevik.core.compose.components.calendar.VelteZaCalendar
import com.velteza.alvevik.core.compose.components.calendar.VelteZaCalendarState
import com.velteza.alvevik.core.compose.components.calendar.VelteZaVerticalMonthsCalendar
import com.velteza.alvevik.core.compose.components.calendar.rememberVelteZaCalendarState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.ui.extensions.ObserveFlowAsEvent
import com.velteza.alvevik.feature.route.api.R as RouteStringResources
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItem
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Entry point that wires the view model to the stateless content. It owns the list and calendar
 * states so that view-model effects and calendar changes go through one place.
 */
@Composable
fun RouteListScreen(
    modifier: Modifier = Modifier,
    viewModel: RouteListScreenViewModel = hiltViewModel(),
) {
    // The state is collected with the lifecycle, so collection pauses while the screen is below
    // the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Hoisted here so the ScrollToTop and ScrollToRoute effects and whichever layout is shown all
    // act on the same scroll position.
    val lazyListState = rememberLazyListState()

    // The calendar starts from the view model's selected date. From then on, the calendar reports
    // its own selection back through the DateSelected effect below.
    val calendarState = rememberVelteZaCalendarState(
        date = uiState.selectedDate,
    )

    // Effects are one-shot events, not state, so a scroll request is handled once and is not
    // replayed on recomposition.
    viewModel.uiEffect.ObserveFlowAsEvent { uiEffect ->
        when (uiEffect) {
            RouteListScreenUiEffect.ScrollToTop ->
                lazyListState.scrollToItem(0)

            is RouteListScreenUiEffect.ScrollToRoute -> {
                // One extra item beyond the routes means the date header is shown at item 0.
                val headerOffset =
                    if (lazyListState.layoutInfo.totalItemsCount > uiState.routes.size) 1 else 0
                // For example, with 4 routes and a header the list holds 5 items, so 5 > 4 gives
                // an offset of 1, and route index 2 scrolls to item 3. Without the header the
                // counts match and index 2 is item 2.
                lazyListState.scrollToItem(uiEffect.index + headerOffset)
            }
        }
    }

    // Theme colors are resolved here because the effect below runs outside of composition.
    val accentPrimary = VelteZaTheme.colors.accentPrimary
    val accentDanger = VelteZaTheme.colors.accentDanger
    val accentPositive = VelteZaTheme.colors.accentPositive
    val greenDark = VelteZaLiteralColorValues.greenDark

    // This reruns only when the status map changes. Each day's status list becomes a list of
    // indicator colors in the same order, one per status, and any status other than the four
    // listed uses the primary accent.
    LaunchedEffect(uiState.selectedMonthRouteStatusesByDay) {
        calendarState.dayMap = (
            uiState.selectedMonthRouteStatusesByDay.mapValues { (_, statuses) ->
                CalendarDay(
                    indicators = statuses.map { status ->
                        when (status) {
                            RouteStatusUiState.Current -> greenDark
                            RouteStatusUiState.Next -> accentPrimary
                            RouteStatusUiState.StartDelayed -> accentDanger
                            RouteStatusUiState.Completed -> accentPositive
                            else -> accentPrimary
                        }
                    },
                )
            }
        )
    }

    // LaunchedEffect also runs when it first enters composition, so the calendar's initial date is
    // sent once as DateSelected, and again on every later change of selection.
    LaunchedEffect(calendarState.selectedDate) {
        viewModel.onUiEvent(
            RouteListScreenUiEvent.DateSelected(
                date = calendarState.selectedDate,
            ),
        )
    }

    val isDarkMode = VelteZaTheme.isDarkMode
    // Both appearance flags are the inverse of dark mode. The status and navigation bar colors
    // come from the current theme.
    UpdateSystemBarsAppearance(
        !isDarkMode,
        !isDarkMode,
        VelteZaTheme.colors.background,
        VelteZaTheme.colors.navigationBarBackground,
    )

    // Only plain state, hoisted states and a single event callback pass below this point, so the
    // content can be composed without a view model.
    RouteListScreenContent(
        uiState = uiState,
        calendarState = calendarState,
        lazyListState = lazyListState,
        onUiEvent = viewModel::onUiEvent,
        modifier = modifier,
    )
}

/**
 * Stateless screen body. It reports month changes and chooses the phone or tablet layout from the
 * device class and the measured width.
 */
@Composable
fun RouteListScreenContent(
    uiState: RouteListScreenUiState,
    calendarState: VelteZaCalendarState,
    lazyListState: LazyListState,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val deviceSize = currentDeviceSizeConfiguration()
    // Both tablet orientations count as tablet here. The final choice also depends on the width
    // check below.
    val isTablet = deviceSize == DeviceSizeConfiguration.TABLET_PORTRAIT ||
        deviceSize == DeviceSizeConfiguration.TABLET_LANDSCAPE

    // This effect sits above the layout branch, so MonthChanged is not re-sent when the layout
    // switches. It fires on first composition and on each change of the calendar's current month.
    LaunchedEffect(calendarState.currentMonth) {
        onUiEvent(
            RouteListScreenUiEvent.MonthChanged(
                month = calendarState.currentMonth,
            ),
        )
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // MIN_TWO_PANE_WIDTH works out to 360 + 288 + 2 × 24 = 696 dp. A tablet narrower than
        // that, such as in split screen, falls back to the phone layout.
        if (isTablet && maxWidth >= MIN_TWO_PANE_WIDTH) {
            TabletRouteListLayout(
                state = uiState,
                calendarState = calendarState,
                lazyListState = lazyListState,
                onUiEvent = onUiEvent,
            )
        } else {
            // Phones always land here, as do tablets below the two-pane width.
            PhoneRouteListLayout(
                state = uiState,
                calendarState = calendarState,
                lazyListState = lazyListState,
                onUiEvent = onUiEvent,
            )
        }
    }
}

/**
 * Single-column layout: a toolbar, a collapsible calendar, the route list filling the remaining
 * height, and bottom action buttons.
 */
@Composable
internal fun PhoneRouteListLayout(
    modifier: Modifier = Modifier,
    state: RouteListScreenUiState,
    calendarState: VelteZaCalendarState,
    lazyListState: LazyListState,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
) {
    // The phone calendar reports no visible-month set of its own, so the single current month is
    // sent as the visible set. The effect also fires when this layout enters composition, for
    // example after a switch from the tablet layout.
    LaunchedEffect(calendarState.currentMonth) {
        onUiEvent(
            RouteListScreenUiEvent.VisibleMonthsChanged(
                months = setOf(calendarState.currentMonth),
            ),
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("route_list_phone_layout")
            .background(VelteZaTheme.colors.background),
    ) {
        // Tapping the month text in the toolbar expands or collapses the calendar, and the text
        // always shows the calendar's current month label.
        TopToolbarSection(
            onClickMenuIcon = {
                onUiEvent(RouteListScreenUiEvent.OnClickMenuIcon)
            },
            onClickEndContent = { calendarState.toggleExpanded() },
            endContentText = calendarState.monthDisplayText,
        )

        // A higher zIndex makes the calendar draw above the list wherever the two overlap.
        VelteZaCalendar(
            state = calendarState,
            modifier = Modifier.zIndex(1f),
        )

        // Weight 1 gives the list whatever height the toolbar, calendar and bottom buttons leave.
        // Passing the calendar's nested-scroll connection lets list scrolling drive the calendar's
        // collapse, but only while the list state is shown.
        RouteListContent(
            modifier = Modifier.weight(1f),
            uiState = state,
            lazyListState = lazyListState,
            onUiEvent = onUiEvent,
            nestedScrollModifier = Modifier.nestedScroll(calendarState.nestedScrollConnection),
        )

        // Emptiness here comes from the route list itself, and it only changes the style of the
        // create button.
        BottomButtonsSection(
            isEmpty = state.routes.isEmpty(),
            isCreateNewRouteAvailable = state.isCreateNewRouteAvailable,
            onClickCreateNewRoute = { onUiEvent(RouteListScreenUiEvent.OnClickCreateNewRoute) },
            onClickSearch = { onUiEvent(RouteListScreenUiEvent.OnClickSearch) },
        )
    }
}

/**
 * Two-pane layout: a top bar with the actions, a fixed-width vertical month calendar, and a route
 * pane that fills the remaining width.
 */
@Composable
internal fun TabletRouteListLayout(
    modifier: Modifier = Modifier,
    state: RouteListScreenUiState,
    calendarState: VelteZaCalendarState,
    lazyListState: LazyListState,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
) {
    // Emptiness is taken from the content state, so a loading state counts as not empty.
    val isEmptyState =
        state.listContentState == RouteListScreenUiState.RouteListContentState.EMPTY
    // In the empty state the pane shows its own plan button, so the top-bar create action is
    // hidden to avoid showing two.
    val isCreateNewRouteButtonVisible = state.isCreateNewRouteAvailable && !isEmptyState

    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("route_list_tablet_layout")
            .background(VelteZaTheme.colors.background),
    ) {
        TabletTopBar(
            isCreateNewRouteAvailable = isCreateNewRouteButtonVisible,
            onClickMenuIcon = { onUiEvent(RouteListScreenUiEvent.OnClickMenuIcon) },
            onClickCreateNewRoute = { onUiEvent(RouteListScreenUiEvent.OnClickCreateNewRoute) },
            onClickSearchRoute = { onUiEvent(RouteListScreenUiEvent.OnClickSearch) },
            modifier = Modifier.zIndex(1f),
        )

        Row(modifier = Modifier.fillMaxSize()) {
            // Unlike the phone calendar, this calendar reports the full set of months currently on
            // screen.
            VelteZaVerticalMonthsCalendar(
                state = calendarState,
                onVisibleMonthsChanged = { visibleMonths ->
                    onUiEvent(
                        RouteListScreenUiEvent.VisibleMonthsChanged(
                            months = visibleMonths,
                        ),
                    )
                },
                modifier = Modifier
                    .width(TABLET_CALENDAR_PANE_WIDTH)
                    .fillMaxHeight()
                    .testTag("route_list_calendar_pane"),
            )

            // Landscape changes both the card width cap and the empty-state placement below.
            val isLandscape =
                currentDeviceSizeConfiguration() == DeviceSizeConfiguration.TABLET_LANDSCAPE

            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(VelteZaTheme.colors.backgroundUnderlay),
            ) {
                // In landscape the route cards are centered and capped in width.
                val routePaneModifier = if (isLandscape && !isEmptyState) {
                    // Caps the pane at 600 + 2 × 24 = 648 dp, so cards are at most 600 dp wide
                    // after the 24 dp side padding, and centers it. The empty state keeps full
                    // width so its fixed start inset lines up.
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .widthIn(max = ROUTE_CARD_MAX_WIDTH + ROUTE_PANE_HORIZONTAL_PADDING * 2)
                        .fillMaxWidth()
                        .fillMaxHeight()
                } else {
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                }

                // The tablet pane adds the date header and the empty-state plan button, and pins
                // the empty state to the top start instead of the center.
                RouteListContent(
                    modifier = routePaneModifier,
                    uiState = state,
                    lazyListState = lazyListState,
                    onUiEvent = onUiEvent,
                    contentPadding = PaddingValues(
                        start = ROUTE_PANE_HORIZONTAL_PADDING,
                        top = 42.dp,
                        end = ROUTE_PANE_HORIZONTAL_PADDING,
                        bottom = 16.dp,
                    ),
                    showDateHeader = true,
                    showEmptyStatePlanButton = true,
                    emptyStateAlignment = Alignment.TopStart,
                    emptyStateContentPadding = PaddingValues(
                        start = if (isLandscape) {
                            // The start inset is a fixed offset from the pane edge: 160 dp in
                            // landscape, 86 dp in portrait.
                            TABLET_LANDSCAPE_EMPTY_STATE_START
                        } else {
                            TABLET_PORTRAIT_EMPTY_STATE_START
                        },
                        // The artwork has a transparent inset at its top edge.
                        top = (
                            if (isLandscape) {
                                // Top padding ends up as 256 − 7.8 = 248.2 dp in landscape, or 148
                                // − 7.8 = 140.2 dp in portrait, so the visible artwork starts at
                                // the intended height.
                                TABLET_LANDSCAPE_EMPTY_STATE_TOP
                            } else {
                                TABLET_PORTRAIT_EMPTY_STATE_TOP
                            }
                            ) - EMPTY_STATE_ICON_ART_TOP_INSET,
                        end = VelteZaTheme.dimens.extraLargeSpacing,
                        bottom = EMPTY_STATE_VERTICAL_PADDING,
                    ),
                )
            }
        }
    }
}

/**
 * The tablet toolbar carries search and, when allowed, a text create action, in place of the
 * phone's bottom buttons and month toggle.
 */
@Composable
internal fun TabletTopBar(
    modifier: Modifier = Modifier,
    isCreateNewRouteAvailable: Boolean,
    onClickMenuIcon: () -> Unit,
    onClickCreateNewRoute: () -> Unit,
    onClickSearchRoute: () -> Unit,
) {
    SingleRowToolbar(
        title = stringResource(RouteStringResources.string.route_list_screen_title),
        modifier = modifier,
        titleColor = VelteZaTheme.colors.textHard,
        titleStyle = VelteZaTheme.typography.text24Regular,
        verticalArrangement = Arrangement.Center,
        startIcon = {
            IconOnlyCircleButton(
                iconResId = DesignSystemResources.drawable.ic_menu_v2,
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = VelteZaTheme.colors.textSoft,
                ),
                onClick = onClickMenuIcon,
            )
        },
        endIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconOnlyCircleButton(
                    iconResId = DesignSystemResources.drawable.ic_search_v2,
                    contentDescription = null,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = VelteZaTheme.colors.textSoft,
                    ),
                    onClick = onClickSearchRoute,
                )
                // The caller passes false in the empty state as well, not only when creating is
                // unavailable.
                if (isCreateNewRouteAvailable) {
                    TopBarTextAction(
                        icon = DesignSystemResources.drawable.ic_plus,
                        text = stringResource(RouteStringResources.string.route_bulk_action_create_new_route),
                        onClick = onClickCreateNewRoute,
                        modifier = Modifier.testTag("route_list_top_bar_plan_button"),
                    )
                }
            }
        },
    )
}

/**
 * A compact icon-plus-label action. The icon is a drawable resource id, and the whole row, padding
 * included, is the tap target.
 */
@Composable
internal fun TopBarTextAction(
    icon: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = VelteZaTheme.dimens.smallSpacing,
                vertical = VelteZaTheme.dimens.extraSmallSpacing,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing),
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(VelteZaTheme.dimens.iconSizeSmall),
            tint = VelteZaTheme.colors.textSoft,
        )
        Text(
            text = text,
            color = VelteZaTheme.colors.textHard,
            maxLines = 1,
            style = VelteZaTheme.typography.text16Regular,
        )
    }
}

/**
 * Phone toolbar. Its end content is the month label with a dropdown arrow that opens or closes the
 * calendar.
 */
@Composable
internal fun TopToolbarSection(
    modifier: Modifier = Modifier,
    onClickMenuIcon: () -> Unit = {},
    onClickEndContent: () -> Unit = {},
    endContentText: String,
) {
    SingleRowToolbar(
        title = stringResource(RouteStringResources.string.route_list_screen_title),
        modifier = modifier,
        titleColor = VelteZaTheme.colors.textHard,
        titleStyle = VelteZaTheme.typography.text24Regular,
        verticalArrangement = Arrangement.Center,
        startIcon = {
            IconOnlyCircleButton(
                iconResId = DesignSystemResources.drawable.ic_menu_v2,
                contentDescription = null,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = VelteZaTheme.colors.textSoft,
                ),
                onClick = { onClickMenuIcon() },
            )
        },
        endIcon = {
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClickEndContent() },
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is clipped to one line with an ellipsis so a long month name cannot
                // push the title. The surrounding row has its click ripple turned off.
                Text(
                    text = endContentText,
                    color = VelteZaTheme.colors.textHard,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text16Regular,
                )
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = VelteZaTheme.colors.textSoft,
                )
            }
        },
    )
}

/**
 * Lazy list of route cards with an optional date header as the first item. Every card callback is
 * wrapped in an event that carries the tapped route's state.
 */
@Composable
internal fun RouteListState(
    modifier: Modifier = Modifier,
    state: RouteListScreenUiState,
    lazyListState: LazyListState = rememberLazyListState(),
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    showDateHeader: Boolean = false,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // When shown, the header takes item 0, which is why ScrollToRoute shifts route indices by
        // one.
        if (showDateHeader) {
            item(key = "date_header") {
                SelectedDateHeader(date = state.selectedDate)
            }
        }

        val routes = state.routes
        // Items are keyed by route id, so ids must be unique within the list. LazyColumn rejects
        // duplicate keys, and stable keys keep each card's state attached to its route when the
        // list reorders.
        items(items = routes, key = { it.id }) { routeUiState ->
            RouteCardItem(
                routeCardItemUiState = routeUiState,
                onClick = {
                    onUiEvent(
                        RouteListScreenUiEvent.OnClickRouteCardItem(routeUiState),
                    )
                },
                onClickRouteInfo = { onUiEvent(RouteListScreenUiEvent.OnClickRouteInfo(routeUiState)) },
                onClickRouteBulkActionItem = { action ->
                    onUiEvent(RouteListScreenUiEvent.OnClickRouteBulkActionItem(routeUiState, action))
                },
                onClickExpiration = { onUiEvent(RouteListScreenUiEvent.OnClickExpiration(routeUiState)) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows the selected date as an abbreviated weekday, abbreviated month and unpadded day of month,
 * in the default locale.
 */
@Composable
internal fun SelectedDateHeader(
    modifier: Modifier = Modifier,
    date: LocalDate,
) {
    // The formatter is built once while this composable stays in composition, so it keeps the
    // locale that was current when it was created.
    val formatter = remember {
        DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
    }

    Text(
        text = date.format(formatter),
        modifier = modifier,
        color = VelteZaTheme.colors.textNormal,
        style = VelteZaTheme.typography.text22Regular,
    )
}

/**
 * Wraps the content state in pull-to-refresh. The defaults describe the phone look, and the tablet
 * overrides padding, header, plan button and empty-state placement.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RouteListContent(
    modifier: Modifier = Modifier,
    uiState: RouteListScreenUiState,
    lazyListState: LazyListState,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
    nestedScrollModifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    showDateHeader: Boolean = false,
    showEmptyStatePlanButton: Boolean = false,
    emptyStateAlignment: Alignment = Alignment.Center,
    emptyStateContentPadding: PaddingValues = PaddingValues(
        horizontal = VelteZaTheme.dimens.extraLargeSpacing,
        vertical = EMPTY_STATE_VERTICAL_PADDING,
    ),
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // The refreshing flag comes only from the UI state. A pull only emits OnPullToRefresh, and the
    // indicator stays up until the view model sets isRefreshing.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = {
            onUiEvent(RouteListScreenUiEvent.OnPullToRefresh)
        },
        modifier = modifier.background(VelteZaTheme.colors.backgroundUnderlay),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = uiState.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                color = VelteZaTheme.colors.textOnAccentPositive,
                containerColor = VelteZaTheme.colors.accentPositive,
            )
        },
    ) {
        // Each content state gets its own composable, so the list, and with it the nested-scroll
        // link to the calendar, exists only in the LIST state.
        when (uiState.listContentState) {
            RouteListScreenUiState.RouteListContentState.LOADING ->
                LoadingState()

            // The nested-scroll modifier is applied only to the list, so loading and empty states
            // never collapse the calendar.
            RouteListScreenUiState.RouteListContentState.LIST ->
                RouteListState(
                    modifier = nestedScrollModifier,
                    state = uiState,
                    lazyListState = lazyListState,
                    onUiEvent = onUiEvent,
                    contentPadding = contentPadding,
                    showDateHeader = showDateHeader,
                )

            // Create taps from the empty state reuse the same OnClickCreateNewRoute event as the
            // toolbar and bottom buttons.
            RouteListScreenUiState.RouteListContentState.EMPTY ->
                EmptyRouteListState(
                    showPlanButton = showEmptyStatePlanButton,
                    onClickCreateNewRoute = {
                        onUiEvent(RouteListScreenUiEvent.OnClickCreateNewRoute)
                    },
                    contentAlignment = emptyStateAlignment,
                    contentPadding = emptyStateContentPadding,
                )
        }
    }
}

/**
 * Illustration, title, subtitle and an optional create button, placed within the full area by the
 * given alignment.
 */
@Composable
internal fun EmptyRouteListState(
    showPlanButton: Boolean,
    onClickCreateNewRoute: () -> Unit,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = VelteZaTheme.dimens.extraLargeSpacing,
        vertical = EMPTY_STATE_VERTICAL_PADDING,
    ),
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag("route_list_empty_state"),
        contentAlignment = contentAlignment,
    ) {
        // Padding comes before the width cap, so the text column is at most 310 dp wide inside the
        // padding. Vertical scroll keeps everything reachable when the height is short.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(contentPadding)
                .widthIn(max = EMPTY_STATE_CONTENT_MAX_WIDTH)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        ) {
            // Shifts the artwork so its visible part lines up with the text below.
            Box(
                modifier = Modifier.offset(x = -EMPTY_STATE_ICON_ART_START_INSET),
            ) {
                // A separate drawable is used in dark mode. Both are drawn at 100 dp, shifted left
                // by the start inset above.
                Image(
                    painter = if (VelteZaTheme.isDarkMode) {
                        painterResource(DesignSystemResources.drawable.route_list_empty_dark)
                    } else {
                        painterResource(DesignSystemResources.drawable.route_list_empty)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(EMPTY_STATE_ICON_SIZE)
                        .testTag("route_list_empty_state_icon"),
                )
            }

            Text(
                text = stringResource(RouteStringResources.string.route_list_empty_title),
                modifier = Modifier.testTag("route_list_empty_state_title"),
                color = VelteZaTheme.colors.textHard,
                style = VelteZaTheme.typography.text24Regular,
            )

            Text(
                text = stringResource(RouteStringResources.string.route_list_empty_subtitle),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text14Regular,
            )

            // Only the tablet passes true. On phones, creating is done from the bottom buttons.
            if (showPlanButton) {
                VelteZaButton(
                    text = stringResource(RouteStringResources.string.route_bulk_action_create_new_route),
                    startIconResId = DesignSystemResources.drawable.ic_plus,
                    modifier = Modifier.testTag("route_list_empty_state_plan_button"),
                    style = VelteZaButtonStyle.ACCENT,
                    textStyle = VelteZaTheme.typography.text14SemiBold,
                    contentPadding = EMPTY_STATE_BUTTON_CONTENT_PADDING,
                    onClick = onClickCreateNewRoute,
                )
            }
        }
    }
}

/**
 * Full-size centered spinner shown while the content state is LOADING.
 */
@Composable
internal fun LoadingState(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = VelteZaTheme.colors.accentPositive,
        )
    }
}

/**
 * Phone-only bottom actions. With create available, a weighted create button sits beside a square
 * search icon, and otherwise a single weighted search button fills the row.
 */
@Composable
internal fun BottomButtonsSection(
    modifier: Modifier = Modifier,
    isEmpty: Boolean,
    isCreateNewRouteAvailable: Boolean = false,
    onClickCreateNewRoute: () -> Unit = {},
    onClickSearch: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing)
            .padding(vertical = VelteZaTheme.dimens.mediumSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
    ) {
        // With no routes, the create button uses the accent style to stand out, and otherwise it
        // uses the neutral style.
        if (isCreateNewRouteAvailable) {
            VelteZaButton(
                text = stringResource(RouteStringResources.string.route_bulk_action_create_new_route),
                modifier = Modifier.weight(weight = 1f),
                startIconResId = DesignSystemResources.drawable.ic_create_route_v2,
                style = if (isEmpty) {
                    VelteZaButtonStyle.ACCENT
                } else {
                    VelteZaButtonStyle.NEUTRAL
                },
                onClick = { onClickCreateNewRoute() },
            )

            IconOnlySquareButton(
                iconResId = DesignSystemResources.drawable.ic_search_route_v2,
                contentDescription = null,
                onClick = { onClickSearch() },
            )
        } else {
            // Without create access, search gets a full text button instead of the icon-only one.
            VelteZaButton(
                text = stringResource(RouteStringResources.string.route_search),
                modifier = Modifier.weight(weight = 1f),
                startIconResId = DesignSystemResources.drawable.ic_search_route_v2,
                style = VelteZaButtonStyle.NEUTRAL,
                onClick = { onClickSearch() },
            )
        }
    }
}

/**
 * The fixed width of the tablet calendar pane, and the first part of the two-pane width threshold.
 */
internal val TABLET_CALENDAR_PANE_WIDTH = 360.dp
/**
 * The widest a route card gets in tablet landscape. Pane side padding is added on top of this for
 * the cap.
 */
internal val ROUTE_CARD_MAX_WIDTH = 600.dp
internal val ROUTE_PANE_HORIZONTAL_PADDING = 24.dp
/**
 * The narrowest acceptable route card. Together with padding it sets the smallest route pane.
 */
internal val MIN_ROUTE_CARD_WIDTH = 288.dp
/**
 * 288 + 2 × 24 = 336 dp.
 */
internal val MIN_ROUTE_PANE_WIDTH = MIN_ROUTE_CARD_WIDTH + ROUTE_PANE_HORIZONTAL_PADDING * 2
/**
 * 360 + 336 = 696 dp, the minimum width at which a tablet gets the two-pane layout.
 */
internal val MIN_TWO_PANE_WIDTH = TABLET_CALENDAR_PANE_WIDTH + MIN_ROUTE_PANE_WIDTH
internal val EMPTY_STATE_ICON_SIZE = 100.dp
/**
 * Horizontal inset inside the empty-state artwork. The image is offset left by this amount.
 */
internal val EMPTY_STATE_ICON_ART_START_INSET = 15.5.dp
/**
 * Vertical inset inside the empty-state artwork, subtracted from the tablet top padding.
 */
internal val EMPTY_STATE_ICON_ART_TOP_INSET = 7.8.dp
internal val EMPTY_STATE_CONTENT_MAX_WIDTH = 310.dp
/**
 * Default vertical padding for the empty state, and the bottom padding on tablets.
 */
internal val EMPTY_STATE_VERTICAL_PADDING = 56.dp
/**
 * Tablet portrait empty-state top, before the artwork inset is subtracted.
 */
internal val TABLET_PORTRAIT_EMPTY_STATE_TOP = 148.dp
internal val TABLET_PORTRAIT_EMPTY_STATE_START = 86.dp
/**
 * Tablet landscape empty-state top, before the artwork inset is subtracted.
 */
internal val TABLET_LANDSCAPE_EMPTY_STATE_TOP = 256.dp
internal val TABLET_LANDSCAPE_EMPTY_STATE_START = 160.dp

/**
 * Zero vertical padding leaves the button height to VelteZaButton itself. Only the horizontal
 * inset is overridden.
 */
internal val EMPTY_STATE_BUTTON_CONTENT_PADDING = PaddingValues(
    horizontal = 8.dp,
    vertical = 0.dp,
)
