/*
 * Removes route members through the API, then may refresh the stored member ids and signals a
 * change on mutableMutations; a failure at any step is returned as a failed Result.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest

internal suspend fun RouteMembersRepositoryImpl.removeMembersBlock(
    routeId: String,
    memberIds: List<Long>,
    refresh: Boolean,
): Result<Unit> {
    // An empty id list returns success without an API call, a refresh or a change signal.
    if (memberIds.isEmpty()) return Result.success(Unit)
    apiRequest {
        removeMembersApiCall(routeId, memberIds)
    }.fold(
        onSuccess = { response ->
            val removed = when {
                // A non-success HTTP response fails with its code, message and error body; a null
                // body counts as success, because null never equals false.
                !response.isSuccessful -> return Result.failure(
                    ApiError.Http(response.code(), response.message(), response.errorBody()?.string())
                )
                response.body()?.status == false -> Result.failure(IllegalStateException("Removing route members was rejected"))
                else -> Result.success(Unit)
            }
            if (removed.isFailure) return removed
        },
        onFailure = { error -> return Result.failure(error) },
    )
    return runCatching {
        // A failed refresh fails the whole removal.
        if (refresh) refreshMemberIds(routeId).getOrThrow()
        // Reached only after the server accepted the removal and any requested refresh succeeded.
        mutableMutations.emit(Unit)
    }
}
