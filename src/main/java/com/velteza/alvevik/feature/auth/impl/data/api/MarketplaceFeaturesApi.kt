/*
 * Fetches enabled billing features; the caller passes the full Authorization header value per
 * call, and the wrapped Response exposes status and error body.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.MarketplaceFeaturesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface MarketplaceFeaturesApi {

    @GET("/modules/api/v5.0/billing-api/features")
    suspend fun getEnabledFeatures(
        @Header("Authorization") authorization: String,
    ): Response<MarketplaceFeaturesResponse>
}
