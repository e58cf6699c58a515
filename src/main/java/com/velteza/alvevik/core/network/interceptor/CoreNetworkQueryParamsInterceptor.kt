package com.velteza.alvevik.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Query parameter interceptor contributed by the core network module.
 */
interface CoreNetworkQueryParamsInterceptor : Interceptor {
    /**
     * Redeclared without a body; implementations supply the query parameter logic.
     */
    override fun intercept(chain: Interceptor.Chain): Response
}
