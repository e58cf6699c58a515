/*
 * Lays out the route screen as a vertical column, with a scroll-responsive app bar on top and the
 * bottom sheet's address list below it. The shared header state is copied into two variants: a
 * collapsed one that carries the collapse fraction, and an expanded one. Each variant is wired to
 * different UI events. Whether the route is locked decides whether the drag handle or the locked
 * banner is drawn, and the height of the one not drawn is passed as zero. The coroutine scope is
 * used only to expand the sheet from the collapsed header.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.BottomSheetScaffoldState

import com.velteza.alvevik.core.compose.components.BottomSheetDragHandle
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandleHeight
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteLockedBanner
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenBottomSheetContent
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeader
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeaderLevel
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteScreenHeaderUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.ScrollResponsiveAppBar
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteLockedBannerHeight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun RouteScreenContent(
	uiState: RouteScreenUiState,
	bottomSheetState: BottomSheetScaffoldState,
	collapsedAppbarHeight: Dp,
	expandedAppbarHeight: Dp,
	scrollBehavior: TopAppBarScrollBehavior,
	listState: LazyListState,
	deviceSizeConfiguration: DeviceSizeConfiguration,
	onUiEvent: (RouteScreenUiEvent) -> Unit,
	headerUiState: RouteScreenHeaderUiState,
	coroutineScope: CoroutineScope,
	isSheetShowingCollapsedBar: State<Boolean>,
) {
	// When the route is locked the dragHandle slot below draws nothing, so the height passed as
	// bottomSheetDragHandleHeight is zero to keep the two in step.
	val dragHandleHeight = if (uiState.isRouteLocked) 0.dp else BottomSheetDragHandleHeight
	// This mirrors the drag handle height: the banner height only counts when locked, so unlocked
	// routes pass 0.dp.
	val lockedBannerHeight = if (uiState.isRouteLocked) RouteLockedBannerHeight else 0.dp

	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// In the collapsed title, the menu item sends the SEARCH_IN_ROUTE bulk action and the
		// expand action launches sheet expansion in coroutineScope. The expanded title opens route
		// details instead. Each callback is wrapped in remember, so recompositions with the same
		// keys reuse the same lambda.
		ScrollResponsiveAppBar(
			collapsedAppbarHeight = collapsedAppbarHeight,
			expandedAppbarHeight = expandedAppbarHeight,
			collapsedTitle = { fraction ->
				val collapsedHeaderModel = headerUiState.copy(
					level = RouteScreenHeaderLevel.Collapsed(fraction),
				)
				val onSearchClicked = remember(onUiEvent) {
					{ onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(RouteBulkAction.SEARCH_IN_ROUTE)) }
				}
				val onExpandClicked: () -> Unit = remember(coroutineScope, bottomSheetState) {
					{ coroutineScope.launch { bottomSheetState.bottomSheetState.expand() } }
				}
				RouteScreenHeader(
					uiState = collapsedHeaderModel,
					configuration = deviceSizeConfiguration,
					onMenuItemClick = onSearchClicked,
					onExpand = onExpandClicked,
				)
			},
			expandedTitle = {
				val expandedHeaderModel = headerUiState.copy(
					level = RouteScreenHeaderLevel.Expanded,
				)
				val onExpandClicked = remember(onUiEvent) {
					{ onUiEvent(RouteScreenUiEvent.OnClickRouteDetails) }
				}
				RouteScreenHeader(
					uiState = expandedHeaderModel,
					configuration = deviceSizeConfiguration,
					onRouteDetailsClick = onExpandClicked,
				)
			},
			dragHandle = {
				if (!uiState.isRouteLocked) {
					// This is drawn only for unlocked routes, matching the nonzero
					// dragHandleHeight.
					BottomSheetDragHandle()
				}
			},
			lockedBanner = {
				if (uiState.isRouteLocked) {
					// The banner flag is the inverse of whether the sheet shows the collapsed bar.
					// For example, while the collapsed bar is visible (true), false is passed.
					val scale = !isSheetShowingCollapsedBar.value
					RouteLockedBanner(isRouteLocked = scale)
				}
			},
			lockedBannerHeight = lockedBannerHeight,
			bottomSheetDragHandleHeight = dragHandleHeight,
			scrollBehavior = scrollBehavior,
			sheetBottomOffset = 0.1f,
			sheetState = bottomSheetState.bottomSheetState,
		)

		// Both values are read from uiState and handed to the list unchanged.
		val nextToVisitAddressPosition = uiState.nextToVisitAddressPosition
		val addressItemUiStateList = uiState.addressItemUiStateList
		// The list takes the full height the column allows and forwards every UI event to
		// onUiEvent as is.
		RouteScreenBottomSheetContent(
			modifier = Modifier.fillMaxHeight(),
			listState = listState,
			nextToVisitAddressPosition = nextToVisitAddressPosition,
			addressItemUiStateList = addressItemUiStateList,
			configuration = deviceSizeConfiguration,
			onUiEvent = onUiEvent,
		)
	}
}
