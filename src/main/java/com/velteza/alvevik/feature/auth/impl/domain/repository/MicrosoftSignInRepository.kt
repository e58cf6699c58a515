package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

/** Sign in via a Microsoft access token. Mirrors `GoogleSignInRepository`. */
interface MicrosoftSignInRepository {
    /**
     * The token is passed in; this interface does not run the interactive step.
     */
    suspend fun signIn(accessToken: String): PasswordSignInResult
}
