/*
 * Gson model of a settings error body; every field is nullable and defaults to null, and
 * validation_errors maps each key to a list of messages.
 */
package com.velteza.alvevik.feature.settings.data.network

import com.google.gson.annotations.SerializedName

data class SettingsHttpErrorResponse(
    val error: String? = null,
    val messages: List<String>? = null,
    @SerializedName("validation_errors")
    val validationErrors: Map<String, List<String>>? = null,
)
