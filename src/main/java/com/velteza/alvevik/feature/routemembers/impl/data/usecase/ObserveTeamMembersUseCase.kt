/*
 * Streams team members from the repository, either all of them or, for given facility ids, only
 * drivers filtered on each emission; neither overload checks the feature gate.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Observes team members.
 */
class ObserveTeamMembersUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
) {
    operator fun invoke(): Flow<List<TeamMember>> = repository.subscribeTeamMembers()

    /**
     * Observes only [TeamMember.isDriver] teammates for the given facilities.
     */
    operator fun invoke(facilityIds: List<String>): Flow<List<TeamMember>> =
        repository.subscribeTeamMembers(facilityIds).map { members ->
            members.filter { it.isDriver }
        }
}
