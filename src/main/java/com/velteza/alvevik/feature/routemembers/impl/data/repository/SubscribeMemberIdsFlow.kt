/*
 * Exposes a flow of RouteMemberIdEntity lists as a flow of member id lists; it does no work until
 * collect is called.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMemberIdEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeMemberIdsFlow(
    private val upstream: Flow<List<RouteMemberIdEntity>>,
    private val repository: RouteMembersRepositoryImpl,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        // Each collect builds a new SubscribeMemberIdsCollector, so separate collectors share no
        // state.
        upstream.collect(SubscribeMemberIdsCollector(collector, repository))
    }
}
