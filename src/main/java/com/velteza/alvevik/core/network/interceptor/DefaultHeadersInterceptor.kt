/*
 * Sets the JSON content-negotiation, locale, client-type and user-agent headers on each request,
 * replacing any existing values of those names.
 */
package com.velteza.alvevik.core.network.interceptor

import android.os.LocaleList

import com.velteza.alvevik.core.network.utils.UserAgent

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the small cross-cutting header set shared by all API traffic.
 */
class DefaultHeadersInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces earlier values, so a caller's own Content-Type or Accept header is
        // overwritten with application/json.
        val request = chain.request()
            .newBuilder()
            .header(CONTENT_TYPE_HEADER, JSON_VALUE)
            .header(ACCEPT_HEADER, JSON_VALUE)
            .header(ACCEPT_LANGUAGE_HEADER, getLanguage())
            .header(X_CLIENT_TYPE_HEADER, X_CLIENT_TYPE_VALUE)
            .header(USER_AGENT_HEADER, UserAgent.get())
            .build()
        return chain.proceed(request)
    }

    /**
     * Reads the default locale list on every request, so a language change applies to the next
     * call; English then German gives "en-US,de-DE".
     */
    private fun getLanguage(): String =
        LocaleList.getDefault().toLanguageTags()

    companion object {
        private const val CONTENT_TYPE_HEADER = "Content-Type"
        private const val ACCEPT_HEADER = "Accept"
        private const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"
        private const val X_CLIENT_TYPE_HEADER = "X-Client-Type"
        private const val X_CLIENT_TYPE_VALUE = "Retrofit"
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val JSON_VALUE = "application/json"
    }
}
