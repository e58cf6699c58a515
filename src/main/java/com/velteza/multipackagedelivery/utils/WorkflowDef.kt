package com.velteza.multipackagedelivery.utils

import json.ApiField

/**
 * A workflow definition's numeric id paired with its name.
 */
internal data class WorkflowDef(
  @field:ApiField("id") val id: Int,
  @field:ApiField("name") val name: String,
)
