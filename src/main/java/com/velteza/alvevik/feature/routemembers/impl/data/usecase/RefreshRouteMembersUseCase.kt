/*
 * Refreshes a route's member ids through the repository, but only when the route crew feature gate
 * is enabled.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository

class RefreshRouteMembersUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
) {
    suspend operator fun invoke(routeId: String): Result<List<Long>> {
        // A disabled gate returns success with an empty list rather than a failure, unlike add and
        // remove.
        if (!routeCrewFeatureGate.isEnabled()) return Result.success(emptyList())
        return repository.refreshMemberIds(routeId)
    }
}
