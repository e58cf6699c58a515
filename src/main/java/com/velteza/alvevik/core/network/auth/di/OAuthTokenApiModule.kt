package com.velteza.alvevik.core.network.auth.di

import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Authenticator
import okhttp3.OkHttpClient

/**
 * A single value is used for the connect, read, write and whole-call timeouts.
 */
internal const val OAUTH_CALL_TIMEOUT_SECONDS: Long = 15L

/**
 * Hilt bindings for the token-exchange [OAuthTokenApi] (`POST oauth/token`).
 *
 * The client uses [Authenticator.NONE], so a 401 from the token endpoint is
 * returned as-is instead of being retried through an authenticator.
 *
 * [buildOAuthOkHttpClient] is `internal` and uses the static
 * [HttpLoggingInterceptorProvider], so it can be built without Hilt. The
 * provider funnels the token-exchange Retrofit build through
 * [RetrofitProvider.get] and pins every timeout to 15 seconds so a hung token
 * exchange cannot block forever.
 */
@Module
@InstallIn(SingletonComponent::class)
object OAuthTokenApiModule {
    /**
     * callTimeout caps the whole exchange at 15 seconds, including redirects and retries, even
     * when each phase stays within its own 15-second limit. A fresh builder is used on every call
     * of this function.
     */
    internal fun buildOAuthOkHttpClient(): OkHttpClient =
        OkHttpClientProvider.newBuilder()
            .authenticator(Authenticator.NONE)
            .addInterceptor(HttpLoggingInterceptorProvider.get())
            .connectTimeout(OAUTH_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(OAUTH_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(OAUTH_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(OAUTH_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    @Provides
    @Singleton
    fun provideOAuthTokenApi(): OAuthTokenApi =
        RetrofitProvider.get(
            R4MEndpoints.secureBaseUrl,
            buildOAuthOkHttpClient(),
            setOf(GsonConverterFactory.create()),
        ).create(OAuthTokenApi::class.java)
}
