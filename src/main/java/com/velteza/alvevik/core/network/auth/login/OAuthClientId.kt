package com.velteza.alvevik.core.network.auth.login

/**
 * The configured OAuth client id. A blank value means no client id is
 * configured, and the JWT mechanisms that depend on it stay dormant.
 */
data class OAuthClientId(val value: String) {
    /**
     * Whitespace-only counts as unconfigured, so " " gives false.
     */
    val isConfigured: Boolean get() = value.isNotBlank()
}
