/*
 * Declares a suspending email-and-password login whose result is an OAuthLoginOutcome.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.domain.model.OAuthLoginOutcome

interface OAuthLoginRepository {
    suspend fun login(email: String, password: String): OAuthLoginOutcome
}
