/*
 * Follows the current route, dropping nulls and emissions whose address-order hash equals the
 * previous one. The first route seeds the passed-address set and the stored order. Each later
 * route is diffed against the stored order together with the passed set, and a non-null result
 * goes to applyReconciled on the main thread.
 */
package app.navigation.reroute

import android.util.Log
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import app.route.model.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.route.destination.RouteAddressDiffer

/**
 * Whenever the address order of the current route changes, reconciles the new order against the
 * last known one and hands the result to [applyReconciled].
 */
internal class RouteReconcileCoordinator(
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val destinationList: List<Destination>,
    private val passedAddressIds: () -> MutableSet<Pair<Long, Boolean>>,
    private val applyReconciled: (reconciledAddresses: List<com.velteza.alvevik.feature.route.api.address.Address>, originalWaypointsCount: Int) -> Unit,
) {
    private val reconciler = RouteAddressDiffer()

    private var currentAddressOrder: List<com.velteza.alvevik.feature.route.api.address.Address> = emptyList()
    /**
     * Set on the first route and never cleared, so the seeding branch runs only once per instance.
     */
    private var reconciling = false

    fun reconcile(scope: CoroutineScope) {
        scope.launch {
            observeCurrentRoute().filterNotNull()
                .distinctUntilChanged { old, new -> old.addressListOrderHash == new.addressListOrderHash }
                .collect { route ->
                    if (!reconciling) {
                        reconciling = true
                        // On the first route, addresses that are not among the destinations count as passed.
                        val passedIds = route.addresses
                            .filter { destinationList.none { d -> d.address.id == it.id } }
                            .map { it.id to it.isDepotAddressInRoundTrip }
                        // Example: destinations with ids 2 and 3 and route ids 1, 2, 3 add only id
                        // 1, paired with its round-trip depot flag.
                        passedAddressIds().addAll(passedIds)
                        currentAddressOrder = route.addresses
                        return@collect
                    }
                    // Read on every route rather than kept in a field, so the diff sees the set's
                    // current contents.
                    val passedIds = passedAddressIds()
                    val reconciledAddresses = reconciler.diff(
                        previousRouteAddresses = currentAddressOrder,
                        newRouteAddresses = route.addresses,
                        passedAddressIds = passedIds,
                    )
                    if (reconciledAddresses != null) {
                        // Depots are left out of the count: five addresses with two depots give 3.
                        val originalWaypointsCount = route.addresses.count { !it.isDepot }
                        withContext(Dispatchers.Main) {
                            applyReconciled(reconciledAddresses, originalWaypointsCount)
                        }
                    } else {
                        // On a null diff nothing is applied, but the new order is still stored
                        // below, so the next route is compared with this one.
                        Log.w("RouteReconcileCoordinator", "RouteReconciler: passed prefix changed, skipping reconcile this round")
                    }
                    currentAddressOrder = route.addresses
                }
        }
    }

    private companion object
}
