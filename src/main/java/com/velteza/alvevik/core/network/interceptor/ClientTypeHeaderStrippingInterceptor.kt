/*
 * Drops the X-Client-Type header, which DefaultHeadersInterceptor sets, before the request
 * proceeds.
 */
package com.velteza.alvevik.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Removes the `X-Client-Type` header from the request.
 */
class ClientTypeHeaderStrippingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Every value of that header name is removed, and a request without it passes through
        // unchanged.
        val request = chain.request()
            .newBuilder()
            .removeHeader("X-Client-Type")
            .build()
        return chain.proceed(request)
    }
}
