/*
 * Error body shape that Gson parses into; missing keys leave fields null, and validation_errors
 * holds a list of messages per key.
 */
package com.velteza.alvevik.feature.changepassword.data.network

import com.google.gson.annotations.SerializedName

data class ChangePasswordHttpErrorResponse(
    val error: String? = null,
    val messages: List<String>? = null,
    @SerializedName("validation_errors")
    val validationErrors: Map<String, List<String>>? = null,
)
