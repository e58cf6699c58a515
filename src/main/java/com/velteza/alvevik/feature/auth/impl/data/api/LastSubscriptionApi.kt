/*
 * Fetches the license and returns the parsed body directly, so non-2xx statuses throw
 * HttpException.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import com.velteza.alvevik.feature.auth.impl.data.model.LastSubscriptionResponse
import retrofit2.http.GET

interface LastSubscriptionApi {

    @GET("/modules/api/v5.0/mobile-billing-api/license")
    suspend fun getLastSubscription(): LastSubscriptionResponse
}
