/*
 * Adds member ids to a route through the repository while the route crew feature gate is enabled;
 * otherwise it fails with IllegalStateException and never calls the repository.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository

class AddRouteMembersUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
) {
    suspend operator fun invoke(
        routeId: String,
        memberIds: List<Long>,
        refresh: Boolean = true,
    ): Result<Unit> {
        // The gate is read on each call, so disabling it stops the next add.
        if (!routeCrewFeatureGate.isEnabled()) {
            return Result.failure(
                IllegalStateException("Route crew feature is not enabled for this account"),
            )
        }
        return repository.addMembers(routeId, memberIds, refresh)
    }
}
