/*
 * Defines four string constants used as keys for auth user properties, inlined wherever
 * referenced.
 */
package com.velteza.alvevik.core.network.auth.analytics

object AuthUserProperties {
    public const val AUTH_MODE: String = "auth_mode"
    public const val JWT_ENABLED: String = "jwt_enabled"
    public const val CLIENT_CONFIGURED: String = "client_configured"
    public const val REFRESHER_IMPL: String = "refresher_impl"
}
