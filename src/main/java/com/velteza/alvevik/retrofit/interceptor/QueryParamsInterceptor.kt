package com.velteza.alvevik.retrofit.interceptor

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends the global query parameters (app version, build number, device type) to every outgoing
 * request's URL.
 */
class QueryParamsInterceptor : Interceptor {

    /**
     * Adds [name] = [value] to [builder] only if the parameter is missing from the URL and there is
     * a [value] to send.
     */
    private fun addQueryParameterIfAbsent(
        builder: HttpUrl.Builder,
        alreadyPresent: Set<String>,
        name: String,
        value: String?
    ): HttpUrl.Builder {
        // A null value skips the parameter entirely instead of sending an empty one.
        // addQueryParameter percent-encodes the value.
        if (name !in alreadyPresent && value != null) {
            builder.addQueryParameter(name, value)
        }
        return builder
    }

    /**
     * For example, "orders?device_type=x" keeps device_type=x and gains app_version and
     * app_build_number.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val context = RouteForMeApplication.getInstance()
        // Names are taken from the caller's URL before anything is added, so a parameter the
        // caller set is never overridden.
        val existingParamNames = request.url.queryParameterNames
        val url = request.url.newBuilder()
        addQueryParameterIfAbsent(url, existingParamNames, QUERY_PARAM_APP_VERSION, AppUtils.getUnderscoredApplicationVersion(context))
        addQueryParameterIfAbsent(url, existingParamNames, QUERY_PARAM_APP_BUILD_NUMBER, AppUtils.getApplicationVersionCode(context))
        addQueryParameterIfAbsent(url, existingParamNames, QUERY_PARAM_DEVICE_TYPE, AppGeneralDataUtil.getDeviceType())
        return chain.proceed(
            request.newBuilder()
                .url(url.build())
                .build()
        )
    }

    companion object {
        private const val QUERY_PARAM_APP_VERSION = "app_version"
        private const val QUERY_PARAM_APP_BUILD_NUMBER = "app_build_number"
        private const val QUERY_PARAM_DEVICE_TYPE = "device_type"
    }
}
