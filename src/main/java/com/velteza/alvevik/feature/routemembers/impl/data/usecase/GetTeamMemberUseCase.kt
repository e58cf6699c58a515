package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember

/**
 * Resolves a single [TeamMember] by member id. The cached team member is
 * used first; otherwise the member is fetched through the repository.
 */
class GetTeamMemberUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
) {
    suspend operator fun invoke(memberId: Long): Result<TeamMember> {
        // The cache is checked before the feature gate, so a cached member is returned even when
        // route crew is disabled.
        val cached = repository.getCachedTeamMember(memberId)
        if (cached != null) return Result.success(cached)
        // Only an uncached lookup with the gate off fails, with NoSuchElementException, and the
        // repository fetch is skipped.
        if (!routeCrewFeatureGate.isEnabled()) {
            return Result.failure(
                NoSuchElementException(
                    "Route crew feature is not enabled for this account",
                ),
            )
        }
        return repository.fetchTeamMember(memberId)
    }
}
