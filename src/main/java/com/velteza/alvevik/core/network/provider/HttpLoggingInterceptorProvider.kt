package com.velteza.alvevik.core.network.provider

import com.velteza.alvevik.core.network.logger.OkHttpDebugTimberLogger

import okhttp3.logging.HttpLoggingInterceptor

object HttpLoggingInterceptorProvider {

    /**
     * Logging interceptor that writes to Timber at the given [level].
     *
     * Authorization / api_key / session_guid headers are
     * always redacted.
     */
    private fun build(level: HttpLoggingInterceptor.Level): HttpLoggingInterceptor =
        HttpLoggingInterceptor(OkHttpDebugTimberLogger).apply {
            // Redaction is set on every instance, so raising the level later never prints these
            // header values; OkHttp logs a placeholder in their place.
            redactHeader("Authorization")
            redactHeader("api_key")
            redactHeader("session_guid")
            this.level = level
        }

    /**
     * At Level.NONE the interceptor passes calls through without writing anything.
     */
    fun get(): HttpLoggingInterceptor =
        build(HttpLoggingInterceptor.Level.NONE)

    fun getVerbose(): HttpLoggingInterceptor =
        build(HttpLoggingInterceptor.Level.NONE)
}
