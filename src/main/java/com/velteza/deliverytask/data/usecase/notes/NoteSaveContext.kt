/*
 * Bundles the route, address, device position, workflow ids and completion type that saveNote
 * forwards with each note, so callers build them once per action.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.workflow.api.model.TaskCompletionType

data class NoteSaveContext(
    val routeId: String,
    val addressId: Long,
    val deviceLat: Double,
    val deviceLng: Double,
    val workflowGuid: String,
    val actionUuid: String,
    val noteCompletionType: TaskCompletionType,
    val multipleAdd: Boolean = false,
)
