package com.velteza.alvevik.feature.auth.impl.data.sso

import javax.inject.Inject
import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResult
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLaunchResult
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLauncher
import com.velteza.alvevik.feature.auth.impl.domain.repository.SamlLoginRepository
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSessionResult
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoConfig
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSessionEstablisher
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSignIn
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoCallback
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoCallbackParser
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoFinish
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuth
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuthRepository
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoStart

import java.net.URI

import logging.AppLogger

/**
 * Drives the four logged stages of SAML sign-in. The pending attempt is saved in start(), cleared
 * on every start outcome except a handed-off browser, and consumed by the first matching callback
 * in finish().
 */
class SamlSsoSignInImpl @Inject constructor(
    private val loginRepository: SamlLoginRepository,
    private val sessionEstablisher: SamlSsoSessionEstablisher,
    private val browserLauncher: SsoBrowserLauncher,
    private val pendingRepository: SsoPendingAuthRepository,
    private val callbackParser: SsoCallbackParser,
    private val config: SamlSsoConfig,
) : SamlSsoSignIn {

    // Injectable so tests can drive the elapsed-time reporting without a
    // real clock.
    internal var clock: () -> Long = { System.currentTimeMillis() }

    override val isAvailable: Boolean
        get() = sessionEstablisher.isAvailableForThisBuild

    override suspend fun start(email: String): SsoStart {
        // A null challenge returns before anything is saved, which is why this branch calls no
        // clear().
        val pkce = sessionEstablisher.newChallenge()
            ?: run {
                // Nothing was persisted yet, so there is nothing to
                // abandon -- but the refusal is still logged.
                AppLogger.error("[$START] refused: this build has no OAuth client to broker a code")
                return SsoStart.CannotStart
            }
        // The log never carries a value -- not the verifier, not the
        // challenge, and most of all not the email. Only lengths.
        AppLogger.debug("[$START] PKCE minted: client_id=${pkce.oauthClientId} " +
            "challenge=${lengthOf(pkce.codeChallenge)} " +
            "verifier=${lengthOf(pkce.codeVerifier)}")

        val pending = SsoPendingAuth(
            email = email,
            verifier = pkce.codeVerifier,
            redirectUri = config.redirectUri,
            startedAtMillis = clock(),
        )
        // The verifier is saved before the server sees the challenge. Reversing the order could
        // let a code arrive with no verifier to redeem it.
        if (!pendingRepository.save(pending)) {
            // Without the verifier the eventual code can never be spent;
            // returning a URL here would strand the user in a browser
            // dead end.
            AppLogger.error("[$START] aborted: the PKCE verifier could not be persisted")
            return SsoStart.CannotStart
        }

        AppLogger.debug("[$START] POST /saml/login redirect_uri=${config.redirectUri} (email withheld)")
        return when (val login =
            loginRepository.login(email, pkce.oauthClientId, pkce.codeChallenge, config.redirectUri)) {
            is SamlLoginResult.Success -> openBrowser(login.redirectTo)
            // Every non-success answer goes through abandonWith, which clears the attempt saved
            // just above.
            SamlLoginResult.NoConnection -> abandonWith(SsoStart.NoConnection, "no connection")
            // A 404 here is an answer, not a malfunction: this domain has
            // no sign-on configured.
            SamlLoginResult.ConfigurationNotFound ->
                abandonWith(SsoStart.NotConfigured, "no IdP configured for this domain (404)")
            is SamlLoginResult.Failure -> abandonWith(
                SsoStart.Failure(login.message),
                "refused, serverMessage=${login.message != null}",
            )
        }
    }

    override suspend fun finish(callbackUri: String): SsoFinish {
        // A uri that is not our callback returns before consume(). An unrelated deep link
        // therefore leaves an in-flight attempt intact.
        val callback = callbackParser.parse(callbackUri, config.redirectUri)
            ?: run {
                AppLogger.warn("[$RETURN] failed: finish() called for a uri that is not our callback")
                return SsoFinish.CodeRejected
            }
        // The attempt is consumed before the callback is inspected, so an error or malformed
        // callback also ends it. A later retry must go through start() again.
        val pending = pendingRepository.consume()

        // A callback without a code reaches CodeRejected, and is never silent.
        if (callback !is SsoCallback.Code) {
            // Only a Failed callback has a reason code to report. Any other non-Code variant is
            // logged as "malformed".
            val reason = (callback as? SsoCallback.Failed)?.code ?: "malformed"
            AppLogger.warn("[$RETURN] failed: callback carried no usable code ($reason)")
            return SsoFinish.CodeRejected
        }
        AppLogger.debug("[$RETURN] callback carried a code: ${lengthOf(callback.value)}")

        // No code can be honoured without the verifier that produced it.
        // A stray or duplicated callback arrives here after the attempt is
        // gone, and is refused rather than guessed at.
        if (pending == null) {
            AppLogger.warn("[$RETURN] failed: no pending attempt on this device for that code")
            return SsoFinish.CodeRejected
        }
        AppLogger.debug("[$RETURN] pending attempt consumed: started " +
            "${(clock() - pending.startedAtMillis) / MILLIS_PER_SECOND}s ago")
        return exchange(callback.value, pending)
    }

    /**
     * Parsing only: unlike finish(), this never consumes or clears the pending attempt.
     */
    override fun isOurCallback(uri: String): Boolean =
        callbackParser.parse(uri, config.redirectUri) != null

    override suspend fun abandon() {
        AppLogger.debug("[$RETURN] cancelled: back from the browser with no callback")
        // Clears unconditionally, so calling it with nothing pending does no harm.
        pendingRepository.clear()
    }

    private suspend fun openBrowser(redirectTo: String): SsoStart {
        AppLogger.debug("[$IDP] opening system browser at ${hostOf(redirectTo)}")
        return when (browserLauncher.launch(redirectTo, config.redirectUri)) {
            SsoBrowserLaunchResult.Launched -> {
                AppLogger.debug("[$IDP] browser has it; awaiting the callback (10 min server window)")
                SsoStart.HandedOff
            }
            SsoBrowserLaunchResult.NoBrowserAvailable -> {
                AppLogger.error("[$IDP] failed: no browser on this device could take the redirect")
                // Only a successful launch keeps the pending attempt; it then lives until finish()
                // consumes it or abandon() clears it.
                pendingRepository.clear()
                SsoStart.NoBrowser
            }
        }
    }

    /**
     * Start failures after the attempt was saved funnel through here so the
     * pending state dies with the attempt. Returning the variant keeps the
     * log prefix decided in one place -- and the returned value is what the
     * caller shows, so wording stays per-branch.
     */
    private suspend fun <T : SsoStart> abandonWith(outcome: T, reason: String): T {
        AppLogger.warn("[$START] failed: $reason")
        pendingRepository.clear()
        return outcome
    }

    private suspend fun exchange(code: String, pending: SsoPendingAuth): SsoFinish {
        AppLogger.debug("[$EXCHANGE] POST /oauth/token grant_type=brokered_code " +
            "redirect_uri=${pending.redirectUri}")
        // Only the token exchange is timed, using the injectable clock, so tests can fix the
        // reported milliseconds.
        val startedAt = clock()
        val outcome = sessionEstablisher.establish(code, pending.verifier, pending.redirectUri)
        val elapsed = clock() - startedAt
        return when (outcome) {
            SamlSessionResult.Established -> {
                AppLogger.debug("[$EXCHANGE] JWT session established in ${elapsed}ms")
                SsoFinish.Established(pending.email)
            }
            SamlSessionResult.CodeRejected -> {
                AppLogger.warn("[$EXCHANGE] failed: invalid_grant after ${elapsed}ms -- " +
                    "spent, expired, or the verifier belongs to another attempt")
                SsoFinish.CodeRejected
            }
            SamlSessionResult.Misconfigured -> {
                AppLogger.error("[$EXCHANGE] failed: client or redirect_uri not registered -- " +
                    "check the byte-for-byte redirect_uri, brokered_code in " +
                    "grant_types, and the allow-list")
                SsoFinish.Misconfigured
            }
            SamlSessionResult.NoConnection -> {
                AppLogger.warn("[$EXCHANGE] failed: no connection after ${elapsed}ms")
                SsoFinish.NoConnection
            }
            is SamlSessionResult.Failure -> {
                // Only whether the server sent a message is logged, never
                // the message itself.
                AppLogger.warn("[$EXCHANGE] failed after ${elapsed}ms, " +
                    "serverMessage=${outcome.message != null}")
                SsoFinish.Failure(outcome.message)
            }
        }
    }

    private companion object {
        const val MILLIS_PER_SECOND = 1_000L

        /**
         * Stage prefixes shared by every log line, so one attempt can be followed from start to
         * exchange.
         */
        const val START = "1/4 start"
        const val IDP = "2/4 idp"
        const val RETURN = "3/4 return"
        const val EXCHANGE = "4/4 exchange"

        /**
         * A string URI cannot parse, or one with no host or a blank host, logs as "?" instead of
         * throwing.
         */
        fun hostOf(url: String): String = runCatching { URI(url).host }
            .getOrNull()?.takeIf(String::isNotBlank) ?: "?"

        /**
         * Null and empty both read "absent"; a six-character value logs as "6 chars".
         */
        fun lengthOf(secret: String?): String =
            if (secret.isNullOrEmpty()) "absent" else "${secret.length} chars"
    }
}
