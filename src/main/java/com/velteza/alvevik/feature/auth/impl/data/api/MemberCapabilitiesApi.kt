/*
 * Fetches member mobile info with a caller-supplied Authorization header, returning the wrapped
 * Response so HTTP error statuses arrive as codes rather than exceptions.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.MobileInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** Member mobile info. */
interface MemberCapabilitiesApi {

    @GET("/modules/api/v5.0/profile-api/mobile-info")
    suspend fun getMobileInfo(
        @Header("Authorization") authorization: String,
    ): Response<MobileInfoResponse>
}
