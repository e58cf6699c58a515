/*
 * Outcomes of a password sign-in; success carries both the domain result and the raw
 * authentication response.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult

sealed interface PasswordSignInResult {
    data class Success(
        val authResult: PasswordAuthResult,
        val authenticationResponse: PasswordAuthenticationResponse,
    ) : PasswordSignInResult

    /**
     * Unlike the Microsoft failure, this message is never null.
     */
    data class Failure(val message: String) : PasswordSignInResult
    data object NoConnection : PasswordSignInResult
}
