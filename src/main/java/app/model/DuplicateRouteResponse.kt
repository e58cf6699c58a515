package app.model

import serialization.ApiField

/**
 * Renaming a property leaves its ApiField key, and so the expected payload, unchanged.
 */
data class DuplicateRouteResponse(
    @ApiField("optimization_problem_id") val optimizationProblemId: String,
    @ApiField("success") val success: Boolean
)
