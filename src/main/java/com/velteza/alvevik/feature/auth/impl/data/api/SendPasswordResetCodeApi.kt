/*
 * Sends the reset-code request body and returns the reset-code response inside Response, so
 * callers can tell HTTP failures from success; no Authorization header is attached here.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeRequest
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Password reset code request on the external API path `/modules/external-api/v5.0`. */
interface SendPasswordResetCodeApi {

    @POST("/modules/external-api/v5.0/reset-password")
    suspend fun sendCode(@Body request: SendResetCodeRequest): Response<SendResetCodeResponse>
}
