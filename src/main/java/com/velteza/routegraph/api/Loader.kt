package com.velteza.routegraph.api

import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.AnalyticsInput
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.interceptor.CredentialAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider

import okhttp3.OkHttpClient

import uk.d_2
import uk.y_2

import wk.a_2

class Loader {

    companion object {

        @Volatile
        private var INSTANCE: Loader? = null

        /**
         * Built on first access and then shared by every Loader instance.
         */
        val routeInterface: RouteEndpointInterface by lazy {
            buildRetrofit().b(RouteEndpointInterface::class.java)
        }

        fun getInstance(): Loader {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Loader().also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Builds a new client on each call; routeInterface calls this only once.
         */
        internal fun buildHttpClient(): OkHttpClient {
            return OkHttpClientProvider.newBuilder()
                .a(ApiInterceptor())
                .a(DefaultHeadersInterceptor())
                .a(CredentialAuthInterceptor(setOf(R4MEndpoints.whHost)))
                .build()
        }

        internal fun buildRetrofit(): y_2 {
            return y_2.b_2()
                .c(R4MEndpoints.whBaseUrl)
                .g(buildHttpClient())
                .b(a_2.f())
                .e()
        }
    }

    fun provideAnalyticsData(inputParams: AnalyticsInput): d_2<AnalyticsData> {
        return routeInterface.getAnalyticsData(
            inputParams.startDate,
            inputParams.endDate,
            inputParams.commonParams
        )
    }
}
