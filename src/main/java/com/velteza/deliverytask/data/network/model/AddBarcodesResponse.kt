/*
 * Gson model of the reply to a barcode upload: a status flag, numeric code and exit code, an error
 * text, and nested message and validation-error objects.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class AddBarcodesResponse(
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("code") var code: Int? = null,
    @SerializedName("exit_code") var exitCode: Int? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("messages") var messages: Message? = Message(),
    @SerializedName("validation_errors") var validationErrors: ValidationErrors? = ValidationErrors(),
)
