package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

/** Sign in via a Google server auth code. Returns a PasswordSignInResult
 *  so callers can reuse the same result handling as the password flow.
 */
interface GoogleSignInRepository {
    /**
     * Takes an auth code rather than the access token MicrosoftSignInRepository.signIn expects.
     */
    suspend fun signIn(serverAuthCode: String): PasswordSignInResult
}
