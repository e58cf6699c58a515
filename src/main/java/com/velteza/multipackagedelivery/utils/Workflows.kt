package com.velteza.multipackagedelivery.utils

import json.ApiField

/**
 * Gson parse target for the workflow payload. Lookups scan flows from the end.
 */
internal data class Workflows(
    @ApiField("data")
    val flows: List<WorkflowData>
)
