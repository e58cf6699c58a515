/*
 * Gson-mapped duplication reply: a success flag and the optimization_problem_id string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DuplicateRouteResponse(
    @SerializedName("optimization_problem_id") val optimizationProblemId: String,
    @SerializedName("success") val success: Boolean
)
