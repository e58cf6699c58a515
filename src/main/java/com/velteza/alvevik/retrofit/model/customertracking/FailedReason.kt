/*
 * Holds a failure code and its description from JSON, each left null when absent.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class FailedReason(
    @SerializedName("code") val code: String? = null,
    @SerializedName("description") val description: String? = null
)
