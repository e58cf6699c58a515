/*
 * OkHttp interceptor that rebuilds each outgoing request with an Accept-Language header before
 * passing it down the chain.
 */
package com.velteza.alvevik.retrofit.interceptor

import com.velteza.alvevik.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()
        val requestLang = AppUtils.getLanguage()

        // header() replaces any existing Accept-Language value instead of adding a second one.
        val request = requestBuilder
            .header("Accept-Language", requestLang)
            .build()
        return chain.proceed(request)
    }

}
