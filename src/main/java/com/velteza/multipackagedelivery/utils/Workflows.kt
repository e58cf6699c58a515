/*
 * Maps the top-level JSON "data" array onto the workflow entries.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class Workflows(
    @SerializedName("data")
    val flows: List<WorkflowData>
)
