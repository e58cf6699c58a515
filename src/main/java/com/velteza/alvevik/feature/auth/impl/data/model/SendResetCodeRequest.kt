/*
 * Request body for asking for a reset code, which Gson serialises under the keys email and lang.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class SendResetCodeRequest(
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("lang")
    val lang: String,
)
