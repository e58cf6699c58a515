package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMemberEntity

import kotlinx.coroutines.flow.FlowCollector

class SubscribeTeamMembersSecondCollector(
    private val downstream: FlowCollector<List<TeamMember>>,
    private val repository: RouteMembersRepositoryImpl,
) : FlowCollector<List<TeamMemberEntity>> {
    override suspend fun emit(value: List<TeamMemberEntity>) {
        // Each upstream list yields exactly one downstream list of the same size and order.
        downstream.emit(value.map { entity -> with(repository) { entity.toDomain() } })
    }
}
