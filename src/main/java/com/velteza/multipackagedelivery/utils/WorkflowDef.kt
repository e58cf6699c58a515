/*
 * Gson model of a workflow definition's numeric id and name.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class WorkflowDef(
  @field:SerializedName("id") val id: Int,
  @field:SerializedName("name") val name: String,
)
