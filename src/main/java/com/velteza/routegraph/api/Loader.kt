/*
 * Builds the Retrofit client that fetches account analytics reports and turns an AnalyticsInput
 * into an unexecuted Call. The HTTP client adds three interceptors in order: query un-escaping,
 * default headers, and credential auth limited to the wh host. The endpoint proxy lives in the
 * companion and is built once per process, so every Loader shares it. getInstance hands out one
 * lazily created Loader.
 */
package com.velteza.routegraph.api

import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.AnalyticsInput
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.interceptor.CredentialAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

class Loader {

    companion object {

        @Volatile
        private var INSTANCE: Loader? = null

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still build Retrofit
         * only once.
         */
        val routeInterface: RouteEndpointInterface by lazy {
            buildRetrofit().create(RouteEndpointInterface::class.java)
        }

        fun getInstance(): Loader {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside stops two threads creating separate instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Loader().also {
                    INSTANCE = it
                }
            }
        }

        internal fun buildHttpClient(): OkHttpClient {
            return OkHttpClientProvider.newBuilder()
                .addInterceptor(ApiInterceptor())
                .addInterceptor(DefaultHeadersInterceptor())
                .addInterceptor(CredentialAuthInterceptor(setOf(R4MEndpoints.whHost)))
                .build()
        }

        internal fun buildRetrofit(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(R4MEndpoints.getWhBaseUrl())
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    /**
     * The Call is not executed here; the caller chooses execute or enqueue, and each Call runs
     * once.
     */
    fun provideAnalyticsData(inputParams: AnalyticsInput): Call<AnalyticsData> {
        return routeInterface.getAnalyticsData(
            inputParams.startDate,
            inputParams.endDate,
            inputParams.commonParams
        )
    }
}
