/*
 * Builds a Retrofit service for the Google Drive API whose OkHttp client attaches a bearer token
 * from a TokenStore to every request. Each create call makes a new client and service with the
 * given timeouts. The token is read per request, so the store can change without a rebuild.
 */
package com.velteza.alvevik.retrofit

import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.ui.activities.importdrive.TokenStore
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import logging.AppLogger
object GoogleDriveApiFactory {

    /**
     * Must end in a slash so the relative paths in GoogleDriveApiService resolve under it.
     */
    private const val BASE_URL = "https://www.googleapis.com/"

    fun create(
        tokenStore: TokenStore,
        connectTimeoutSec: Long = 20,
        readTimeoutSec: Long = 60,
        writeTimeoutSec: Long = 60,
    ): GoogleDriveApiService {

        val okHttpClient = OkHttpClientProvider.newBuilder()
            .connectTimeout(connectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutSec, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(tokenStore))
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        AppLogger.d("DriveApiService created (baseUrl=%s)", BASE_URL)
        return retrofit.create(GoogleDriveApiService::class.java)
    }

    private fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptorProvider.get()
    }

    private class AuthInterceptor(
        private val tokenStore: TokenStore,
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // A null token becomes empty, so null, empty and whitespace-only tokens all reach the
            // check below.
            val token = tokenStore.get().orEmpty()

            if (token.isBlank()) {
                AppLogger.e("Access token missing for %s %s", originalRequest.method, originalRequest.url)
                // Failing here stops the request before any network I/O; callers get
                // IllegalStateException, not an IOException.
                throw IllegalStateException("Access token missing")
            }

            // header replaces any existing Authorization or Accept value rather than adding a
            // second one.
            val request = originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .header("Accept", "application/json")
                .build()

            AppLogger.d("AuthInterceptor -> %s %s", request.method, request.url)
            return chain.proceed(request)
        }
    }
}
