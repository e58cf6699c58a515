/*
 * Parsed reset code reply; status is null when Gson finds no status key.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class SendResetCodeResponse(
    @field:SerializedName("status")
    val status: Boolean?,
)
