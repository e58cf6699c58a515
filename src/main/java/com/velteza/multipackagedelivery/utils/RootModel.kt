/*
 * Gson-mapped root pairing workflow definitions with action definitions under the workflow_defs
 * and action_defs keys.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class RootModel(
  @field:SerializedName("workflow_defs") val workflowDefs: List<WorkflowDef>,
  @field:SerializedName("action_defs") val actionDefs: List<ActionDef>,
)
