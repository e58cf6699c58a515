/*
 * Builds the auth feature's Retrofit service interfaces as singletons, plus the shared Gson and a
 * qualified traffic-capturing interceptor. Every service passes through retrofit(), which pairs a
 * base URL and a client with a Gson converter. whRetrofit() fixes the base URL to
 * R4MEndpoints.whBaseUrl, which ten services use, while the Google and Microsoft auth services use
 * R4MEndpoints.authBaseUrl. Most services run on the injected OkHttpClient, but AppConfigApi and
 * SamlLoginApi get a separately built client from unauthenticatedOkHttpClient().
 */
package com.velteza.alvevik.feature.auth.impl.di

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.di.TrafficObserver
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.feature.auth.impl.data.api.AppConfigApi
import com.velteza.alvevik.feature.auth.impl.data.api.DeviceAuthApi
import com.velteza.alvevik.feature.auth.impl.data.api.GoogleAuthApi
import com.velteza.alvevik.feature.auth.impl.data.api.LastSubscriptionApi
import com.velteza.alvevik.feature.auth.impl.data.api.MarketplaceFeaturesApi
import com.velteza.alvevik.feature.auth.impl.data.api.MemberCapabilitiesApi
import com.velteza.alvevik.feature.auth.impl.data.api.MicrosoftAuthApi
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi
import com.velteza.alvevik.feature.auth.impl.data.api.SamlLoginApi
import com.velteza.alvevik.feature.auth.impl.data.api.SendPasswordResetCodeApi
import com.velteza.alvevik.feature.auth.impl.data.api.WorkflowsApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

@Module
object AuthNetworkModule {

    /**
     * Every Retrofit here gets exactly one converter factory, built from the Gson passed in. Each
     * caller passes the singleton from provideGson, so all services share one Gson configuration.
     */
    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return RetrofitProvider.get(
            baseUrl = baseUrl,
            client = okHttpClient,
            converterFactories = setOf(GsonConverterFactory.create(gson))
        )
    }

    private fun whRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return retrofit(baseUrl = R4MEndpoints.whBaseUrl, okHttpClient = okHttpClient, gson = gson)
    }

    /**
     * Builds a client that adds only DefaultHeadersInterceptor plus the logging observer, rather
     * than reusing the injected OkHttpClient. Requests made through it therefore skip whatever
     * interceptors that injected client carries. Each of its two callers here invokes it
     * separately.
     */
    internal fun unauthenticatedOkHttpClient(): OkHttpClient {
        return OkHttpClientProvider.get(
            interceptors = setOf(
                DefaultHeadersInterceptor()
            ),
            observers = listOf(
                HttpLoggingInterceptorProvider.get()
            )
        )
    }

    @Provides
    @Singleton
    fun provideAppConfigApi(gson: Gson): AppConfigApi {
        return whRetrofit(unauthenticatedOkHttpClient(), gson)
            .create(AppConfigApi::class.java)
    }

    @TrafficObserver
    @Provides
    @Singleton
    fun provideChuckerInterceptor(@ApplicationContext context: Context): Interceptor {
        return ChuckerInterceptor.Builder(context).build()
    }

    @Provides
    @Singleton
    fun provideDeviceAuthApi(okHttpClient: OkHttpClient, gson: Gson): DeviceAuthApi {
        return whRetrofit(okHttpClient, gson).create(DeviceAuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideGoogleAuthApi(okHttpClient: OkHttpClient, gson: Gson): GoogleAuthApi {
        // Unlike the wh services, this one targets R4MEndpoints.authBaseUrl while still using the
        // injected client, as provideMicrosoftAuthApi does.
        return retrofit(baseUrl = R4MEndpoints.authBaseUrl, okHttpClient = okHttpClient, gson = gson)
            .create(GoogleAuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideLastSubscriptionApi(okHttpClient: OkHttpClient, gson: Gson): LastSubscriptionApi {
        return whRetrofit(okHttpClient, gson).create(LastSubscriptionApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMarketplaceFeaturesApi(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): MarketplaceFeaturesApi {
        return whRetrofit(okHttpClient, gson).create(MarketplaceFeaturesApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMemberCapabilitiesApi(okHttpClient: OkHttpClient, gson: Gson): MemberCapabilitiesApi {
        return whRetrofit(okHttpClient, gson).create(MemberCapabilitiesApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMicrosoftAuthApi(okHttpClient: OkHttpClient, gson: Gson): MicrosoftAuthApi {
        return retrofit(R4MEndpoints.authBaseUrl, okHttpClient, gson)
            .create(MicrosoftAuthApi::class.java)
    }

    @Provides
    @Singleton
    fun providePasswordAuthApi(okHttpClient: OkHttpClient, gson: Gson): PasswordAuthApi {
        return whRetrofit(okHttpClient, gson).create(PasswordAuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideProfileApi(okHttpClient: OkHttpClient, gson: Gson): ProfileApi {
        return whRetrofit(okHttpClient, gson).create(ProfileApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSamlLoginApi(gson: Gson): SamlLoginApi {
        // Like AppConfigApi, SAML login uses the separately built client instead of the injected
        // one, while still targeting the wh base URL.
        return whRetrofit(unauthenticatedOkHttpClient(), gson).create(SamlLoginApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSendPasswordResetCodeApi(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): SendPasswordResetCodeApi {
        return whRetrofit(okHttpClient, gson).create(SendPasswordResetCodeApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWorkflowsApi(okHttpClient: OkHttpClient, gson: Gson): WorkflowsApi {
        return whRetrofit(okHttpClient, gson).create(WorkflowsApi::class.java)
    }
}
