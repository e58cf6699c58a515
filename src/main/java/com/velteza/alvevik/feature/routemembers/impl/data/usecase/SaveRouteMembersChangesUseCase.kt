/*
 * Applies a route's member changes in two steps, additions first and removals second, and folds
 * both results into one SaveMembersResult. A failed addition returns before any removal is tried.
 * A failed removal after committed additions triggers a members refresh and yields PartialFailure.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

import javax.inject.Inject

class SaveRouteMembersChangesUseCase @Inject constructor(
    private val addUseCase: AddRouteMembersUseCase,
    private val removeUseCase: RemoveRouteMembersUseCase,
    private val refreshRouteMembersUseCase: RefreshRouteMembersUseCase,
) {
    private fun unknownError(): Throwable = IllegalStateException("Unknown route members save failure")

    suspend operator fun invoke(
        routeId: String,
        added: Set<Long>,
        removed: Set<Long>,
    ): SaveMembersResult {
        var addCommitted = false
        if (added.isNotEmpty()) {
            // refresh is true only when removed is empty, so the add step reloads members only
            // when it is the last step.
            val addResult = addUseCase(routeId, added.toList(), refresh = removed.isEmpty())
            if (addResult.isFailure) {
                return SaveMembersResult.Failure(
                    addResult.exceptionOrNull() ?: unknownError()
                )
            }
            addCommitted = true
        }

        if (removed.isEmpty()) {
            return SaveMembersResult.Success
        }

        val removeResult = removeUseCase(routeId, removed.toList())
        return if (removeResult.isSuccess) {
            SaveMembersResult.Success
        } else {
            val error = removeResult.exceptionOrNull() ?: unknownError()
            // If added was empty, no step was committed, so the result is a plain Failure without
            // a refresh.
            if (addCommitted) {
                // Additions were already applied, so reload the members before reporting the partial result.
                refreshRouteMembersUseCase(routeId)
                SaveMembersResult.PartialFailure(
                    addSucceeded = true,
                    removeSucceeded = false,
                    error = error,
                )
            } else {
                SaveMembersResult.Failure(error)
            }
        }
    }
}
