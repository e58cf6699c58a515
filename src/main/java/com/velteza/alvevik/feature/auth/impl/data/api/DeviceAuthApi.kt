/*
 * Posts a device authentication request and gets the same response type as password login, wrapped
 * in Response so callers see status codes.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.DeviceAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Device authentication. */
interface DeviceAuthApi {

    @POST("/modules/api/v5.0/iam/authenticate/device")
    suspend fun authenticate(@Body request: DeviceAuthRequest): Response<PasswordAuthenticationResponse>
}
