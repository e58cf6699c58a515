package com.velteza.alvevik.core.network.provider

import com.velteza.alvevik.core.network.auth.refresh.DelegatingAuthenticator
import com.velteza.alvevik.core.network.interceptor.UserAgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpClientProvider {

    /**
     * OkHttp's default per-host limit is 5; every client built from the base shares this
     * dispatcher and limit.
     */
    private const val MAX_REQUESTS_PER_HOST = 32
    private const val MAX_IDLE_CONNECTIONS = 16

    /**
     * Defaults for get(); callers can override them per client.
     */
    private const val TIMEOUT_CONNECTION_SECONDS = 30L
    private const val TIMEOUT_IO_OPERATION = 60L
    private const val KEEP_ALIVE_MINUTES = 5L

    /**
     * Clients from newBuilder share this dispatcher and connection pool, so up to 16 idle
     * connections kept for 5 minutes serve all of them.
     */
    private val baseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .authenticator(DelegatingAuthenticator)
            // Added on the base client, so it runs before any
            // interceptor a caller adds later.
            .addInterceptor(UserAgentInterceptor())
            .dispatcher(Dispatcher().apply { maxRequestsPerHost = MAX_REQUESTS_PER_HOST })
            .connectionPool(
                ConnectionPool(
                    maxIdleConnections = MAX_IDLE_CONNECTIONS,
                    keepAliveDuration = KEEP_ALIVE_MINUTES,
                    timeUnit = TimeUnit.MINUTES,
                ),
            )
            .build()
    }

    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder =
        baseClient.newBuilder()

    /**
     * Build an OkHttp client on top of the shared base client.
     *
     * @param interceptors application-level interceptors, added first.
     * @param observers further interceptors, added after [interceptors].
     *   Defaults to empty.
     * @param connectionTimeoutSec connect timeout in seconds.
     * @param ioTimeoutSec read and write timeout in seconds.
     */
    @JvmOverloads
    fun get(
        interceptors: Set<Interceptor> = emptySet(),
        observers: List<Interceptor> = emptyList(),
        connectionTimeoutSec: Long = TIMEOUT_CONNECTION_SECONDS,
        ioTimeoutSec: Long = TIMEOUT_IO_OPERATION,
    ): OkHttpClient =
        newBuilder()
            .connectTimeout(connectionTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(ioTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(ioTimeoutSec, TimeUnit.SECONDS)
            .apply {
                // Interceptors run in the order added: base ones first, then [interceptors] in the
                // Set's iteration order, then [observers].
                interceptors.forEach { addInterceptor(it) }
                observers.forEach { addInterceptor(it) }
            }
            .build()
}
