package com.velteza.alvevik.feature.auth.impl.data.repository

/**
 * Upgrades a just-established sign-in to a JWT session.
 */
interface JwtSessionUpgrade {
    /** Upgrades a sign-in made with an email and password. */
    suspend fun withPassword(
        email: String,
        password: String,
    )

    /** Upgrades a sign-in authorized by Microsoft, using its access token. */
    suspend fun withMicrosoft(accessToken: String)

    /** Upgrades a sign-in authorized by Google, from the authorization code it returned. */
    suspend fun withGoogle(serverAuthCode: String)
}
