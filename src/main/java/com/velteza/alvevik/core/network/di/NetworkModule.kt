/*
 * Builds the singleton networking graph. The auth and device-header interceptors are each provided
 * once under a qualifier and then added to the unqualified interceptor set. That set and the
 * separate observer set feed the single OkHttp client. The client and the Gson converter factory
 * then back the one Retrofit instance for the R4M_WH base URL.
 */
package com.velteza.alvevik.core.network.di

import com.velteza.alvevik.core.network.interceptor.CredentialAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider
import com.velteza.alvevik.core.network.interceptor.DeviceHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.HostScopedInterceptor
import com.velteza.alvevik.core.network.logger.OkHttpDebugTimberLogger
import com.velteza.alvevik.core.network.model.Url
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    @R4MWhUrl
    fun provideWhUrl(): String = Url.R4M_WH

    @Provides
    @Singleton
    fun provideConverterFactory(): Converter.Factory = GsonConverterFactory.create()

    @Provides
    @Singleton
    @CredentialAuth
    fun provideCredentialAuthInterceptor(@CredentialHosts hosts: Set<@JvmSuppressWildcards String>): Interceptor =
        CredentialAuthInterceptor(hosts)

    /**
     * Unscoped on purpose: it only forwards the qualified singleton, so the set receives that same
     * instance.
     */
    @Provides
    @IntoSet
    fun provideCredentialAuthIntoSet(@CredentialAuth interceptor: Interceptor): Interceptor =
        interceptor

    /**
     * Device headers are added only to requests whose host is in the credential hosts set.
     */
    @Provides
    @Singleton
    @DeviceHeaders
    fun provideDeviceHeadersInterceptor(
        deviceContext: DeviceContextProvider,
        @CredentialHosts hosts: Set<@JvmSuppressWildcards String>,
    ): Interceptor =
        HostScopedInterceptor.onlyFor(
            hosts = hosts,
            delegate = DeviceHeadersInterceptor(deviceContext),
        )

    @Provides
    @IntoSet
    fun provideDeviceHeadersIntoSet(@DeviceHeaders interceptor: Interceptor): Interceptor =
        interceptor

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor(OkHttpDebugTimberLogger).apply {
            // Level NONE means no request or response lines are logged.
            level = HttpLoggingInterceptor.Level.NONE
        }

    /**
     * Observers are passed as a list kept apart from the regular interceptors, and that list is
     * empty when nothing contributes to it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        @TrafficObserver observers: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient =
        OkHttpClientProvider.get(interceptors, observers.toList())

    @Provides
    @Singleton
    @R4MWhUrl
    fun provideWhRetrofit(
        @R4MWhUrl baseUrl: String,
        client: OkHttpClient,
        converterFactory: Converter.Factory,
    ): Retrofit =
        RetrofitProvider.get(baseUrl, client, setOf(converterFactory))

}
