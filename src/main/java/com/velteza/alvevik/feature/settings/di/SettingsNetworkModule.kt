/*
 * Builds the Retrofit APIs that the settings feature uses against the WH base URL. Both APIs share
 * the qualified Gson created here and get their HTTP client from settingsOkHttpClient. Requests
 * carry default headers, credential auth, query parameters and device headers, with verbose
 * logging and Chucker attached as observers. Two providers return the same SettingsAccountApi
 * type, and the @SettingsPhotoUploadApi qualifier is what keeps them from colliding in the graph.
 */
package com.velteza.alvevik.feature.settings.di

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.di.CredentialAuth
import com.velteza.alvevik.core.network.di.DeviceHeaders
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SettingsNetworkModule {

    /**
     * A plain Gson with default settings. It is qualified so it cannot clash with any other Gson
     * binding in the singleton component.
     */
    @Provides
    @Singleton
    @SettingsGson
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * No call adapter factories are registered, so this API depends only on Retrofit's built-in
     * Call and suspend support.
     */
    @Provides
    @Singleton
    fun provideSettingsAccountApi(
        @ApplicationContext context: Context,
        queryParamsInterceptor: WhApiQueryParamsInterceptor,
        @DeviceHeaders deviceHeadersInterceptor: Interceptor,
        @CredentialAuth credentialInterceptor: Interceptor,
        @SettingsGson gson: Gson,
    ): SettingsAccountApi = RetrofitProvider.get(
        baseUrl = R4MEndpoints.whBaseUrl,
        client = settingsOkHttpClient(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor),
        converterFactories = setOf(GsonConverterFactory.create(gson)),
        callAdapterFactories = emptySet(),
    ).create(SettingsAccountApi::class.java)

    @Provides
    @Singleton
    @SettingsPhotoUploadApi
    fun provideSettingsPhotoUploadApi(
        @ApplicationContext context: Context,
        queryParamsInterceptor: WhApiQueryParamsInterceptor,
        @DeviceHeaders deviceHeadersInterceptor: Interceptor,
        @CredentialAuth credentialInterceptor: Interceptor,
        @SettingsGson gson: Gson,
    ): SettingsAccountApi = RetrofitProvider.get(
        baseUrl = R4MEndpoints.whBaseUrl,
        client = settingsOkHttpClient(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor),
        converterFactories = setOf(GsonConverterFactory.create(gson)),
        callAdapterFactories = emptySet(),
    ).create(SettingsAccountApi::class.java)

    /**
     * Both providers use this builder. setOf keeps insertion order, so the interceptors are passed
     * as default headers, credentials, query parameters and then device headers. Chucker's builder
     * needs a Context, which is why the application context is passed in from both providers.
     */
    internal fun settingsOkHttpClient(
        context: Context,
        queryParamsInterceptor: WhApiQueryParamsInterceptor,
        deviceHeadersInterceptor: Interceptor,
        credentialInterceptor: Interceptor,
    ): OkHttpClient = OkHttpClientProvider.get(
        interceptors = setOf(
            DefaultHeadersInterceptor(),
            credentialInterceptor,
            queryParamsInterceptor,
            deviceHeadersInterceptor,
        ),
        observers = listOf(
            HttpLoggingInterceptorProvider.getVerbose(),
            ChuckerInterceptor.Builder(context).build(),
        ),
    )
}
