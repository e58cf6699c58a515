/*
 * Fetches the main profile using an Authorization header value supplied by the caller on each
 * call, returned inside Response.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.ProfileResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** Main profile. */
interface ProfileApi {

    @GET("/modules/api/v5.0/profile-api")
    suspend fun getProfile(
        @Header("Authorization") authorization: String,
    ): Response<ProfileResponse>
}
