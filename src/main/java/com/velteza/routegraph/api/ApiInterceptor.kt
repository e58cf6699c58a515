package com.velteza.routegraph.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces every %26 and %3D anywhere in the URL, not only in the query.
 */
class ApiInterceptor : Interceptor {

    // Restores encoded '&' and '=' so raw query strings reach the server unchanged
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
            chain.request().newBuilder()
                .url(
                    chain.request().url.toString()
                        .replace("%26", "&")
                        .replace("%3D", "=")
                )
                .build()
        )
}
