/*
 * Provides the single EndpointInterface used for the app's main backend, built on the first read
 * of instance. OkHttp runs the interceptors in the order they are added: default headers,
 * credential auth, global query parameters, device headers and then logging, so the log shows the
 * request after the earlier steps change it. Credential auth and device headers are limited to the
 * same credential host set. Distributed tracing is turned on before the client is built. Responses
 * are parsed by a lenient Gson with a custom FindAddressResponseDataV4 deserializer.
 */
package com.velteza.alvevik.retrofit

import com.google.gson.GsonBuilder
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.interceptor.CredentialAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.DeviceHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.HostScopedInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.retrofit.interceptor.QueryParamsInterceptor
import com.velteza.alvevik.retrofit.model.FindAddressResponseDeserializer
import com.velteza.alvevik.utils.AppDeviceContext
import com.velteza.alvevik.utils.AppHosts
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4
import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
interface WHApiClient {

    companion object {

        const val DEFAULT_PAGE = 1

        const val DEFAULT_PER_PAGE = 1

        /**
         * The trailing space lets callers join a token directly, so BEARER + "abc" gives "Bearer
         * abc".
         */
        const val BEARER: String = "Bearer "

        @JvmStatic
        val instance: EndpointInterface by lazy {
            val queryParamsInterceptor = QueryParamsInterceptor()
            val loggingInterceptor = createLoggingInterceptor()
            val defaultHeadersInterceptor = DefaultHeadersInterceptor()
            // Read once and shared by both host-scoped interceptors, so auth and device headers
            // always target the same host set.
            val credentialHosts = AppHosts.credentialHosts(RouteForMeApplication.getInstance())
            val credentialAuthInterceptor = CredentialAuthInterceptor(credentialHosts)
            // Distributed tracing feature setup, done before the client is built.
            NewRelic.enableFeature(FeatureFlag.DistributedTracing)
            FeatureFlag.featureEnabled(FeatureFlag.DistributedTracing)

            // Order matters: logging is added last, so it records the headers and query parameters
            // added by the interceptors before it.
            val client = OkHttpClientProvider.newBuilder()
                .addInterceptor(defaultHeadersInterceptor)
                .addInterceptor(credentialAuthInterceptor)
                .addInterceptor(queryParamsInterceptor)
                // Device headers are only sent to the credential hosts.
                .addInterceptor(HostScopedInterceptor.onlyFor(credentialHosts, DeviceHeadersInterceptor(AppDeviceContext)))
                .addInterceptor(loggingInterceptor)
                .proxySelector(ProxySelector.getDefault())
                .also { builder ->
                    val sm = 30L
                    val timeout = 150L
                    // Connect waits up to 30 s; read and write each allow 150 s of inactivity per
                    // operation, not in total.
                    builder.connectTimeout(sm, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .writeTimeout(timeout, TimeUnit.SECONDS)
                        .proxySelector(ProxySelector.getDefault())
                }
                .build()

            // Every FindAddressResponseDataV4 in a response goes through
            // FindAddressResponseDeserializer, and lenient mode lets Gson accept some JSON that is
            // not strictly well formed.
            val gson = GsonBuilder()
                .registerTypeAdapter(FindAddressResponseDataV4::class.java, FindAddressResponseDeserializer())
                .setLenient()
                .create()
            // The base URL comes from a string resource; Retrofit's build throws if that URL does
            // not end with a slash.
            Retrofit.Builder()
                .baseUrl(RouteForMeApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(EndpointInterface::class.java)

        }

        private fun createLoggingInterceptor(): Interceptor {
            return HttpLoggingInterceptorProvider.get()
        }
    }
}
