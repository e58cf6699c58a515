/*
 * Posts a SAML login request to a root-relative path and returns its own response type, wrapped in
 * Response for status handling.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginRequest
import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SamlLoginApi {

    @POST("/modules/api/v5.0/saml/login")
    suspend fun login(@Body request: SamlLoginRequest): Response<SamlLoginResponse>
}
