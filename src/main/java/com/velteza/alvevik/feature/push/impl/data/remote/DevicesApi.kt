package com.velteza.alvevik.feature.push.impl.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DevicesApi {
    /**
     * The delegate reads both f()/b() and a() from the returned Response.
     */
    @POST("/modules/api/v5.0/iam/devices")
    suspend fun assignDeviceToken(@Body request: AssignDeviceTokenRequest): Response<AssignDeviceTokenResponse>
}
