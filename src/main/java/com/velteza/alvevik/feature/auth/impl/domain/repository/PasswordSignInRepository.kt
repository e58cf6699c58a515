/*
 * Declares suspending email-and-password sign-in; its PasswordSignInResult is shared with Google,
 * Microsoft and device sign-in.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

interface PasswordSignInRepository {
    suspend fun signIn(email: String, password: String): PasswordSignInResult
}
