/*
 * Builds the network stack for purchase notifications. It provides a verbose logging interceptor
 * and assembles an OkHttp client with header, bearer auth, query parameter and device header
 * interceptors. That client backs a Retrofit instance on the R4M_WH base URL with Gson, from which
 * PurchaseNotificationApi is created. Qualifier annotations keep the billing Retrofit and logger
 * apart from other bindings of the same types.
 */
package com.velteza.alvevik.billing.di

import com.velteza.alvevik.billing.purchase.network.PurchaseNotificationApi
import com.velteza.alvevik.core.network.di.CredentialAuth
import com.velteza.alvevik.core.network.di.DeviceHeaders
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor
import com.velteza.alvevik.core.network.model.Url
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
@Module
@InstallIn(SingletonComponent::class)
internal object BillingNetworkModule {

    /**
     * Used as both the read timeout and the whole-call timeout, so any single request is abandoned
     * after 30 seconds overall.
     */
    private const val REQUEST_TIMEOUT_SECONDS = 30L

    @BillingHttpLogging
    @Provides
    fun provideBillingHttpLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptorProvider.getVerbose()

    internal fun billingOkHttpClient(
            headerInterceptor: DefaultHeadersInterceptor,
            @CredentialAuth bearerAuthInterceptor: Interceptor,
            whApiQueryParamsInterceptor: WhApiQueryParamsInterceptor,
            deviceHeadersInterceptor: Interceptor,
            httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClientProvider.newBuilder()
            .apply {
                // Network interceptors run after redirects and see the final request. The set
                // keeps the listed order, and an interceptor equal to an earlier one is added only
                // once.
                setOf(
                        headerInterceptor,
                        bearerAuthInterceptor,
                        whApiQueryParamsInterceptor,
                        deviceHeadersInterceptor
                ).forEach { addNetworkInterceptor(it) }
                // The logger is an application interceptor, so it logs once per call and does not
                // see headers that the network interceptors add.
                listOf(httpLoggingInterceptor).forEach { addInterceptor(it) }
            }
            .readTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    @BillingRetrofit
    @Provides
    fun provideBillingRetrofit(
            @CredentialAuth bearerAuthInterceptor: Interceptor,
            headerInterceptor: DefaultHeadersInterceptor,
            whApiQueryParamsInterceptor: WhApiQueryParamsInterceptor,
            @BillingHttpLogging httpLoggingInterceptor: HttpLoggingInterceptor,
            @DeviceHeaders deviceHeadersInterceptor: Interceptor
    ): Retrofit {
        val okHttpClient = billingOkHttpClient(
                headerInterceptor = headerInterceptor,
                bearerAuthInterceptor = bearerAuthInterceptor,
                whApiQueryParamsInterceptor = whApiQueryParamsInterceptor,
                deviceHeadersInterceptor = deviceHeadersInterceptor,
                httpLoggingInterceptor = httpLoggingInterceptor
        )
        // Url.R4M_WH supplies the base URL; Gson is the only converter registered here, so API
        // bodies are serialized as JSON.
        return RetrofitProvider.get(
                baseUrl = Url.R4M_WH,
                client = okHttpClient,
                converterFactories = setOf(GsonConverterFactory.create())
        )
    }

    @Provides
    fun providePurchaseNotificationApi(@BillingRetrofit retrofit: Retrofit): PurchaseNotificationApi =
            retrofit.create(PurchaseNotificationApi::class.java)
}
