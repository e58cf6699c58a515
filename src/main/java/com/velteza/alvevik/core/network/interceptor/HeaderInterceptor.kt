/*
 * Rewrites every outgoing request to carry the device's locale list, a JSON Accept type, a fixed
 * client-type marker and the shared user agent, then passes it down the chain.
 */
package com.velteza.alvevik.core.network.interceptor

import android.os.LocaleList
import com.velteza.alvevik.core.network.utils.UserAgent
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    companion object {
        const val CLIENT_TYPE_HEADER = "X-Client-Type"
        private const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"
        private const val ACCEPT_HEADER = "Accept"
        private const val RETROFIT_CLIENT_TYPE = "Retrofit"
        private const val APPLICATION_JSON = "application/json"
        private const val USER_AGENT_HEADER = "User-Agent"
    }

    private fun getLanguage(): String {
        val locale = LocaleList.getDefault()
        // Gives all preferred locales in order as one comma-separated value, e.g. "en-US,fr-FR",
        // not just the first.
        return locale.toLanguageTags()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // header() replaces any value already set under that name, so these four override whatever
        // the caller set.
        request = request.newBuilder()
            .header(ACCEPT_LANGUAGE_HEADER, getLanguage())
            .header(ACCEPT_HEADER, APPLICATION_JSON)
            .header(CLIENT_TYPE_HEADER, RETROFIT_CLIENT_TYPE)
            .header(USER_AGENT_HEADER, UserAgent.get())
            .build()
        return chain.proceed(request)
    }

}
