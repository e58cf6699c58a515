package com.velteza.alvevik.core.network

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Centralised API endpoints.
 */
object R4MEndpoints {

    const val whBaseUrl = "https://wh.planner.example/"
    const val mainBaseUrl = "https://api.planner.example/"
    const val authBaseUrl = "https://auth.planner.example/"
    const val secureBaseUrl = "https://secure.planner.example/"
    internal const val appConfigUrl = "https://status.planner.example/mobile/android/android-app-config.json"
    internal const val termsOfServiceUrl = "https://planner.example/terms-of-service"
    internal const val microsoftGraphScope = "https://graph.microsoft.com/.default"

    /**
     * Parsed once, on first access; toHttpUrl throws IllegalArgumentException for a malformed URL,
     * so a bad whBaseUrl fails here, not where the constant is declared.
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
