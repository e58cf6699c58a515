/*
 * Mirrors the Google endpoint for Microsoft tokens: same query parameters, same response type, and
 * likewise a relative path resolved under the base URL's path rather than its root.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Microsoft OAuth login. */
interface MicrosoftAuthApi {

    @POST("oauth2/microsoft/auth_with_token")
    suspend fun authenticate(
        @Query("app") app: String,
        @Query("client") client: String,
        @Body request: MicrosoftAuthRequest,
    ): Response<PasswordAuthenticationResponse>
}
