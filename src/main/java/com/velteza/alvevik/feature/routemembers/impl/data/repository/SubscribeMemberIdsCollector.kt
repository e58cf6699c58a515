package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMemberIdEntity

import kotlinx.coroutines.flow.FlowCollector

class SubscribeMemberIdsCollector(
    private val downstream: FlowCollector<List<Long>>,
    private val repository: RouteMembersRepositoryImpl,
) : FlowCollector<List<RouteMemberIdEntity>> {
    override suspend fun emit(value: List<RouteMemberIdEntity>) {
        // Each upstream list yields exactly one downstream list of the same size and order.
        downstream.emit(value.map { entity -> with(repository) { entity.toDomain() } })
    }
}
