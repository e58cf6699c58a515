package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Adds [memberIds] to the route's members.
 *
 * @param memberIds The IDs of the members to add.
 * @param routeId The ID of the route.
 * @param refresh Whether to refresh the route's member IDs after adding.
 */
internal suspend fun CoroutineScope.addMembers(
    repository: RouteMembersRepositoryImpl,
    memberIds: List<Long>,
    routeId: String,
    refresh: Boolean,
): Result<Unit> {
    // An empty list makes no request and notifies no observers.
    if (memberIds.isEmpty()) return Result.success(Unit)

    return apiRequest { repository.addMembersApiCall(routeId, memberIds) }
        .fold(
            onSuccess = { response ->
                if (response.isSuccessful) {
                    val body = response.body()
                    // A missing body still counts as success. Only an explicit false status fails
                    // the add.
                    if (body != null && !body.status) {
                        Result.failure(IllegalStateException("Adding route members was rejected"))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    Result.failure(ApiError.Http(response.code(), response.message(), response.errorBody()?.string()))
                }
            },
            onFailure = { Result.failure(it) },
        )
        .mapCatching {
            // A failed refresh turns the whole result into a failure and skips the emit below,
            // even though the members were already added.
            if (refresh) repository.refreshMemberIds(routeId).getOrThrow()
            // Notifies observers that the route's members changed.
            repository.mutableMutations.emit(Unit)
        }
}
