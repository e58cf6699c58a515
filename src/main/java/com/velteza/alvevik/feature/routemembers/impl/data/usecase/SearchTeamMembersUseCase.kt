/*
 * Searches team members through the repository and keeps only those whose isDriver is true. When
 * the route crew feature gate is disabled, it returns an empty successful list without calling the
 * repository.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember

class SearchTeamMembersUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
) {
    suspend operator fun invoke(
        query: String?,
        facilityIds: List<String>? = null,
    ): Result<List<TeamMember>> {
        if (!routeCrewFeatureGate.isEnabled()) return Result.success(emptyList())
        // A repository failure passes through unchanged, because map filters only a successful
        // list.
        return repository.refreshTeamMembers(query = query, facilityIds = facilityIds)
            .map { members -> members.filter(TeamMember::isDriver) }
    }
}
