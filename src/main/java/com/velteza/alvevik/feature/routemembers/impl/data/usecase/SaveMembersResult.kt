/*
 * Models the outcome of saving route member changes: full success, a failure, or a partial failure
 * with flags for each step.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase

sealed interface SaveMembersResult {
    data object Success : SaveMembersResult

    data class PartialFailure(
        val addSucceeded: Boolean,
        val removeSucceeded: Boolean,
        val error: Throwable,
    ) : SaveMembersResult

    data class Failure(
        val error: Throwable,
    ) : SaveMembersResult
}
