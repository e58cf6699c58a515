package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftSignInResult

/** Drives the interactive Microsoft sign-in. */
interface MicrosoftSignInClient {
    /**
     * Returns MicrosoftSignInResult, not PasswordSignInResult, so its outcome needs separate
     * handling.
     */
    suspend fun signIn(): MicrosoftSignInResult
}
