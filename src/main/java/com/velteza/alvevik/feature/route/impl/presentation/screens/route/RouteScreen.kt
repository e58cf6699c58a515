/*
 * Builds the route screen: a map, a list of route addresses, a header and footer buttons. On
 * phones and tablet portrait the list sits in a draggable bottom sheet over the map; on tablet
 * landscape it sits in a fixed 500dp left pane beside the map. The public RouteScreen collects the
 * view model's state, turns some UI events into navigation callbacks and passes the rest to the
 * view model, while the internal RouteScreen picks the layout from the device size configuration.
 * Both layouts share one lazy list state and one exit-until-collapsed scroll behavior, so list
 * scrolling drives the header collapse. MainView holds the map camera and centre/follow flags, and
 * FooterButtonsContainer holds the bulk-actions menu flag.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.rememberCameraPositionState
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandleHeight
import com.velteza.alvevik.core.compose.components.BottomSheetWithStickyFooter
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionsMenu
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.core.ui.extensions.ObserveFlowAsEvent
import com.velteza.alvevik.core.ui.extensions.isFullyExpanded
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiComponent
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteCrewRow
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteLockedBanner
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteLockedBannerHeight
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenBottomSheetContent
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeader
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeaderLevel
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeaderUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.ScrollResponsiveAppBar
import com.velteza.alvevik.feature.route.impl.presentation.components.isDarkStyleType
import com.velteza.alvevik.feature.route.impl.presentation.navigation.LocalLiveMapOwnership
import kotlinx.coroutines.launch

/**
 * Threshold passed to isFullyExpanded to decide whether the scroll-responsive app bar is placed in
 * the sheet. It differs from the 0.01 threshold used for the sheet's own fully-expanded flag, so
 * the two flags are computed separately and can disagree during a drag.
 */
internal const val AppBarFullyExpandedThreshold = 0.1f

/**
 * Stateful entry point: reads uiState from the view model with lifecycle-aware collection, which
 * pauses while the lifecycle is below started. Only events that need navigation are handled here;
 * every event reaching the final else goes to model.onUiEvent, so the view model never receives
 * the navigation events caught above it.
 */
@Composable
fun RouteScreen(
    modifier: Modifier = Modifier,
    model: RouteScreenViewModel = hiltViewModel(),
    onNavigateAddress: (position: Int) -> Unit = { _ -> },
    onNavigateCrew: (position: Int) -> Unit = { _ -> },
    onNavigateMap: (position: Int) -> Unit = { _ -> },
    onNavigateRouteDetails: (routeId: String) -> Unit = { _ -> },
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // After a route is optimized from orders, warn about orders that were not routed to the current route.
    RouteFeatureEventBus.routeOptimizedFromOrders.ObserveFlowAsEvent {
        model.checkAndWarnIfCurrentRouteHasUnroutedOrders()
    }
    RouteScreen(
        modifier = modifier,
        state = uiState,
        onUiEvent = { event ->

            val (eventTypeFound, index) = event.isEventTypeAddressInfoForBundledAddress()
            if (eventTypeFound && index != null) {
                onNavigateCrew(index.indexInRoute)
            } else if (event is RouteScreenUiEvent.OnClickAddressInfo) {
                onNavigateMap(event.address.indexInRoute)
            } else if (event is RouteScreenUiEvent.OnClickRouteDetails) {
                // A blank routeId drops the click entirely: it neither navigates nor reaches the
                // model.
                if (uiState.routeId.isNotBlank()) {
                    onNavigateRouteDetails(uiState.routeId)
                }
            } else {
                model.onUiEvent(event)
            }
        },
        onNavigateAddress = onNavigateAddress
    )
}


/**
 * Stateless layout: everything drawn comes from state, and all interactions leave through
 * onUiEvent, except address navigation, which is triggered here from state.clickedAddressPosition.
 * Values computed before the when over config, such as the header state and heights, are shared by
 * both layouts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RouteScreen(
    modifier: Modifier = Modifier,
    state: RouteScreenUiState,
    onUiEvent: (RouteScreenUiEvent) -> Unit,
    onNavigateAddress: (position: Int) -> Unit = { _ -> },
) {
    // Every when over config below lists the configurations without an else branch, so each one
    // must cover all of them.
    val config = currentDeviceSizeConfiguration()
    val coroutineScope = rememberCoroutineScope()
    // The initial first-visible index applies only when the list state is first created; later
    // changes to nextToVisitAddressPosition do not scroll the list from here.
    val lazyListState = rememberLazyListState(state.nextToVisitAddressPosition)
    // One scroll behavior is connected through nestedScroll on the outer container and given to
    // ScrollResponsiveAppBar, so list scrolling drives its collapse; its collapsedFraction is also
    // read by the sheet-swipe rule.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // The progress bar appears at full opacity at once (initialAlpha 1f) and fades out over 100
    // ms; zIndex 2f draws it above its siblings.
    AnimatedVisibility(
        visible = state.isLoading,
        modifier = Modifier.zIndex(2f),
        enter = fadeIn(initialAlpha = 1f),
        exit = fadeOut(animationSpec = tween(100)),
    ) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }

    // Base header state; each header variant below copies it and only sets the level.
    val headerState = RouteScreenHeaderUiState(
        title = state.routeName,
        subtitle = state.headerSubtitle.value,
        subtitleErrorText = state.lateArrivalTimeText.value,
        metrics = state.metrics,
    )
    // Sheet peek height per configuration. With an unlocked route on a phone the sheet peeks
    // 149dp; on a locked route the banner height minus the drag handle height is added, to account
    // for the locked banner the sheet then shows.
    val peekHeight: Dp = when (config) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 149.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 181.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 157.dp
    }
    val sheetPeekHeight = peekHeight +
        if (state.isRouteLocked) {
            RouteLockedBannerHeight - BottomSheetDragHandleHeight
        } else {
            0.dp
        }
    // This toolbar height and the per-configuration height below go to ScrollResponsiveAppBar in
    // every layout, as its collapsed and expanded heights; for example, the expanded height is
    // 205dp on phones and 237dp on tablet portrait.
    val tabletLandscapeAppBarHeight = VelteZaTheme.dimens.toolbarHeight
    val tabletLandscapeBottomSheetPeekHeight: Dp = when (config) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 205.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 237.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 213.dp
    }

    val clickedAddressPosition = state.clickedAddressPosition
    // Keyed on the position, so the effect runs once per distinct value. A non-null value triggers
    // navigation and then OnAddressNavigationHandled, so the model can clear it; a null value does
    // nothing. Setting the same position again with no change in between does not relaunch the
    // effect.
    LaunchedEffect(clickedAddressPosition) {
        if (clickedAddressPosition != null) {
            onNavigateAddress(clickedAddressPosition)
            onUiEvent(RouteScreenUiEvent.OnAddressNavigationHandled)
        }
    }

    when (config) {

        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE,
        DeviceSizeConfiguration.TABLET_PORTRAIT, -> {
            // Phone and tablet-portrait layout: the address list lives in a bottom sheet over the
            // map.
            val scaffoldState = rememberBottomSheetScaffoldState()
            // Both flags are state-backed booleans read from the same sheet state with different
            // thresholds. isBottomSheetFullyExpanded drives the swipe rule, the status bar icons,
            // the footer toggle and the map's alpha; isAppBarFullyExpanded only controls whether
            // the app bar is placed in the sheet.
            val isBottomSheetFullyExpanded by scaffoldState.bottomSheetState.isFullyExpanded(threshold = 0.01f)
            val isAppBarFullyExpanded by scaffoldState.bottomSheetState.isFullyExpanded(
                threshold = AppBarFullyExpandedThreshold
            )
            // The sheet may only be dragged while its list and app bar are scrolled to the top, or while it is not fully expanded
            val isSheetSwipeEnabled by remember(scaffoldState, lazyListState) {
                derivedStateOf {
                    // && binds tighter than ||, so this reads as (list at item 0, offset 0 and app
                    // bar less than 1% collapsed) or (sheet not fully expanded). For example, a
                    // fully expanded sheet with the list scrolled to item 3 has swiping disabled.
                    lazyListState.firstVisibleItemIndex == 0 &&
                        lazyListState.firstVisibleItemScrollOffset == 0 &&
                        scrollBehavior.state.collapsedFraction < 0.01f ||
                        !isBottomSheetFullyExpanded
                }
            }
            val isDarkMode = VelteZaTheme.isDarkMode
            // When the sheet is fully expanded the map is hidden, so the icons follow the theme
            // alone. Otherwise dark icons are used only in light theme over a map style that is
            // not dark. For example, light theme with a dark map style gives light icons until the
            // sheet is fully expanded.
            val useDarkStatusBarIcons = if (isBottomSheetFullyExpanded) {
                !isDarkMode
            } else {
                !state.mapUiState.mapType.isDarkStyleType() && !isDarkMode
            }
            UpdateSystemBarsAppearance(
                useDarkStatusBarIcons,
                !isDarkMode,
                navigationBarColor = VelteZaTheme.colors.navigationBarBackground,
            )
            // Attaching the nested-scroll connection here lets scrolling inside the sheet reach
            // the app bar's scroll behavior. The map content gets a bottom padding equal to the
            // peek height minus the sheet corner radius, floored at 0dp; with a 149dp peek, that
            // is 149dp minus the radius.
            BottomSheetWithStickyFooter(
                modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                sheetState = scaffoldState,
                sheetPeekHeight = sheetPeekHeight,
                sheetContent = {
                    if (isAppBarFullyExpanded) {
                        // The app bar is composed only while isAppBarFullyExpanded is true;
                        // otherwise the sheet shows just the list. The collapsed variant uses the
                        // collapse progress as its text alpha, and only the expanded variant wires
                        // the info button to OnClickRouteDetails.
                        ScrollResponsiveAppBar(
                            collapsedAppBarContent = { progress ->
                                RouteScreenHeader(
                                    state = headerState.copy(
                                        level = RouteScreenHeaderLevel.Collapsed(textsAlpha = progress)
                                    ),
                                    startIcon = R.drawable.ic_menu_v2,
                                    startIconEnabled = true,
                                    configuration = config,
                                    onSearchClick = { onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(RouteBulkAction.SEARCH_IN_ROUTE)) },
                                    onStartIconClick = { onUiEvent(RouteScreenUiEvent.OnClickMenuIcon) },
                                )
                            },
                            expandedAppBarContent = {
                                RouteScreenHeader(
                                    state = headerState.copy(
                                        level = RouteScreenHeaderLevel.Expanded
                                    ),
                                    startIcon = R.drawable.ic_menu_v2,
                                    startIconEnabled = true,
                                    configuration = config,
                                    onSearchClick = { onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(RouteBulkAction.SEARCH_IN_ROUTE)) },
                                    onStartIconClick = { onUiEvent(RouteScreenUiEvent.OnClickMenuIcon) },
                                    onInfoClick = { onUiEvent(RouteScreenUiEvent.OnClickRouteDetails) },
                                )
                            },
                            belowTopBarContent = {
                                if (state.isRouteLocked) {
                                    RouteLockedBanner()
                                }
                            },
                            belowTopBarHeight = if (state.isRouteLocked) RouteLockedBannerHeight else 0.dp,
                            collapsedAppBarHeight = tabletLandscapeAppBarHeight,
                            expandedHeight = tabletLandscapeBottomSheetPeekHeight,
                            scrollBehavior = scrollBehavior,
                        )
                    }
                    RouteScreenBottomSheetContent(
                        modifier = Modifier.fillMaxWidth(),
                        listState = lazyListState,
                        nextToVisitAddressPosition = state.nextToVisitAddressPosition,
                        addressItemUiStateList = state.addressItemUiStateList,
                        configuration = config,
                        onUiEvent = onUiEvent,
                    )
                },
                footer = {
                    FooterButtonsContainer(
                        state = state.footerMainButtonUiState,
                        crewUiState = state.crewUiState,
                        configuration = config,
                        isMapVisible = isBottomSheetFullyExpanded,
                        isRouteLocked = state.isRouteLocked,
                        bulkActionGroups = state.bulkActionGroups,
                        onAction = { action -> onUiEvent(RouteScreenUiEvent.OnClickFooterMainButtonAction(action)) },
                        onToggle = {
                            coroutineScope.launch {
                                // expand and partialExpand suspend while the sheet animates, hence
                                // the coroutine. A fully expanded sheet goes back to its peek
                                // height, and any other position goes to full expansion.
                                // isMapVisible receives the fully-expanded flag, so the toggle's
                                // icon reflects whether the list covers the map.
                                if (isBottomSheetFullyExpanded) {
                                    scaffoldState.bottomSheetState.partialExpand()
                                } else {
                                    scaffoldState.bottomSheetState.expand()
                                }
                            }
                        },
                        onBulkAction = { action -> onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(action)) },
                        onMore = { onUiEvent(RouteScreenUiEvent.OnClickAddCrewMembers) },
                    )
                },
                sheetSwipeEnabled = isSheetSwipeEnabled,
                content = {
                    MainView(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                bottom = (sheetPeekHeight - VelteZaTheme.dimens.bottomSheetRadius).coerceAtLeast(0.dp)
                            ),
                        hasPendingData = state.hasPendingData,
                        state = state.mapUiState,
                        configuration = config,
                        isBottomSheetFullyExpanded = isBottomSheetFullyExpanded,
                        onUiEvent = onUiEvent,
                    )
                },
            )
        }

        // Tablet landscape has no sheet. A 500dp pane holds the header, list and footer, and the
        // map takes the remaining width through weight(1f). The status-bar backdrop is composed
        // after the Row inside the Box, so it draws on top.
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
            ) {
                // Tablet landscape layout: left pane + right map
                Row(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    TabletLandscapeRouteScreenContent(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(500.dp),
                        state = state,
                        configuration = config,
                        headerUiState = headerState,
                        scrollBehavior = scrollBehavior,
                        lazyListState = lazyListState,
                        appBarHeight = tabletLandscapeAppBarHeight,
                        bottomSheetPeekHeight = tabletLandscapeBottomSheetPeekHeight,
                        onUiEvent = onUiEvent
                    )
                    MainView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        hasPendingData = state.hasPendingData,
                        state = state.mapUiState,
                        configuration = config,
                        onUiEvent = onUiEvent,
                    )
                }
                // The status bar inset sizes the dimmed strip to the status bar area. Passing
                // false to UpdateSystemBarsAppearance turns off dark status bar icons, which sit
                // on that dark strip.
                val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                UpdateSystemBarsAppearance(false)
                // Dimmed backdrop behind the status bar
                Box(
                    modifier = Modifier
                        .height(statusBarHeight)
                        .fillMaxWidth()
                        .background(VelteZaLiteralColorValues.semiTransparentBlack60),
                )
            }
        }
    }
}

/**
 * Left pane for tablet landscape. It stacks the same app bar, list and footer as the sheet layout,
 * but the app bar is always composed rather than tied to a sheet threshold. The list takes
 * weight(1f), so the app bar and footer keep their natural heights and the list fills the rest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TabletLandscapeRouteScreenContent(
    modifier: Modifier = Modifier,
    state: RouteScreenUiState,
    configuration: DeviceSizeConfiguration,
    headerUiState: RouteScreenHeaderUiState,
    scrollBehavior: TopAppBarScrollBehavior,
    lazyListState: LazyListState,
    appBarHeight: Dp,
    bottomSheetPeekHeight: Dp,
    onUiEvent: (RouteScreenUiEvent) -> Unit,
) {
    Column(modifier = modifier) {
        val bannerHeight = if (state.isRouteLocked) RouteLockedBannerHeight else 0.dp
        ScrollResponsiveAppBar(
            collapsedAppBarContent = { progress ->
                RouteScreenHeader(
                    state = headerUiState.copy(
                        level = RouteScreenHeaderLevel.Collapsed(textsAlpha = progress)
                    ),
                    startIcon = R.drawable.ic_menu_v2,
                    startIconEnabled = true,
                    configuration = configuration,
                    onSearchClick = { onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(RouteBulkAction.SEARCH_IN_ROUTE)) },
                    onStartIconClick = { onUiEvent(RouteScreenUiEvent.OnClickMenuIcon) },
                )
            },
            expandedAppBarContent = {
                RouteScreenHeader(
                    state = headerUiState.copy(
                        level = RouteScreenHeaderLevel.Expanded
                    ),
                    startIcon = R.drawable.ic_menu_v2,
                    startIconEnabled = true,
                    configuration = configuration,
                    onSearchClick = { onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(RouteBulkAction.SEARCH_IN_ROUTE)) },
                    onStartIconClick = { onUiEvent(RouteScreenUiEvent.OnClickMenuIcon) },
                    onInfoClick = { onUiEvent(RouteScreenUiEvent.OnClickRouteDetails) },
                )
            },
            belowTopBarContent = {
                if (state.isRouteLocked) {
                    RouteLockedBanner()
                }
            },
            belowTopBarHeight = bannerHeight,
            collapsedAppBarHeight = appBarHeight,
            expandedHeight = bottomSheetPeekHeight,
            scrollBehavior = scrollBehavior,
        )
        RouteScreenBottomSheetContent(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            listState = lazyListState,
            nextToVisitAddressPosition = state.nextToVisitAddressPosition,
            addressItemUiStateList = state.addressItemUiStateList,
            configuration = configuration,
            onUiEvent = onUiEvent,
        )
        // onToggle is empty and isMapVisible stays at its default, because the landscape footer
        // shows no toggle button.
        FooterButtonsContainer(
            state = state.footerMainButtonUiState,
            crewUiState = state.crewUiState,
            configuration = configuration,
            isRouteLocked = state.isRouteLocked,
            bulkActionGroups = state.bulkActionGroups,
            onAction = { action -> onUiEvent(RouteScreenUiEvent.OnClickFooterMainButtonAction(action)) },
            onToggle = { },
            onBulkAction = { action -> onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(action)) },
            onMore = { onUiEvent(RouteScreenUiEvent.OnClickAddCrewMembers) },
        )
    }
}

/**
 * Map plus overlay buttons. It keeps the camera position state, whether the map is centred on the
 * markers, whether it follows the user's location, and a timestamp whose change is passed to
 * MapUiComponent as the camera animation trigger. The two flags use rememberSaveable and survive
 * configuration changes; the timestamp uses plain remember.
 */
@Composable
internal fun MainView(
    modifier: Modifier = Modifier,
    hasPendingData: Boolean,
    state: MapUiState,
    configuration: DeviceSizeConfiguration,
    isBottomSheetFullyExpanded: Boolean = false,
    onUiEvent: (RouteScreenUiEvent) -> Unit,
) {
    Box(modifier = modifier) {
        val theme = VelteZaTheme
        // The top padding clears the toolbar, the status bar and a large spacing, so the map
        // frames its content below the top chrome; the bottom keeps 12dp.
        val mapContentPadding = PaddingValues(
            top = theme.dimens.toolbarHeight +
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding() +
                theme.dimens.largeSpacing,
            bottom = 12.dp,
        )
        // Camera and focus state of the map, kept local to the map UI
        val cameraPositionState = rememberCameraPositionState()
        var isMapCenteredOnMarkers by rememberSaveable { mutableStateOf(true) }
        var lastMapMovedTimestamp by remember { mutableLongStateOf(System.currentTimeMillis()) }
        var isFollowingLocation by rememberSaveable { mutableStateOf(false) }

        // Detect manual map movement
        LaunchedEffect(cameraPositionState.cameraMoveStartedReason) {
            // Any start reason other than no-movement-yet or a developer animation, such as a user
            // gesture, marks the map as neither centred nor following. That flips the overlay
            // button to its centre-map icon.
            when (cameraPositionState.cameraMoveStartedReason) {
                CameraMoveStartedReason.NO_MOVEMENT_YET,
                CameraMoveStartedReason.DEVELOPER_ANIMATION -> {
                    // Initial state or programmatic move - don't change flags
                }
                else -> {
                    isMapCenteredOnMarkers = false
                    isFollowingLocation = false
                }
            }
        }

        // While the card stack claims the live map, the map is not composed here. LaunchedEffect
        // also runs on first composition, so the model learns the initial visibility as well as
        // every change.
        val claimedByCardStack = LocalLiveMapOwnership.current.isClaimedByCardStack()
        val mapVisible = !claimedByCardStack
        LaunchedEffect(mapVisible) {
            onUiEvent(RouteScreenUiEvent.OnMapVisibilityChanged(mapVisible))
        }

        if (!claimedByCardStack) {
            // A fully expanded sheet hides the map through alpha 0 rather than removing it from
            // composition, so the map stays composed with its camera state under the sheet.
            MapUiComponent(
                modifier = Modifier
                    .fillMaxSize()
                    .background(theme.colors.background)
                    .graphicsLayer { alpha = if (isBottomSheetFullyExpanded) 0f else 1f },
                state = state,
                cameraPositionState = cameraPositionState,
                animateCameraTrigger = lastMapMovedTimestamp,
                shouldAnimateCameraAfterClusterStateChange = isFollowingLocation,
                contentPadding = mapContentPadding,
                onClickAddress = { onUiEvent(RouteScreenUiEvent.OnClickAddressItem(it)) },
            )
        }

        // Overlay insets per configuration: 8dp top and 20dp sides on phones, 16dp top and 24dp
        // sides on tablets.
        val overlayTopPadding = when (configuration) {
            DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 8.dp
            DeviceSizeConfiguration.TABLET_PORTRAIT, DeviceSizeConfiguration.TABLET_LANDSCAPE -> 16.dp
        }
        val overlayHorizontalPadding = when (configuration) {
            DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp
            DeviceSizeConfiguration.TABLET_PORTRAIT, DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
        }

        // zIndex 2f draws the overlay above the map. isLoading receives hasPendingData, so the
        // pending-data button shows whenever data is pending. The menu button is hidden in tablet
        // landscape, where the pane header already has a menu icon.
        MainViewOverMap(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = overlayTopPadding)
                .padding(bottom = theme.dimens.extraLargeSpacing)
                .padding(horizontal = overlayHorizontalPadding)
                .zIndex(2f),
            isLoading = hasPendingData,
            isMapCenteredOnMarkers = isMapCenteredOnMarkers,
            isMapVisible = configuration != DeviceSizeConfiguration.TABLET_LANDSCAPE,
            onMyLocation = {
                if (isMapCenteredOnMarkers) {
                    // Each click alternates between two modes. Starting from centred, a click
                    // sends OnClickMyLocation, turns following on and clears the centred flag; the
                    // next click sends OnClickCenterMap, turns following off and sets centred
                    // again. Every click also stores a new timestamp, giving animateCameraTrigger
                    // a fresh value each time.
                    onUiEvent(RouteScreenUiEvent.OnClickMyLocation)
                    isFollowingLocation = true
                } else {
                    onUiEvent(RouteScreenUiEvent.OnClickCenterMap)
                    isFollowingLocation = false
                }
                isMapCenteredOnMarkers = !isMapCenteredOnMarkers
                lastMapMovedTimestamp = System.currentTimeMillis()
            },
            onPendingData = { onUiEvent(RouteScreenUiEvent.OnClickPendingDataIcon) },
            onMenu = { onUiEvent(RouteScreenUiEvent.OnClickMenuIcon) }
        )
    }
}

/**
 * Stateless overlay. It shows a menu button on the left only when isMapVisible is true, a spacer
 * that pushes the locate/centre button to the right edge, and, when isLoading is true, a
 * pending-data button aligned to the end below a large spacing. All actions leave through the
 * lambdas.
 */
@Composable
fun MainViewOverMap(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isMapCenteredOnMarkers: Boolean = true,
    isMapVisible: Boolean = true,
    onMyLocation: () -> Unit = {},
    onPendingData: () -> Unit = {},
    onMenu: () -> Unit = {},
) {

    Column(
        modifier = modifier
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            if (isMapVisible) {
                IconOnlyCircleButton(
                    iconResId = R.drawable.ic_menu_v2,
                    contentDescription = "Menu",
                    onClick = { onMenu() },
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Crossfades the icon over 300ms whenever the centred flag flips: when centred, the
            // button offers my location; otherwise it offers all destinations. The drop shadow is
            // on the AnimatedContent, so it stays in place while the icon changes.
            AnimatedContent(
                targetState = isMapCenteredOnMarkers,
                modifier = Modifier.dropShadow(
                    CircleShape,
                    Shadow(radius = 8.dp, color = VelteZaLiteralColorValues.semiTransparentBlack24),
                ),
                transitionSpec = { fadeIn(tween(300)) togetherWith fadeOut(tween(300)) },
                label = "IconChange",
            ) { centeredOnMarkers ->
                IconOnlyCircleButton(
                    iconResId = if (centeredOnMarkers) R.drawable.ic_my_location_v2 else R.drawable.ic_map_centrate_v2,
                    contentDescription = if (centeredOnMarkers) "Show my Location" else "Show All Destinations",
                    onClick = { onMyLocation() }
                )
            }
        }

        if (isLoading) {
            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.largeSpacing))
            IconOnlyCircleButton(
                iconResId = R.drawable.ic_pending_data_v2,
                modifier = Modifier.align(Alignment.End),
                contentDescription = "Pending Data",
                onClick = { onPendingData() },
            )
        }
    }
}

/**
 * Footer with an optional crew row above a button row. The row holds the main action, a
 * configuration-dependent toggle and a More button that opens the bulk actions menu. The only
 * state kept here is the menu's open flag, saved with rememberSaveable so an open menu stays open
 * across configuration changes.
 */
@Composable
internal fun FooterButtonsContainer(
    modifier: Modifier = Modifier,
    state: RouteScreenUiState.FooterMainButtonUiState,
    crewUiState: RouteScreenUiState.RouteCrewUiState? = null,
    configuration: DeviceSizeConfiguration,
    isMapVisible: Boolean = false,
    isRouteLocked: Boolean = false,
    bulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>>,
    onAction: (RouteScreenUiState.FooterMainButtonUiState.Action) -> Unit,
    onToggle: () -> Unit = {},
    onBulkAction: (RouteBulkAction) -> Unit,
    onMore: () -> Unit = {},
) {

    // Whether the bulk actions menu is shown
    var showBulkActionsMenu by rememberSaveable { mutableStateOf(false) }

    // Padding per configuration: phones use 20dp sides, 12dp top and 20dp bottom; tablet portrait
    // uses 72/40/40; tablet landscape uses 24/32/32.
    val sidePadding = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 72.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
    }
    val topPadding = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 12.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 40.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 32.dp
    }
    val bottomPadding = when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp
        DeviceSizeConfiguration.TABLET_PORTRAIT -> 40.dp
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 32.dp
    }

    Column(modifier = modifier.fillMaxWidth()) {
        if (crewUiState != null) {
            // On a locked route the add-members label is cleared before the crew row is drawn;
            // otherwise the crew state is used unchanged.
            val effectiveCrewState = if (isRouteLocked) {
                crewUiState.copy(addMembersLabel = null)
            } else {
                crewUiState
            }
            RouteCrewRow(
                state = effectiveCrewState,
                modifier = Modifier.fillMaxWidth(),
                onAddMembersClick = onMore,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .padding(horizontal = sidePadding)
                .padding(
                    top = topPadding,
                    bottom = bottomPadding,
                ),
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        ) {
            // Main button
            VelteZaButton(
                text = stringResource(state.textResId),
                modifier = Modifier.weight(1f),
                startIconResId = state.startIconResId,
                style = state.style,
                onClick = { onAction(state.action) },
            )

            // Buttons as per configuration
            when (configuration) {
                // Phones get an icon-only toggle, tablet portrait gets a labelled button at least
                // 200dp wide, and tablet landscape gets none. Both toggles crossfade over 300ms
                // and show the map icon and text when isMapVisible is true.
                DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> {
                    AnimatedContent(
                        targetState = isMapVisible,
                        transitionSpec = { fadeIn(tween(300)) togetherWith fadeOut(tween(300)) },
                        label = "IconChange",
                    ) { target ->
                        IconOnlySquareButton(
                            iconResId = if (target) {
                                R.drawable.ic_route_toggle_map_v2
                            } else {
                                R.drawable.ic_route_toggle_destinations_v2
                            },
                            contentDescription = if (target) {
                                "Change to Map View"
                            } else {
                                "Change to Destination View"
                            },
                            onClick = onToggle,
                        )
                    }
                }

                DeviceSizeConfiguration.TABLET_PORTRAIT -> {
                    AnimatedContent(
                        targetState = isMapVisible,
                        transitionSpec = { fadeIn(tween(300)) togetherWith fadeOut(tween(300)) },
                        label = "IconChange",
                    ) { target ->
                        VelteZaButton(
                            text = if (target) "Map" else "Destinations",
                            modifier = Modifier.widthIn(min = 200.dp),
                            startIconResId = if (target) {
                                R.drawable.ic_route_toggle_map_v2
                            } else {
                                R.drawable.ic_route_toggle_destinations_v2
                            },
                            style = VelteZaButtonStyle.NEUTRAL,
                            onClick = { onToggle() },
                        )
                    }
                }

                DeviceSizeConfiguration.TABLET_LANDSCAPE -> {
                    /* NOOP */
                }
            }
            Box {
                // The menu is composed only while the flag is set, and dismissing it clears the
                // flag. On a locked route the locked banner is passed as the menu header. Item
                // clicks forward item.id to onBulkAction.
                IconOnlySquareButton(
                    iconResId = R.drawable.ic_more_v2,
                    contentDescription = "More",
                    onClick = { showBulkActionsMenu = true }
                )

                // Bulk actions menu
                if (showBulkActionsMenu) {
                    val menuHeader: (@Composable () -> Unit)? = if (isRouteLocked) {
                        { RouteLockedBanner() }
                    } else {
                        null
                    }
                    BulkActionsMenu(
                        itemGroups = bulkActionGroups,
                        onDismissRequest = { showBulkActionsMenu = false },
                        onItemClick = { item -> onBulkAction(item.id) },
                        configuration,
                        menuHeader,
                    )
                }
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun RouteScreenPreview() {
    VelteZaTheme {
    }
}
