/*
 * Gson model of a workflow with its done and failed action lists; each field defaults to null so
 * missing JSON keys stay null, and title maps by its own name.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class WorkflowData(
  @field:SerializedName("done_actions") val doneActions: List<PodActions>? = null,
  @field:SerializedName("failed_actions") val failedActions: List<PodActions>? = null,
  @field:SerializedName("is_default") val isDefault: Boolean? = null,
  @field:SerializedName("is_enabled") val isEnabled: Boolean? = null,
  val title: String? = null,
  @field:SerializedName("workflow_guid") val workflowGuid: String? = null,
  @field:SerializedName("workflow_id") val workflowId: String? = null,
)
