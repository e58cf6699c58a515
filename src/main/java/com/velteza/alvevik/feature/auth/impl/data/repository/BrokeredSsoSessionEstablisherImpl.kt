package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import dagger.Lazy
import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient
import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.feature.auth.impl.data.mapper.toJwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome

/**
 * Establishes the JWT session for the brokered SSO path from the authorization `code` captured
 * in-browser. A declined exchange is recorded on the [JwtUpgradeGate]. A missing or blank code is
 * declined without any exchange.
 *
 * When [ssoJwtLoginEnabled] is false, [newChallenge] returns null and no PKCE challenge is generated.
 */
class BrokeredSsoSessionEstablisherImpl(
    private val brokeredCodeLoginClient: Lazy<BrokeredCodeLoginClient>,
    private val gate: JwtUpgradeGate,
    private val sessionAttempt: JwtSessionAttempt,
    private val ssoJwtLoginEnabled: Boolean = true,
) : BrokeredSsoSessionEstablisher {

    @Inject constructor(
        brokeredCodeLoginClient: Lazy<BrokeredCodeLoginClient>,
        gate: JwtUpgradeGate,
        sessionAttempt: JwtSessionAttempt,
    ) : this(brokeredCodeLoginClient, gate, sessionAttempt, true)

    /**
     * Order matters: a null challenge yields NotAttempted even when a code is present, so a
     * disabled flow never counts as declined.
     */
    override suspend fun establishJwtSession(
        challenge: BrokeredSsoChallenge?,
        authorizationCode: String?,
    ): JwtSessionOutcome = when {
        // No PKCE material was armed — the SSO flow wasn't attempted.
        challenge == null -> JwtSessionOutcome.NotAttempted
        // No authorization code to exchange — declined.
        authorizationCode.isNullOrBlank() -> JwtSessionOutcome.Declined
        else -> sessionAttempt.run(PATH) {
            val outcome = exchange(challenge, authorizationCode)
            // Only a declined exchange is recorded on the gate; the blank-code Declined above
            // returns without touching it.
            if (outcome == JwtSessionOutcome.Declined) gate.recordDeclined()
            outcome
        }
    }

    /**
     * When disabled, the null challenge makes establishJwtSession return NotAttempted, and the
     * client is never resolved.
     */
    override fun newChallenge(): BrokeredSsoChallenge? =
        if (ssoJwtLoginEnabled) brokeredCodeLoginClient.get().newChallenge() else null

    private suspend fun exchange(
        challenge: BrokeredSsoChallenge,
        authorizationCode: String,
    ): JwtSessionOutcome {
        // The client is resolved only past the two short-circuits above.
        val client = brokeredCodeLoginClient.get()
        return client.exchange(challenge, authorizationCode).toJwtSessionOutcome()
    }

    private companion object {
        /**
         * Label passed to sessionAttempt.run for this path.
         */
        const val PATH = "brokered SSO"
    }
}
