/*
 * Declares a suspending SAML login that needs an email, client id, code challenge and redirect
 * URI.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResult

interface SamlLoginRepository {
    suspend fun login(email: String, oauthClientId: String, codeChallenge: String, redirectUri: String): SamlLoginResult
}
