/*
 * Posts the password login request; the response type is the one the device, Google and Microsoft
 * endpoints also return, and Response keeps error bodies readable.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Password login. */
interface PasswordAuthApi {

    @POST("/modules/api/v5.0/iam/authenticate")
    suspend fun authenticate(
        @Body request: PasswordAuthRequest,
    ): Response<PasswordAuthenticationResponse>
}
