/*
 * Exposes a flow of TeamMemberEntity lists as a flow of TeamMember lists through
 * SubscribeTeamMembersSecondCollector; it does no work until collect is called.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMemberEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeTeamMembersSecondFlow(
    private val upstream: Flow<List<TeamMemberEntity>>,
    private val repository: RouteMembersRepositoryImpl,
) : Flow<List<TeamMember>> {
    override suspend fun collect(collector: FlowCollector<List<TeamMember>>) {
        // Each collect builds a new collector, so separate collectors share no state.
        upstream.collect(SubscribeTeamMembersSecondCollector(collector, repository))
    }
}
