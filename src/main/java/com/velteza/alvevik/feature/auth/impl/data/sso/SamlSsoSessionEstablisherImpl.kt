/*
 * Decides whether this build can exchange a SAML single sign-on code, hands out PKCE challenges,
 * and turns an authorization code into a SamlSessionResult, all through a lazily fetched
 * BrokeredCodeLoginClient. The constructor flag is shared by the availability check and challenge
 * creation. Those two paths fetch the client only when the flag is on, while establish always
 * fetches it.
 */
package com.velteza.alvevik.feature.auth.impl.data.sso

import javax.inject.Inject
import dagger.Lazy
import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient
import com.velteza.alvevik.core.network.auth.model.SamlPkceChallenge
import com.velteza.alvevik.feature.auth.impl.data.mapper.toSamlSessionResult
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSessionResult
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSessionEstablisher
import logging.AppLogger
import java.util.concurrent.CancellationException

/**
 * Default [SamlSsoSessionEstablisher]: delegates the code exchange to core-network's
 * brokered OAuth client, then maps the result onto the public [SamlSessionResult].
 *
 * [isAvailableForThisBuild] and [newChallenge] both switch off [ssoJwtLoginEnabled].
 */
class SamlSsoSessionEstablisherImpl(
    private val brokeredCodeLoginClient: Lazy<BrokeredCodeLoginClient>,
    private val ssoJwtLoginEnabled: Boolean = true
) : SamlSsoSessionEstablisher {

    /**
     * Dagger builds the class through this constructor, so injected instances always have the flag
     * on. Only direct use of the primary constructor can pass false.
     */
    @Inject constructor(brokeredCodeLoginClient: Lazy<BrokeredCodeLoginClient>) : this(brokeredCodeLoginClient, true)

    override val isAvailableForThisBuild: Boolean get() {
        // The branches are checked in order. A false flag wins and never touches the client, and a
        // null reason means nothing blocks.
        val blockedReason = when {
            !ssoJwtLoginEnabled ->
                "auth-impl OAUTH_LOGIN_ENABLED=false -- the gate is on for every build type " +
                    "since 2026-09-01, so this build overrode it somewhere and offers no SAML"

            // Reached only when the flag is on. The client is fetched from the Lazy on the first
            // check.
            brokeredCodeLoginClient.get().canBrokerSamlCode().not() ->
                "core-network will not broker a code -- either JWT_CREDENTIAL_ENABLED is off, or " +
                    "R.string.r4m_oauth_client_id is blank for this brand"

            else -> null
        }
        val status = blockedReason?.let { "unavailable: $it" }
            ?: "available: this build can broker a SAML code"
        AppLogger.d("[$START] $status")
        // For example, with the flag on and canBrokerSamlCode() true, the reason is null, so the
        // log says available and the getter returns true. Each read logs again and asks the client
        // again.
        return blockedReason == null
    }

    /**
     * When the flag is off, takeIf yields null, so run is skipped and no client is fetched.
     */
    override fun newChallenge(): SamlPkceChallenge? = ssoJwtLoginEnabled.takeIf { it }?.run {
        brokeredCodeLoginClient.get().newSamlChallenge()
    }

    override suspend fun establish(
        authorizationCode: String,
        codeVerifier: String,
        redirectUri: String
    ): SamlSessionResult {
        val loginResult = try {
            brokeredCodeLoginClient.get()
                .exchangeSamlCode(authorizationCode, codeVerifier, redirectUri)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown before the broad Throwable catch, so coroutine cancellation
            // propagates instead of becoming a Failure.
            throw cancellation
        } catch (throwable: Throwable) {
            // A failing client degrades to a Failure result instead of propagating.
            AppLogger.w("[$EXCHANGE] client threw ${throwable.javaClass.simpleName}")
            // Only the exception's class name is logged, and the Failure carries null.
            return SamlSessionResult.Failure(null)
        }
        // This is reached only when the client returned normally. Whatever it returned is mapped
        // as is.
        return loginResult.toSamlSessionResult()
    }

    private companion object {
        const val START = "1/4 start"
        const val EXCHANGE = "4/4 exchange"
    }
}
