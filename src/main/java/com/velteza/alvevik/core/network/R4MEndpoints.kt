package com.velteza.alvevik.core.network

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Centralised API endpoints.
 */
object R4MEndpoints {

    /**
     * The application context, handed over by the application at start (before the graph is
     * built); the server URLs below are read from its string resources.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @get:JvmName("whBaseUrl") val whBaseUrl: String get() = context.getString(R.string.whapi_base_url)
    @get:JvmName("mainBaseUrl") val mainBaseUrl: String get() = context.getString(R.string.user_base_url)
    @get:JvmName("authBaseUrl") val authBaseUrl: String get() = context.getString(R.string.base_url)
    @get:JvmName("secureBaseUrl") val secureBaseUrl: String get() = context.getString(R.string.base_url)
    internal val appConfigUrl: String get() = mainBaseUrl + "mobile/android/android-app-config.json"
    internal val termsOfServiceUrl: String get() = context.getString(R.string.terms_link)
    internal const val microsoftGraphScope = "https://graph.microsoft.com/.default"

    /**
     * Parsed once, on first access; toHttpUrl throws IllegalArgumentException for a malformed URL,
     * so a bad whBaseUrl fails here, not where the resource is read.
     */
    val whHost: String by lazy { whBaseUrl.toHttpUrl().host }

    fun getAuthBaseUrl(): String = authBaseUrl

    fun getSecureBaseUrl(): String = secureBaseUrl

    fun getWhBaseUrl(): String = whBaseUrl

    fun getMainBaseUrl(): String = mainBaseUrl

    fun getAppConfigUrl(): String = appConfigUrl

    fun getTermsOfServiceUrl(): String = termsOfServiceUrl

    fun getMicrosoftGraphScope(): String = microsoftGraphScope
}
