/*
 * Builds one shared Retrofit client for the backend on first use of instance. It combines an
 * OkHttp client carrying header, credential, query-parameter, device-header and logging
 * interceptors with a lenient Gson converter and the RxJava2 adapter, bound to the base URL read
 * at that moment. Later reads of instance return the same proxy.
 */
package com.velteza.alvevik.retrofit

import com.google.gson.GsonBuilder
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.interceptor.CredentialAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.DeviceHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.HostScopedInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.retrofit.interceptor.QueryParamsInterceptor
import com.velteza.alvevik.utils.AppDeviceContext
import com.velteza.alvevik.utils.AppHosts
import com.velteza.alvevik.utils.ServerUrlUtil
import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
interface GeneralRouteApiClient {
    companion object {
        /**
         * Both lazies use Kotlin's default synchronized mode, so concurrent first accesses build
         * the client only once.
         */
        val instance: GeneralAPIInterface by lazy { retrofit.create(GeneralAPIInterface::class.java) }

        private val retrofit by lazy {
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor, added last, sees the request after headers, credentials and query
            // parameters are applied.
            val okHttpClient = OkHttpClientProvider.newBuilder()
                .addInterceptor(DefaultHeadersInterceptor())
                .addInterceptor(CredentialAuthInterceptor(credentialHosts()))
                .addInterceptor(QueryParamsInterceptor())
                .addInterceptor(deviceHeadersInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(150L, TimeUnit.SECONDS)
                .readTimeout(150L, TimeUnit.SECONDS)
                .proxySelector(ProxySelector.getDefault())
                .build()

            // Lenient mode lets Gson accept loosely formed JSON in replies instead of failing the
            // parse.
            val gson = GsonBuilder().setLenient().create()
            // The base URL is read once here, so changing the server afterwards does not reach
            // this cached client; the RxJava2 adapter is what lets Single return types work.
            Retrofit.Builder()
                .baseUrl(ServerUrlUtil.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        private fun createLoggingInterceptor(): Interceptor {
            return HttpLoggingInterceptorProvider.get()
        }

        private fun credentialHosts(): Set<String> {
            return AppHosts.credentialHosts(RouteForMeApplication.getInstance())
        }

        /**
         * Reads the credential host set again and hands it, together with
         * DeviceHeadersInterceptor, to HostScopedInterceptor.onlyFor.
         */
        private fun deviceHeadersInterceptor(): Interceptor {
            return HostScopedInterceptor.onlyFor(
                credentialHosts(),
                DeviceHeadersInterceptor(AppDeviceContext)
            )
        }
    }
}
