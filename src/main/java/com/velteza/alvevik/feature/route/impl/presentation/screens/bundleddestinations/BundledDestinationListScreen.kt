/*
 * Shows a route's bundled destinations as a map with an address list beneath it and a floating
 * control row on top. The public entry collects the view model's state and forwards list events.
 * Address-info taps go to the caller's onItemClick with the route index, and every other event
 * goes to the view model. The stateless screen owns the map camera and two saved flags: whether
 * the map is kept centered on markers, and whether it follows the device location. The overlay's
 * toggle button flips both flags, and a camera move not started by the app clears them.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.rememberCameraPositionState
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandle
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.WeightedColumn
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtons
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiComponent
import com.velteza.alvevik.feature.route.impl.presentation.components.isDarkStyleType
import com.velteza.alvevik.feature.route.impl.presentation.navigation.LocalDetailViewVisible

/**
 * Binds a Hilt view model to the stateless overload below; the caller supplies only navigation
 * callbacks.
 */
@Composable
fun BundledDestinationListScreen(
    modifier: Modifier = Modifier,
    model: BundledDestinationListScreenViewModel = hiltViewModel(),
    onItemClick: (Int) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen keeps the last state it received until it is started again.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Only OnClickAddressInfo is handled here. It becomes onItemClick(address.indexInRoute) and
    // never reaches the view model; for example, tapping info on the row whose indexInRoute is 4
    // calls onItemClick(4).
    BundledDestinationListScreen(
        modifier = modifier,
        state = uiState,
        onUiEvent = {
            when (it) {
                is BundledDestinationListScreenUiEvent.OnClickAddressInfo ->
                    onItemClick(it.address.indexInRoute)
                else ->
                    model.onUiEvent(it)
            }
        },
        onBack = onBack
    )
}

/**
 * Draws the overlay, map and address list from the given state and keeps the map-focus state
 * locally; every list interaction leaves through onUiEvent.
 */
@Composable
internal fun BundledDestinationListScreen(
    modifier: Modifier = Modifier,
    state: BundledDestinationListScreenUiState,
    onUiEvent: (BundledDestinationListScreenUiEvent) -> Unit,
    onBack: () -> Unit,
) {
    val theme = VelteZaTheme
    val isLightMode = !theme.isDarkMode
    // A true value changes the status bar handling below and also hides the back button in
    // MainViewOverMap.
    val isRightListDetailViewVisible = LocalDetailViewVisible.current

    // With a detail view visible, status bar icons are forced light, and a strip as tall as the
    // status bar inset is painted with semiTransparentBlack60 behind them.
    if (isRightListDetailViewVisible) {
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        UpdateSystemBarsAppearance(
            isStatusDarkContentColors = false
        )
        Box(
            Modifier
                .height(statusBarHeight)
                .fillMaxWidth()
                .background(VelteZaLiteralColorValues.semiTransparentBlack60)
        )
    } else {
        // Dark status icons are chosen only when the app is in light mode and the map type is not
        // a dark style. A dark map in light mode gives false, a light map in light mode gives
        // true, and dark mode always gives false. Navigation bar icons follow the app theme alone.
        UpdateSystemBarsAppearance(
            isStatusDarkContentColors = !(state.mapUiState.mapType.isDarkStyleType() || !isLightMode),
            isNavigationDarkContentColors = isLightMode,
            navigationBarColor = theme.colors.navigationBarBackground
        )
    }
    // The same camera state is handed to MapUiComponent and watched by the effect below, so moves
    // made through the map are seen here.
    val cameraPositionState = rememberCameraPositionState()
    // Saved across recreation and initially true. True means the toggle offers my-location; false
    // means it offers re-centering.
    var isMapCenteredOnMarkers by rememberSaveable { mutableStateOf(true) }

    // Uses plain remember, not rememberSaveable, so after recreation it restarts at the current
    // time. Each toggle tap stamps it, and it is passed to MapUiComponent.
    var lastTimeUserChangedMapFocusMode by remember {
        mutableLongStateOf(
            System.currentTimeMillis()
        )
    }
    // Saved across recreation. The toggle sets it, and any camera move whose reason is not
    // NO_MOVEMENT_YET or DEVELOPER_ANIMATION clears it.
    var isFollowingLocation by rememberSaveable { mutableStateOf(false) }
    // Keyed on the move-started reason, so the effect reruns only when that reason changes value;
    // the two listed reasons leave both flags as they are.
    LaunchedEffect(cameraPositionState.cameraMoveStartedReason) {
        when (cameraPositionState.cameraMoveStartedReason) {
            CameraMoveStartedReason.NO_MOVEMENT_YET,
            CameraMoveStartedReason.DEVELOPER_ANIMATION -> Unit

            else -> {
                // the user moved the map, so it is no longer kept centered automatically
                isMapCenteredOnMarkers = false
                isFollowingLocation = false
            }
        }
    }
    // Overlay, map and list share one Box; zIndex(2f) keeps the overlay drawn above the
    // WeightedColumn.
    Box(
        modifier = modifier
    ) {
        MainViewOverMap(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = theme.dimens.smallSpacing)
                .padding(bottom = theme.dimens.extraLargeSpacing)
                .padding(horizontal = theme.dimens.extraLargeSpacing)
                .zIndex(2f),
            showMyLocation = isMapCenteredOnMarkers,
            onToggleMapFocusChangeButton = {
                if (isMapCenteredOnMarkers) {
                    // Centered on markers: request my location and start following. Starting from
                    // the initial state (centered = true), a tap sends OnClickMyLocation, sets
                    // following to true and centered to false, so the button then shows the
                    // center-map icon.
                    onUiEvent(BundledDestinationListScreenUiEvent.OnClickMyLocation)
                    isFollowingLocation = true
                } else {
                    // Not centered: request re-centering on all destinations and stop following.
                    // After the flip below, centered is true again and the timestamp records this
                    // tap.
                    onUiEvent(BundledDestinationListScreenUiEvent.OnClickCenterMap)
                    isFollowingLocation = false
                }
                isMapCenteredOnMarkers = !isMapCenteredOnMarkers
                lastTimeUserChangedMapFocusMode = System.currentTimeMillis()
            },
            onBack = onBack,
        )
        // The map comes first and the address list second, filling the same area the overlay
        // covers.
        WeightedColumn(
            Modifier
                .fillMaxSize(),
            0.3f,
            theme.dimens.bottomSheetRadius
        ) {
            Box {
                // The map receives the map state, the shared camera, the last toggle time and the
                // follow flag. Its top padding adds the toolbar height, the status bar inset and
                // large spacing, with 12dp at the bottom. The trailing lambda does nothing.
                MapUiComponent(
                    Modifier
                        .fillMaxSize()
                        .background(theme.colors.background),
                    state.mapUiState,
                    cameraPositionState,
                    lastTimeUserChangedMapFocusMode,
                    isFollowingLocation,
                    PaddingValues(
                        top = theme.dimens.toolbarHeight +
                            WindowInsets.statusBars.asPaddingValues().calculateTopPadding() +
                            theme.dimens.largeSpacing,
                        bottom = 12.dp
                    ),
                    {}
                )
            }
            // List events go straight to onUiEvent, so info taps still reach the public wrapper's
            // interception.
            BundledAddressList(
                bundledAddressList = state.addressItemUiStateList,
                onUiEvent = onUiEvent
            )
        }
    }
}

/**
 * Presents the addresses as a sheet with rounded top corners and a drag handle; each row's three
 * callbacks wrap that row's address into the matching screen event.
 */
@Composable
internal fun BundledAddressList(
    modifier: Modifier = Modifier,
    bundledAddressList: List<AddressItemUiState>,
    onUiEvent: (BundledDestinationListScreenUiEvent) -> Unit
) {
    val theme = VelteZaTheme
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = theme.dimens.bottomSheetRadius,
            topEnd = theme.dimens.bottomSheetRadius
        ),
        color = theme.colors.background,
        content = {
            Column(
                Modifier
                    .fillMaxWidth()
            ) {
                BottomSheetDragHandle(Modifier.align(Alignment.CenterHorizontally))
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                ) {
                    // Rows are keyed by address.uniqueKey, so a row keeps its item state when the
                    // list changes order; LazyColumn rejects two items with the same key.
                    items(
                        bundledAddressList,
                        key = { it.address.uniqueKey },
                    ) { addressItemUIState ->
                        BundledAddressListItem(
                            addressItemUIState,
                            onMainButtonAction = { action ->
                                onUiEvent(
                                    BundledDestinationListScreenUiEvent.OnClickAddressFooterMainButtonAction(
                                        addressItemUIState.address,
                                        action
                                    )
                                )
                            },
                            onBulkAction = { bulkAction ->
                                onUiEvent(
                                    BundledDestinationListScreenUiEvent.OnClickAddressBulkActionsMenuItem(
                                        bulkAction,
                                        addressItemUIState.address
                                    )
                                )
                            },
                            onInfoClick = {
                                onUiEvent(
                                    BundledDestinationListScreenUiEvent.OnClickAddressInfo(
                                        addressItemUIState.address
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    )
}


/**
 * Renders one address row: a route-index badge, a title, an optional street line, optional footer
 * buttons and a divider.
 */
@Composable
internal fun BundledAddressListItem(
    state: AddressItemUiState,
    onMainButtonAction: (AddressFooterButtonsUiState.MainButtonUiState.Action) -> Unit,
    onBulkAction: (action: AddressBulkAction) -> Unit = {},
    onInfoClick: () -> Unit = {}
) {
    val address = state.address
    val theme = VelteZaTheme
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = theme.dimens.mediumSpacing)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = theme.dimens.extraLargeSpacing)
        ) {
            // Converted to text once and reused for both the badge and the placeholder title.
            val indexInRoute = address.indexInRoute.toString()
            Box(
                Modifier
                    .clip(theme.shapes.extraSmall)
                    .border(
                        1.dp,
                        theme.colors.strokeHard,
                        theme.shapes.extraSmall
                    )
                    .padding(
                        horizontal = theme.dimens.mediumSpacing,
                        vertical = theme.dimens.extraSmallSpacing
                    )
            ) {
                Text(
                    text = indexInRoute,
                    color = theme.colors.textHard,
                    style = theme.typography.text16Regular
                )
            }
            Spacer(Modifier.height(theme.dimens.extraSmallSpacing))
            // An empty alias falls back to destination_placeholder_text formatted with the index;
            // for example, an empty alias at index 3 gets the placeholder with "3". The title is
            // shifted 1dp left and cut to one line with an ellipsis.
            Text(
                text = address.alias.ifEmpty { stringResource(R.string.destination_placeholder_text, indexInRoute) },
                modifier = Modifier.offset(x = (-1).dp),
                color = theme.colors.textHard,
                style = theme.typography.text20Regular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // When address.address is empty, the street line is left out entirely rather than
            // shown blank, so the row gets shorter.
            if (address.address.isNotEmpty()) {
                Text(
                    text = address.address,
                    color = theme.colors.textNormal,
                    style = theme.typography.text14SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(Modifier.height(theme.dimens.mediumSpacing))
        // Footer buttons appear only when the row state provides them. The second button reports
        // through onInfoClick, which becomes OnClickAddressInfo upstream.
        state.addressFooterButtonsUiState?.let {
            AddressFooterButtons(
                state = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.dimens.extraLargeSpacing),
                onMainButtonAction = onMainButtonAction,
                onSecondButtonClick = onInfoClick,
                onBulkAction = onBulkAction
            )
        }
        // A small gap and a divider close every row, whether or not it has footer buttons.
        Spacer(Modifier.height(theme.dimens.smallSpacing))
        VelteZaHorizontalDivider()
    }
}



/**
 * Lays out a floating top row: a back button at the start, hidden while a detail view is visible,
 * and a map-focus toggle at the end whose icon follows showMyLocation.
 */
@Composable
fun MainViewOverMap(
    modifier: Modifier = Modifier,
    showMyLocation: Boolean = true,
    onToggleMapFocusChangeButton: () -> Unit = {},
    onBack: () -> Unit = {}
) {

    Column(
        modifier = modifier,
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            val isRightListDetailViewVisible = LocalDetailViewVisible.current
            // Without the back button, the spacer alone fills the row, so the toggle stays at the
            // end.
            if (!isRightListDetailViewVisible) {
                IconOnlyCircleButton(
                    iconResId = R.drawable.ic_arrow_left,
                    contentDescription = "Back",
                    hasBlurInBackground = true,
                    onClick = { onBack() }
                )
            }
            // The weight(1f) spacer takes all the free width, which pushes the toggle to the row's
            // end.
            Spacer(Modifier.weight(1f))
            // The drop shadow sits on the AnimatedContent container and each button has
            // hasBlurInBackground = false. The 300 ms cross-fade therefore changes the icon while the shadow stays in
            // place.
            AnimatedContent(
                targetState = showMyLocation,
                modifier = Modifier.dropShadow(
                    CircleShape,
                    Shadow(
                        radius = 8.dp,
                        color = VelteZaLiteralColorValues.semiTransparentBlack24
                    )
                ),
                transitionSpec = {
                    fadeIn(tween(300)) togetherWith fadeOut(tween(300))
                },
                label = "IconChange"
            ) { isMyLocationShown ->
                IconOnlyCircleButton(
                    contentDescription = if (isMyLocationShown) {
                        "Show my Location"
                    } else {
                        "Show All Destinations"
                    },
                    iconResId = if (isMyLocationShown) {
                        // True, meaning centered on markers, shows the my-location icon, which
                        // matches the OnClickMyLocation branch in the caller's toggle.
                        DesignSystemR.drawable.ic_my_location_v2
                    } else {
                        // False shows the center-map icon, which matches the OnClickCenterMap
                        // branch.
                        DesignSystemR.drawable.ic_map_centrate_v2
                    },
                    hasBlurInBackground = false,
                    onClick = { onToggleMapFocusChangeButton() }
                )
            }
        }
    }

}
