package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSessionResult
import logging.AppLogger

// Maps the exchange result to the SAML session vocabulary, NOT one-to-one. A server
// rejection means "bad code, re-auth" (CodeRejected) while an unreachable exchange means
// "connectivity" (NoConnection). A misconfigured or missing OAuth client is a
// misconfiguration, not the user's credentials.
internal fun OAuthLoginResult.toSamlSessionResult(): SamlSessionResult = when (this) {
    OAuthLoginResult.Success -> SamlSessionResult.Established
    is OAuthLoginResult.InvalidCredentials -> SamlSessionResult.CodeRejected
    is OAuthLoginResult.Misconfigured -> {
        // A null or empty error is logged as "(none)", so the log line never ends blank.
        AppLogger.info("[4/4 exchange] oauth error=${error.orEmpty().ifEmpty { "(none)" }}")
        SamlSessionResult.Misconfigured
    }
    // This maps to the same Misconfigured as a server-side error; only the log line tells the two
    // cases apart.
    OAuthLoginResult.NotConfigured -> {
        AppLogger.info("[4/4 exchange] no OAuth client for this build")
        SamlSessionResult.Misconfigured
    }
    is OAuthLoginResult.TransientFailure -> {
        // Only the exception's class name is logged, not its message; a null cause prints "null".
        AppLogger.warn("[4/4 exchange] transport failed: ${cause?.javaClass?.simpleName}")
        SamlSessionResult.NoConnection
    }
    is OAuthLoginResult.AccountLocked -> SamlSessionResult.Failure(this.message)
    is OAuthLoginResult.AccessDenied -> SamlSessionResult.Failure(this.message)
    is OAuthLoginResult.AppUpdateRequired -> SamlSessionResult.Failure(this.message)
}
