package com.velteza.routegraph.api

import com.velteza.routegraph.api.model.AnalyticsData

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryName

interface RouteEndpointInterface {

    /**
     * The bare query name is percent-encoded, so "a=1&b=2" leaves as a%3D1%26b%3D2 until
     * ApiInterceptor restores it.
     */
    @GET("/modules/api/v5.0/analytics/account/reports")
    fun getAnalyticsData(
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @QueryName commonParams: String
    ): Call<AnalyticsData>
}
