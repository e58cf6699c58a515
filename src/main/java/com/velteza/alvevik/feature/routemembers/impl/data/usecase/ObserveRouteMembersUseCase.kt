/*
 * Exposes the repository's flow of member ids assigned to a route, with no feature gate check,
 * unlike the add, remove and refresh use cases.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository
import kotlinx.coroutines.flow.Flow

/**
 * Observes the member ids assigned to a route.
 */
class ObserveRouteMembersUseCase @Inject constructor(
    private val repository: RouteMembersRepository,
) {
    operator fun invoke(routeId: String): Flow<List<Long>> {
        return repository.subscribeMemberIds(routeId)
    }
}
