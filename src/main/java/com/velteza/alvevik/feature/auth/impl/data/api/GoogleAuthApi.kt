/*
 * Exchanges a Google token request for the password-login response type, with app and client as
 * query parameters; the path lacks a leading slash, so it resolves under the base URL's path.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.GoogleAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Google OAuth login. */
interface GoogleAuthApi {

    @POST("oauth2/google/auth_with_token")
    suspend fun authenticate(
        @Query("app") app: String,
        @Query("client") client: String,
        @Body request: GoogleAuthRequest,
    ): Response<PasswordAuthenticationResponse>
}
