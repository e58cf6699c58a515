/*
 * Type-safe navigation route for the signature screen, carrying the task completion type as its
 * argument.
 */
package com.velteza.deliverytask.presentation.signature

import kotlinx.serialization.Serializable
import com.velteza.workflow.api.model.TaskCompletionType

@Serializable
data class SignatureScreenRoute(
  val taskCompletionType: TaskCompletionType
) {
  companion object {
    const val KEY_TASK_COMPLETION_TYPE = "taskCompletionType"
  }
}
