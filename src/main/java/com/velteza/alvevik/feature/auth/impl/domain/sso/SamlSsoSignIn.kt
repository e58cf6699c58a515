package com.velteza.alvevik.feature.auth.impl.domain.sso

/**
 * The SAML/PKCE sign-in exposed to the ViewModel as a single port.
 */
interface SamlSsoSignIn {
    /** False on builds where the sign-in is not available. */
    val isAvailable: Boolean

    /**
     * Hands off to the browser; each non-success SsoStart case says why.
     */
    suspend fun start(email: String): SsoStart

    /**
     * Completes from the address the browser delivered back to the app.
     */
    suspend fun finish(callbackUri: String): SsoFinish

    /** True when a host-delivered address belongs to this app. */
    fun isOurCallback(uri: String): Boolean

    /** Drops the held hand-off. */
    suspend fun abandon()
}
