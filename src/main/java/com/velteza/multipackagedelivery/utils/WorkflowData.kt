package com.velteza.multipackagedelivery.utils

import json.ApiField

/**
 * Every field defaults to null, so any subset of keys can be absent.
 */
internal data class WorkflowData(
  @field:ApiField("done_actions") val doneActions: List<PodActions>? = null,
  @field:ApiField("failed_actions") val failedActions: List<PodActions>? = null,
  @field:ApiField("is_default") val isDefault: Boolean? = null,
  @field:ApiField("is_enabled") val isEnabled: Boolean? = null,
  val title: String? = null,
  @field:ApiField("workflow_guid") val workflowGuid: String? = null,
  @field:ApiField("workflow_id") val workflowId: String? = null,
)
