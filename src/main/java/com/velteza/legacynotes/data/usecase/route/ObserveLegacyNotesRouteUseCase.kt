/*
 * Turns the current-route stream into info about one destination address, and skips any emission
 * where the route, its addresses, that destination or the route id is missing.
 */
package com.velteza.legacynotes.data.usecase.route

import javax.inject.Inject
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class ObserveLegacyNotesRouteUseCase @Inject constructor(
    private val observeCurrentRoute: ObserveCurrentRoute,
) {

    operator fun invoke(destinationId: Long): Flow<LegacyNotesRouteInfo> {
        // mapNotNull drops null results, so incomplete route data produces no emission at all.
        return observeCurrentRoute.invoke().mapNotNull { route ->
            if (route == null) return@mapNotNull null
            val addresses = route.addresses ?: return@mapNotNull null
            val address = addresses.firstOrNull { it.id == destinationId }
                ?: return@mapNotNull null
            val routeId = route.id ?: return@mapNotNull null
            // The count is the list size minus one, so 3 addresses give 2; the destination was
            // found, so the size is at least 1.
            LegacyNotesRouteInfo(
                routeId = routeId,
                addressModel = address,
                totalAddressesCount = (addresses.size - 1).coerceAtLeast(0),
            )
        }
    }
}
