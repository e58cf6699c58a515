/*
 * Shows a route's stops as a swipeable pager of address pages, with a top toolbar, a loading
 * overlay and, on wide layouts, a map pane beside the list. The public `RouteDestinationScreen`
 * collects the view model's state, adjusts the system bars and closes the screen once the route
 * reaches its finish state. It also sends address-info clicks and event-bus navigation requests to
 * its callbacks and passes every other UI event to the model. The internal overload renders the
 * state and keeps the pager and `currentDisplayedAddressPosition` in sync both ways: the state
 * scrolls the pager, and the settled page goes back as an event. `TabletLandscapeMapSection` and
 * `TopControlToolbar` keep only local animation and camera-focus state and report clicks through
 * callbacks.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.rememberCameraPositionState
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.core.ui.extensions.ObserveFlowAsEvent
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressPagerViewItem
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiComponent
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.isDarkStyleType
import com.velteza.alvevik.feature.route.impl.presentation.navigation.LocalDetailViewVisible
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Binds the view model to the stateless overload. Its `onUiEvent` lambda checks events in a fixed
 * order: a bundled-address info event goes first, a plain `OnClickAddressInfo` second, and
 * everything else reaches `model.onUiEvent`. An event that matches the bundled check therefore
 * never opens the regular details screen.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun RouteDestinationScreen(
    modifier: Modifier = Modifier,
    model: RouteDestinationScreenViewModel = hiltViewModel(),
    onNavigateDestinationDetails: (addressPosition: Int, shouldOpenCustomDataTab: Boolean) -> Unit = { _, _ -> },
    onBundledAddressInfo: (addressPosition: Int) -> Unit = { },
    onClickBack: () -> Unit = {},
) {
    // Uses the lifecycle-aware collector, so state updates are only collected while the lifecycle
    // is at least STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    // More than one horizontal partition means the window can show panes side by side. Unlike the
    // inner overload, this check ignores `LocalDetailViewVisible`.
    val isTabletLandscape =
        calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()).maxHorizontalPartitions > 1
    val isDarkTheme = VelteZaTheme.isDarkMode

    if (!isTabletLandscape) {
        // The first flag is true only in image-in-map mode with a non-dark map style under the
        // light theme. The second flag simply follows the theme. In a two-pane window this call is
        // skipped, and the inner overload makes its own single-argument call instead.
        UpdateSystemBarsAppearance(
            state.isAddressImageInMapMode && !state.mapType.isDarkStyleType() && !isDarkTheme,
            !isDarkTheme,
            navigationBarColor = VelteZaTheme.colors.navigationBarBackground,
        )
    }
    // Keyed on the flag, so `onClickBack` runs once each time the flag turns true, including on
    // first composition if it is already true, and not on every recomposition.
    LaunchedEffect(state.isRouteStatusUpdatedToFinishState) {
        if (state.isRouteStatusUpdatedToFinishState) {
            onClickBack()
        }
    }
    // Only `NavigateToDestinationDetails` bus events are acted on here. They forward the position
    // and the custom-data-tab flag unchanged, and every other bus event is ignored.
    RouteFeatureEventBus.events.ObserveFlowAsEvent {
        when (it) {
            is RouteFeatureEventBus.Event.NavigateToDestinationDetails -> {
                onNavigateDestinationDetails(it.addressPosition, it.shouldOpenCustomDataTab)
            }

            else -> Unit
        }
    }
    RouteDestinationScreen(
        modifier = modifier,
        state = state,
        onClickBack = onClickBack,
        onUiEvent = {
            val (isEventTypeAddressInfoForBundledAddress, address) = it.isEventTypeAddressInfoForBundledAddress()
            when {
                // The destructured pair has to report a bundled info event and also carry an
                // `Address`. Only then is `indexInRoute` sent to `onBundledAddressInfo`. If either
                // part fails, the event falls through to the next branches.
                isEventTypeAddressInfoForBundledAddress &&
                        address is Address -> {
                    onBundledAddressInfo(address.indexInRoute)
                }

                // A non-bundled info click opens the details with `shouldOpenCustomDataTab` set to
                // false. It is handled entirely here and is never sent to the model.
                it is RouteDestinationScreenUiEvent.OnClickAddressInfo ->
                    onNavigateDestinationDetails(
                        it.address.indexInRoute,
                        false,
                    )

                else -> model.onUiEvent(it)
            }
        }
    )
}

/**
 * A stateless renderer: everything it shows comes from `state`, and every user action leaves
 * through `onUiEvent` or `onClickBack`. The only state it holds itself is the per-address image
 * visibility and the pager position.
 */
@OptIn(FlowPreview::class, ExperimentalMaterial3AdaptiveApi::class)
@Composable
internal fun RouteDestinationScreen(
    state: RouteDestinationScreenUiState,
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit = {},
    onUiEvent: (RouteDestinationScreenUiEvent) -> Unit = {},
) {
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // True in STARTED and RESUMED. It only decides whether the tablet map pane is composed, so the
    // map is removed from the tree while the screen is stopped.
    val isStarted = lifecycleState.isAtLeast(Lifecycle.State.STARTED)
    val configuration = currentDeviceSizeConfiguration()

    // Track visibility of satellite image per address (default: visible)
    val imageToggleVisibilityMap = remember { mutableStateMapOf<Long, Boolean>() }
    // The overlay is emitted alongside the content rather than in place of it. The pager and
    // toolbar stay composed underneath, and `zIndex(1f)` puts the overlay above the content box
    // that follows it in the same parent.
    if (state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VelteZaTheme.colors.background)
                .zIndex(1f),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = VelteZaTheme.colors.accentPositive
            )
        }
    }
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Two panes are used only when the window allows them and the detail view is not shown.
        // When the detail view is visible, the list takes the full width and no map or status-bar
        // strip is drawn.
        val isTabletLandscapeLayout =
            calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()).maxHorizontalPartitions > 1 &&
                    !LocalDetailViewVisible.current
        // The map needs both the two-pane layout and a started lifecycle. The list pane's width
        // depends only on the layout.
        val showTableLandscapeMap = isTabletLandscapeLayout && isStarted
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            // In two-pane mode the list is fixed at 500dp, and the map pane takes the rest of the
            // row through `weight(1f)`.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .then(
                        if (isTabletLandscapeLayout) {
                            Modifier.width(500.dp)
                        } else {
                            Modifier.fillMaxWidth()
                        }
                    )
            ) {
                val coroutineScope = rememberCoroutineScope()
                // `initialPage` is read only when the pager state is first created, and later
                // position changes arrive through the effect below. The `pageCount` lambda reads
                // the list size each time, so the pager follows the list as it grows or shrinks.
                val pagerState = rememberPagerState(
                    initialPage = state.currentDisplayedAddressPosition,
                    pageCount = {
                        state.addressItemUiStateList.size
                    }
                )
                // Icon backgrounds are shown only in image-in-map mode with a light map style, so
                // the icons stay readable over a light map.
                val topControlBarIconsHasBackground =
                    state.isAddressImageInMapMode && !state.mapType.isDarkStyleType()
                // Mobile layouts get 8dp of top padding and tablets 16dp. Horizontal padding below
                // is 20dp on mobile and 24dp on tablets.
                val topPadding = when (configuration) {
                    DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 8.dp
                    DeviceSizeConfiguration.TABLET_PORTRAIT -> 16.dp
                    DeviceSizeConfiguration.TABLET_LANDSCAPE -> 16.dp
                }
                val horizontalPadding = when (configuration) {
                    DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp
                    DeviceSizeConfiguration.TABLET_PORTRAIT -> 24.dp
                    DeviceSizeConfiguration.TABLET_LANDSCAPE -> 24.dp
                }
                // Looks up the current page's address id. The result is null when the page is out
                // of range or the image was never hidden, and false once the image was hidden for
                // that address.
                val isImageVisible =
                    state.addressItemUiStateList.getOrNull(pagerState.currentPage)?.let {
                        imageToggleVisibilityMap[it.address.id]
                    }

                // A hidden image forces the toolbar into map mode. For example, state not in map
                // mode with a hidden image gives `isAddressImageInMapMode` true and
                // `isImageVisible` false, so the toggle button is also hidden. A null lookup
                // counts as visible.
                TopControlToolbar(
                    modifier = Modifier
                        .zIndex(2f)
                        .statusBarsPadding()
                        .padding(
                            start = horizontalPadding,
                            top = topPadding,
                            end = horizontalPadding,
                        ),
                    isAddressImageInMapMode = state.isAddressImageInMapMode || isImageVisible == false,
                    topControlBarIconsHasBackground = topControlBarIconsHasBackground,
                    isImageVisible = isImageVisible ?: true,
                    onClickToggleAddressImageMode = {
                        onUiEvent(
                            RouteDestinationScreenUiEvent.OnToggleAddressImageViewMode
                        )
                    },
                    onClickBack = onClickBack,
                )
                // Re-runs whenever the target position or the loading flag changes. Keying on
                // `isLoading` repeats the scroll after loading flips, even when the position
                // itself stayed the same.
                LaunchedEffect(state.currentDisplayedAddressPosition, state.isLoading) {
                    pagerState.animateScrollToPage(state.currentDisplayedAddressPosition)
                }
                // Reports the page only after it has been stable for 200ms, and never the same
                // page twice in a row. For example, a quick swipe from 2 to 3 to 4 sends only 4.
                // Programmatic scrolls, such as the effect above or `GO_TO_CURRENT`, also change
                // `currentPage`, so they emit this event too. On first composition the initial
                // page is emitted once after the delay.
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.currentPage }
                        .debounce(200L)
                        .distinctUntilChanged()
                        .collectLatest { page ->
                            onUiEvent(RouteDestinationScreenUiEvent.OnPagerChangedManually(page))
                        }
                }
                // Each page looks up its item by index. `getOrNull` leaves a page blank instead of
                // throwing when the list has shrunk below the pager's page count.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.background(VelteZaTheme.colors.background),
                    pageSpacing = 2.dp,
                ) { pageItemPosition ->
                    val addressItemUiState =
                        state.addressItemUiStateList.getOrNull(pageItemPosition) ?: return@HorizontalPager

                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // `isSelected` gets the screen-wide map-mode flag, so every page receives
                        // the same value regardless of which page is current.
                        AddressPagerViewItem(
                            modifier = Modifier.fillMaxSize(),
                            pageIndex = pageItemPosition,
                            totalStops = state.nbTotalAddresses,
                            isSelected = state.isAddressImageInMapMode,
                            state = addressItemUiState,
                            metrics = addressItemUiState.metrics,
                            mapType = state.mapType,
                            configuration = configuration,
                            onClickMainButton = { action ->
                                if (action == AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT) {
                                    // `GO_TO_CURRENT` only scrolls the pager to the page holding
                                    // the next stop to visit (the depot's for "Go to origin"), and
                                    // no event is sent. All other footer actions go to the model
                                    // along with this page's address.
                                    coroutineScope.launch {
                                        // Targets the last list item whose `indexInRoute` does not
                                        // exceed the next stop, which also works when the list
                                        // skips indices. For example, `indexInRoute` values [0, 2,
                                        // 5] with next stop 3 pick list index 1, the stop with
                                        // index 2.
                                        pagerState.animateScrollToPage(
                                            state.addressItemUiStateList.indexOfLast { it.address.indexInRoute <= state.nextToVisitAddressPosition },
                                        )
                                    }
                                } else {
                                    // The event carries the address of the page whose button was
                                    // clicked, which may differ from the pager's current page
                                    // during a swipe.
                                    onUiEvent(
                                        RouteDestinationScreenUiEvent.OnClickAddressFooterMainButtonAction(
                                            addressItemUiState.address,
                                            action
                                        )
                                    )
                                }
                            },
                            onClickBulkActionMenuItem = {
                                onUiEvent(
                                    RouteDestinationScreenUiEvent.OnClickAddressBulkActionsMenuItem(
                                        it,
                                        addressItemUiState.address
                                    )
                                )
                            },
                            onClickAddressImage = {
                                val shouldToggleImage = state.mapType == MapType.SATELLITE
                                if (shouldToggleImage) {
                                    // Images are hidden only when the map type is SATELLITE.
                                    // Nothing in this file sets the entry back to true, so a
                                    // hidden image stays hidden for as long as the map is
                                    // remembered.
                                    imageToggleVisibilityMap[addressItemUiState.address.id] = false
                                }
                            },
                            onClickNavigate = {
                                onUiEvent(
                                    RouteDestinationScreenUiEvent.OnAddressAction(
                                        AddressAction.Navigate(
                                            addressItemUiState.address.id
                                        )
                                    )
                                )
                            },
                            onClickAddressInfo = {
                                onUiEvent(
                                    RouteDestinationScreenUiEvent.OnClickAddressInfo(
                                        addressItemUiState.address
                                    )
                                )
                            }
                        )
                    }
                }
            }

            // The map pane is composed only in the started two-pane case. Its events go straight
            // to `onUiEvent`, without the interception done in the public screen.
            if (showTableLandscapeMap) {
                TabletLandscapeMapSection(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    state = state.mapUiState,
                    onUiEvent = onUiEvent
                )
            }
        }
        // A 60%-black strip the height of the status bar is drawn after the row, so it sits over
        // the top of both panes.
        if (isTabletLandscapeLayout) {
            val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            UpdateSystemBarsAppearance(false)
            Box(
                modifier = Modifier
                    .height(statusBarHeight)
                    .fillMaxWidth()
                    .background(VelteZaLiteralColorValues.semiTransparentBlack60),
            )
        }
    }
}

/**
 * Owns the camera state and a small two-mode focus state for the map. It is either centered on the
 * markers or following the user's location, and the corner button switches between the two. Any
 * camera move started by the user clears both modes.
 */
@Composable
internal fun TabletLandscapeMapSection(
    modifier: Modifier = Modifier,
    state: MapUiState,
    onUiEvent: (RouteDestinationScreenUiEvent) -> Unit = {},
) {
    val cameraPositionState = rememberCameraPositionState()
    // Both flags use `rememberSaveable` and survive recreation. The timestamp below uses plain
    // `remember`, so it resets to the current time when the screen is recreated.
    var isMapCenteredOnMarkers by rememberSaveable { mutableStateOf(true) }
    var lastTimeUserChangedMapFocusMode by remember {
        mutableLongStateOf(System.currentTimeMillis())
    }
    var isFollowingLocation by rememberSaveable { mutableStateOf(false) }
    // Programmatic animations and the initial no-movement state are ignored. Any other reason
    // clears both flags, so the button switches to "Show All Destinations" and following stops.
    LaunchedEffect(cameraPositionState.cameraMoveStartedReason) {
        when (cameraPositionState.cameraMoveStartedReason) {
            CameraMoveStartedReason.NO_MOVEMENT_YET,
            CameraMoveStartedReason.DEVELOPER_ANIMATION,
                -> Unit

            else -> {
                isMapCenteredOnMarkers = false
                isFollowingLocation = false
            }
        }
    }

    // Top padding stacks the toolbar height, the status-bar inset and the large spacing. For
    // example, a 24dp inset adds directly to the other two. The bottom padding is a fixed 12dp.
    val mapContentPadding = PaddingValues(
        top = VelteZaTheme.dimens.toolbarHeight +
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding() +
                VelteZaTheme.dimens.largeSpacing,
        bottom = 12.dp,
    )
    Box(
        modifier = modifier,
    ) {
        // Receives the focus timestamp and the follow flag, so a click on the corner button
        // reaches the map through these values as well as through the event sent to the model.
        MapUiComponent(
            Modifier
                .fillMaxSize()
                .background(VelteZaTheme.colors.background),
            state,
            cameraPositionState,
            lastTimeUserChangedMapFocusMode,
            isFollowingLocation,
            mapContentPadding,
        ) {}
        // Crossfades the corner button's icon over 300ms whenever the centered flag flips. The
        // button is pinned to the top end below the status bar.
        AnimatedContent(
            targetState = isMapCenteredOnMarkers,
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 16.dp)
                .padding(bottom = VelteZaTheme.dimens.extraLargeSpacing)
                .padding(horizontal = 24.dp)
                .zIndex(2f)
                .dropShadow(
                    CircleShape,
                    Shadow(
                        radius = 8.dp,
                        color = VelteZaLiteralColorValues.semiTransparentBlack24,
                    )
                )
                .align(Alignment.TopEnd),
            transitionSpec = {
                fadeIn(tween(300)) togetherWith fadeOut(tween(300))
            },
            label = "IconChange",
        ) { isCentered ->
            IconOnlyCircleButton(
                if (isCentered) {
                    R.drawable.ic_my_location_v2
                } else {
                    R.drawable.ic_map_centrate_v2
                },
                contentDescription = if (isCentered) {
                    "Show my Location"
                } else {
                    "Show All Destinations"
                },
                onClick = {
                    if (isMapCenteredOnMarkers) {
                        // A click while centered requests the user's location and starts
                        // following. Otherwise it requests centering and stops following. The flag
                        // is then flipped and the time stamped; for example, the first click from
                        // the initial centered state sends `OnClickMyLocation` and shows the
                        // centering icon next.
                        onUiEvent(RouteDestinationScreenUiEvent.OnClickMyLocation)
                        isFollowingLocation = true
                    } else {
                        onUiEvent(RouteDestinationScreenUiEvent.OnClickCenterMap)
                        isFollowingLocation = false
                    }
                    isMapCenteredOnMarkers = !isMapCenteredOnMarkers
                    lastTimeUserChangedMapFocusMode = System.currentTimeMillis()
                }
            )
        }
    }
}

/**
 * Lays out the back button at the start and the optional mode toggle at the end, with a weighted
 * spacer between them. Both buttons share the same animated colors.
 */
@Composable
internal fun TopControlToolbar(
    modifier: Modifier = Modifier,
    isAddressImageInMapMode: Boolean = false,
    topControlBarIconsHasBackground: Boolean = false,
    isImageVisible: Boolean = true,
    onClickToggleAddressImageMode: () -> Unit = {},
    onClickBack: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background's alpha animates between 0 and 1 over 300ms, so the circle fades in and
        // out instead of switching color. The icon color below switches between soft text and
        // on-dark icon colors on the same timing.
        val iconBackgroundColor by animateColorAsState(
            targetValue = VelteZaTheme.colors.background.copy(
                alpha = if (topControlBarIconsHasBackground) 1f else 0f
            ),
            animationSpec = tween(300),
            label = "iconBackgroundColorAnimation",
        )
        val iconColor by animateColorAsState(
            targetValue = if (topControlBarIconsHasBackground) {
                VelteZaTheme.colors.textSoft
            } else {
                VelteZaTheme.colors.textIconOnDarkBackground
            },
            animationSpec = tween(300),
            label = "iconColorAnimation",
        )
        IconOnlyCircleButton(
            R.drawable.ic_arrow_left,
            contentDescription = "Back",
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = iconBackgroundColor,
                contentColor = iconColor,
            ),
            onClick = onClickBack,
        )
        Spacer(modifier = Modifier.weight(1f))
        // Only show toggle button if image is visible
        if (isImageVisible) {
            // Crossfades between the two toggle icons over 300ms. The shadow is added only when
            // the icons have a background, because a shadow around a transparent circle would look
            // out of place.
            AnimatedContent(
                targetState = isAddressImageInMapMode,
                modifier = if (topControlBarIconsHasBackground) {
                    Modifier.dropShadow(
                        CircleShape,
                        Shadow(
                            radius = 8.dp,
                            color = VelteZaLiteralColorValues.semiTransparentBlack24,
                        )
                    )
                } else {
                    Modifier
                },
                transitionSpec = {
                    fadeIn(tween(300)) togetherWith fadeOut(tween(300))
                },
                label = "IconChange",
            ) { isInMapMode ->
                IconOnlyCircleButton(
                    if (isInMapMode) {
                        R.drawable.ic_toggle_map_image_view_v2
                    } else {
                        R.drawable.ic_route_toggle_map_v2
                    },
                    contentDescription = if (isInMapMode) {
                        "Change to Street View"
                    } else {
                        "Change to Map View"
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = iconBackgroundColor,
                        contentColor = iconColor,
                    ),
                    onClick = onClickToggleAddressImageMode,
                )
            }
        }
    }
}

/**
 * Previews the stateless overload with a default `RouteDestinationScreenUiState` under the light
 * and dark theme preview annotation.
 */
@LightAndDarkThemePreview
@Composable
internal fun StopInfoScreenPreview() {
    VelteZaTheme {
        RouteDestinationScreen(
            state = RouteDestinationScreenUiState()
        )
    }
}
