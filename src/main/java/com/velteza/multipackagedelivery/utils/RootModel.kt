package com.velteza.multipackagedelivery.utils

import json.ApiField

/**
 * Top-level model holding the workflow and action definition lists.
 */
internal data class RootModel(
  @field:ApiField("workflow_defs") val workflowDefs: List<WorkflowDef>,
  @field:ApiField("action_defs") val actionDefs: List<ActionDef>,
)
