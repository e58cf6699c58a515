package com.velteza.alvevik.core.network.auth.refresh

/**
 * Installs the JWT authenticator and the token refresh wiring.
 */
interface AuthenticatorInstaller {

    /** Installs [JwtAuthenticator] as the active [DelegatingAuthenticator] delegate. */
    fun install()
}
