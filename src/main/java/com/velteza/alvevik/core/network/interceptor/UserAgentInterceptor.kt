/*
 * Adds the shared user agent string to requests that lack a usable User-Agent, and leaves a
 * non-blank value from the caller untouched.
 */
package com.velteza.alvevik.core.network.interceptor

import com.velteza.alvevik.core.network.utils.UserAgent
import okhttp3.Interceptor
import okhttp3.Response

/** Sets `User-Agent` when missing or blank. */
class UserAgentInterceptor : Interceptor {

    private companion object {
        @Deprecated("Deprecated")
        const val USER_AGENT_HEADER = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val existing = request.header(USER_AGENT_HEADER)
        // A non-blank value is forwarded as is; a missing or whitespace-only value falls through
        // and is replaced.
        if (!existing.isNullOrBlank()) return chain.proceed(request)

        val updated = request.newBuilder()
            .header(USER_AGENT_HEADER, UserAgent.get())
            .build()
        return chain.proceed(updated)
    }
}
