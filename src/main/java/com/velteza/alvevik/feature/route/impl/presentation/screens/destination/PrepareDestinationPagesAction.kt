/*
 * Turns a route into destination pager pages, updating view model state along the way. It records
 * which page shows each address and finds the next address to visit and its page. It then decides
 * whether the displayed page jumps back to that address and may finish the route. Finally it
 * builds one page per address bundle, plus a closing page for optimized round trips. The stored
 * order hash and unvisited count persist in the view model, so each call compares against the
 * previous route.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.BundledAddress
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPage
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PrepareDestinationPagesAction(
    private val route: Route,
    private val viewModel: RouteDestinationScreenViewModel,
    private val addressListInGeofenceZone: List<Address>,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): DestinationPages {
        val addressList = route.addresses
        if (addressList.isEmpty()) {
            // An empty route returns early, leaving the position map, stored hash and stored count
            // untouched.
            return viewModel.emptyDestinationPages(route)
        }
        val bundleList = route.addressListAsBundled
        // Remember on which pager position each route address is displayed
        bundleList.forEachIndexed { index, bundledAddress ->
            bundledAddress.addresses.forEach {
                // Addresses in one bundle share a page: bundles [A0,A1],[A2] map index 0 and 1 to
                // page 0, and index 2 to page 1. Old entries are only overwritten, never cleared.
                viewModel.routeAddressIndexToActualPositionMap[it.indexInRoute] = index
            }
        }

        val statusOrMarkArrivedHiddenForUser =
            viewModel.routeFeatureModuleProvider.isSetStatusOrMarkArrivedHiddenForUser()
        val nextToVisitAddress = viewModel.getNextToVisitAddress(
            route,
            statusOrMarkArrivedHiddenForUser
        )
        // With no next address, index 0 is used, and an unmapped index falls back to page 0.
        val nextToVisitIndex = nextToVisitAddress?.index ?: 0
        val nextToVisitPosition = viewModel.routeAddressIndexToActualPositionMap[nextToVisitIndex]
        ?: 0

        viewModel.nextToVisitAddressPositionFlow.update { nextToVisitPosition }

        val nbAddressWithoutStatus = addressList.count { it.status == null && !it.isDepot }
        val isRouteStarted = viewModel.isRouteStatusUpdatedToState(route, Route.Status.STARTED)
        val routeAddressOrderHash = route.addressListOrderHash
        val previousRouteAddressOrderHash = viewModel.previousRouteAddressOrderHash
        // The first call has no previous hash, so it never counts as a change.
        val addressOrderHashChanged =
            previousRouteAddressOrderHash != null && routeAddressOrderHash != previousRouteAddressOrderHash
        viewModel.previousRouteAddressOrderHash = routeAddressOrderHash

        // Jump back to the next address to visit when the route order or its progress changed
        if (addressOrderHashChanged || isRouteStarted || (nbAddressWithoutStatus != viewModel.nbAddressWithoutStatus && viewModel.nbAddressWithoutStatus != -1)) {
            // A stored count of -1 is left out of the comparison. Going from 3 unvisited addresses
            // to 2 moves the pager back to the next address.
            viewModel.currentDisplayedAddressPositionFlow.update { nextToVisitPosition }
        }

        val shouldFinishRoute = viewModel.handleAddressBulkActionUiAction.checkIfRouteCanBeFinished(
            nbAddressWithoutStatus
        )
        if (shouldFinishRoute) {
            viewModel.routeUiActionHandler.handleAction(RouteAction.FinishCurrentRoute())
        }

        // Stored only after the comparison and finish check, so the next call compares against
        // this route.
        viewModel.nbAddressWithoutStatus = nbAddressWithoutStatus

        val firstAddress = addressList.first()
        val lastAddress = addressList.last()
        // Needs at least two addresses, so a one-address round trip gets no extra page.
        val isRoundTrip = route.isRoundTrip && route.isOptimized() && addressList.size > 1

        val destinationPages = mutableListOf<DestinationPage>()
        bundleList.forEach { bundledAddress ->
            val previousAddress =
                addressList.getOrNull(bundledAddress.startingAddress.indexInRoute - 1)
            val pageAsAddress = DestinationPage(bundle = bundledAddress, previousAddress)
            destinationPages.add(pageAsAddress)
        }
        // A round trip ends with an extra page that returns to the first address
        if (isRoundTrip) {
            // The closing page holds a copy of the first address flagged isLastInRoundTrip,
            // reached from the last address.
            destinationPages.add(
                DestinationPage(
                    BundledAddress(
                        firstAddress.copy(isLastInRoundTrip = true),
                        listOf(firstAddress)
                    ),
                    lastAddress
                )
            )
        }

        val destinationPagesImmutable = destinationPages.toList()
        // Published before returning, so observers of the flow get the same list that is returned.
        viewModel.destinationPagesFlow.value = destinationPagesImmutable
        val buttonTitle = viewModel.routeFeatureModuleProvider.getSetStatusButtonTitle()

        val availableAddressBulkActions = viewModel.getAvailableAddressBulkActions.snapshot()
        return DestinationPages(
            route = route,
            addressListInGeofenceZone = addressListInGeofenceZone,
            nextToVisitAddressWithIndex = nextToVisitAddress,
            routeButtonTitle = buttonTitle,
            availableAddressBulkActions = availableAddressBulkActions,
            destinationPageList = destinationPagesImmutable
        )
    }
}
