/*
 * Builds the Retrofit ChangePasswordApi for the application-wide Hilt component.
 * provideChangePasswordApi takes the header, credential and query-parameter interceptors from Hilt
 * and passes them to changePasswordOkHttpClient to build an OkHttpClient. It then wraps that
 * client in Retrofit against R4MEndpoints.whBaseUrl with a Gson converter. Because it is
 * @Singleton, the API and its client are built once per component.
 */
package com.velteza.alvevik.feature.changepassword.di

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.GsonBuilder
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.di.CredentialAuth
import com.velteza.alvevik.core.network.di.DeviceHeaders
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.feature.changepassword.data.network.ChangePasswordApi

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
object ChangePasswordNetworkModule {

    @Provides
    @Singleton
    fun provideChangePasswordApi(
        @ApplicationContext context: Context,
        queryParamsInterceptor: WhApiQueryParamsInterceptor,
        @DeviceHeaders deviceHeadersInterceptor: Interceptor,
        @CredentialAuth credentialInterceptor: Interceptor,
    ): ChangePasswordApi {
        val okHttpClient = changePasswordOkHttpClient(
            context = context,
            queryParamsInterceptor = queryParamsInterceptor,
            deviceHeadersInterceptor = deviceHeadersInterceptor,
            credentialInterceptor = credentialInterceptor,
        )
        // Gson uses its default GsonBuilder configuration, and an empty set is passed as the last
        // argument, so the Gson converter is the only factory supplied here.
        return RetrofitProvider.get(
            R4MEndpoints.whBaseUrl,
            okHttpClient,
            setOf(GsonConverterFactory.create(GsonBuilder().create())),
            emptySet(),
        ).create(ChangePasswordApi::class.java)
    }

    /**
     * A new DefaultHeadersInterceptor is created for each client, while the other three are
     * injected. setOf keeps insertion order: default headers, credentials, query parameters, then
     * device headers. Logging and Chucker go in the separate observers list.
     */
    internal fun changePasswordOkHttpClient(
        context: Context,
        queryParamsInterceptor: WhApiQueryParamsInterceptor,
        deviceHeadersInterceptor: Interceptor,
        credentialInterceptor: Interceptor,
    ): OkHttpClient =
        OkHttpClientProvider.get(
            interceptors = setOf(
                DefaultHeadersInterceptor(),
                credentialInterceptor,
                queryParamsInterceptor,
                deviceHeadersInterceptor,
            ),
            observers = listOf(
                HttpLoggingInterceptorProvider.get(),
                ChuckerInterceptor.Builder(context).build(),
            ),
        )
}
