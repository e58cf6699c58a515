package com.velteza.alvevik.feature.auth.impl.data.repository

import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome

/**
 * Creates brokered-SSO challenges and exchanges an authorization code for a
 * JWT session.
 */
interface BrokeredSsoSessionEstablisher {
    fun newChallenge(): BrokeredSsoChallenge?
    /**
     * Pass the challenge from newChallenge together with the authorization code obtained for it.
     */
    suspend fun establishJwtSession(challenge: BrokeredSsoChallenge?, authorizationCode: String?): JwtSessionOutcome
}
