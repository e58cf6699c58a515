/*
 * Works out the address to visit next on the route screen and, the first time conditions allow, a
 * list position to publish for a click. It first fills the view model's map from address index to
 * bundle position, then publishes both results to the view model's flows. The map must be filled
 * before the click position is looked up.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.update

internal suspend fun RouteScreenViewModel.updateNextToVisitAddress(route: Route) {
    // Maps each address index in the route to the position of its bundle in the list.
    route.addressListAsBundled.forEachIndexed { actualPosition, bundledAddress ->
        bundledAddress.addresses.forEach { address ->
            routeAddressIndexToActualPositionMap[address.indexInRoute] = actualPosition
        }
    }

    val isSetStatusOrMarkArrivedHiddenForUser =
        routeFeatureModuleProvider.isSetStatusOrMarkArrivedHiddenForUser()
    val nextAddress = route.getNextToVisitAddress(isSetStatusOrMarkArrivedHiddenForUser)
    val clickAddressPosition = when {
        // Because of short-circuiting, compareAndSet runs only when the route is started and some
        // address still has no status. It succeeds once, so every later call publishes a null
        // position.
        !route.allAddressesHaveStatus() &&
            route.isStarted() &&
            hasHandledFirstTimeAddressNavigation.compareAndSet(false, true) -> {
            val firstAddressIndex =
                route.getNextToVisitAddress(isSetStatusOrMarkArrivedHiddenForUser, true)?.index
            // The lookup uses the address returned when true is passed as the extra argument, but
            // only while the plain next address is non-null. An index missing from the map also
            // gives null.
            if (nextAddress != null) routeAddressIndexToActualPositionMap[firstAddressIndex] else null
        }
        else -> null
    }

    // Both flows are overwritten on every call, so a null position replaces any earlier one.
    clickAddressPositionFlow.update { clickAddressPosition }
    nextToVisitAddressWithIndexFlow.update { nextAddress }
}
