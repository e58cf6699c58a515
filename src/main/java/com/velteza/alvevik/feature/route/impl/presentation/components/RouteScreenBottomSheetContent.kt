/*
 * Shows the route's stops in a bottom sheet and keeps the next stop to visit within reach.
 * RouteScreenBottomSheetContent scrolls once to the next-stop position each time that position
 * changes. It then passes the same LazyListState to StopListView, which draws one AddressItem per
 * stop and turns each item's clicks into RouteScreenUiEvent values for onUiEvent. StopListView
 * also reads that shared list state to fade in a floating arrow button whenever the next stop is
 * off screen. The arrow rotates to point toward the next stop, and tapping it jumps back to that
 * stop.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiEvent
import kotlinx.coroutines.launch

@Composable
fun RouteScreenBottomSheetContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    nextToVisitAddressPosition: Int = 0,
    addressItemUiStateList: List<AddressItemUiState> = emptyList(),
    configuration: DeviceSizeConfiguration,
    onUiEvent: (RouteScreenUiEvent) -> Unit = {},
) {
    Column(
        modifier = modifier
    ) {
        // Scrolls to the next stop only once for each position.
        val isFirstScroll = rememberSaveable(nextToVisitAddressPosition) { mutableStateOf(false) }
        // The effect restarts whenever nextToVisitAddressPosition changes. Because the saveable
        // flag is keyed on the same position, a new position starts with the flag reset to false
        // and gets exactly one scroll. The saved flag also survives state restoration, so the list
        // does not jump again for a position it has already scrolled to.
        LaunchedEffect(key1 = nextToVisitAddressPosition) {
            if (!isFirstScroll.value) {
                listState.animateScrollToItem(index = nextToVisitAddressPosition)
                // The flag is set only after the animated scroll finishes. If the effect is
                // cancelled mid-animation, for example by a new position, the flag stays false.
                isFirstScroll.value = true
            }
        }
        StopListView(
            addressItemUiStateList = addressItemUiStateList,
            listState = listState,
            configuration = configuration,
            nextToVisitAddressPosition = nextToVisitAddressPosition,
            modifier = Modifier.weight(1f, fill = false),
            onUiEvent = onUiEvent
        )
    }
}

@Composable
internal fun StopListView(
    addressItemUiStateList: List<AddressItemUiState> = emptyList(),
    listState: LazyListState = rememberLazyListState(),
    configuration: DeviceSizeConfiguration,
    nextToVisitAddressPosition: Int = 0,
    modifier: Modifier = Modifier,
    onUiEvent: (RouteScreenUiEvent) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // When no items are laid out yet, or the list is empty, the next stop counts as visible so
        // the button stays hidden. Otherwise it is visible only if its index is on screen: with
        // visible indices 3 to 7 and a next position of 10, this is false and the button appears.
        // derivedStateOf only triggers recomposition when the result flips, not on every scroll
        // frame.
        val isNextToVisitAddressItemVisible = remember(listState, nextToVisitAddressPosition) {
            derivedStateOf {
                listState.layoutInfo.let {
                    it.visibleItemsInfo.isEmpty() || it.visibleItemsInfo.any { itemInfo -> itemInfo.index == nextToVisitAddressPosition }
                }
            }
        }
        val isPreviousItemAboveCurrent =
            remember(listState, nextToVisitAddressPosition) {
                derivedStateOf {
                    // True when the next stop lies above the viewport. For example, a first
                    // visible index of 12 with a next position of 5 gives true, so the icon is
                    // drawn unrotated. Otherwise it is turned 180 degrees.
                    listState.firstVisibleItemIndex > nextToVisitAddressPosition
                }
            }
        val imageRotationDegrees by animateFloatAsState(
            if (isPreviousItemAboveCurrent.value) 0f else 180f,
            label = "ArrowRotation"
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = VelteZaTheme.colors.background),
            state = listState,
        ) {
            // Keys join the address key with hasSmallSize, so toggling the size gives the row a
            // new identity and its item state is dropped. LazyColumn rejects duplicate keys, so
            // each combination must be unique within the list.
            items(
                count = addressItemUiStateList.size,
                key = { index ->
                    val address = addressItemUiStateList[index]
                    address.address.uniqueKey + "-${address.hasSmallSize}"
                }
            ) { index ->
                val addressItemUiState = addressItemUiStateList[index]
                // The index is reported as the address position. The other callbacks capture the
                // AddressItemUiState read for this index during composition.
                AddressItem(
                    state = addressItemUiState,
                    index = index,
                    configuration = configuration,
                    onClick = {
                        onUiEvent(RouteScreenUiEvent.OnClickAddressItem(addressPosition = index))
                    },
                    onClickAddressInfo = {
                        onUiEvent(
                            RouteScreenUiEvent.OnClickAddressInfo(
                                address = addressItemUiState.address
                            )
                        )
                    },
                    onClickNotesIcon = {
                        onUiEvent(
                            RouteScreenUiEvent.OnClickAddressNotesIcon(
                                addressId = addressItemUiState.address.id
                            )
                        )
                    },
                    onClickAddressBulkActionMenuItem = { addressBulkAction ->
                        onUiEvent(
                            RouteScreenUiEvent.OnClickAddressBulkActionsMenuItem(
                                bulkActionType = addressBulkAction,
                                address = addressItemUiState.address
                            )
                        )
                    }
                )
            }
        }
        AnimatedVisibility(
            visible = !isNextToVisitAddressItemVisible.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .dropShadow(
                    shape = CircleShape,
                    shadow = Shadow(
                        radius = 8.dp,
                        color = VelteZaLiteralColorValues.semiTransparentBlack24
                    )
                )
                .padding(
                    end = VelteZaTheme.dimens.extraLargeSpacing,
                    bottom = VelteZaTheme.dimens.largeSpacing
                ),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            IconOnlyCircleButton(
                iconResId = R.drawable.ic_arrow_up_v2,
                contentDescription = "Scroll To Top",
                modifier = Modifier.rotate(imageRotationDegrees),
                onClick = {
                    coroutineScope.launch {
                        // This jumps to the stop without animation, unlike the first automatic
                        // scroll. It runs in the remembered scope because scrolling suspends and
                        // onClick does not, and that scope is cancelled when StopListView leaves
                        // the composition.
                        listState.scrollToItem(index = nextToVisitAddressPosition)
                    }
                }
            )
        }
    }
}
