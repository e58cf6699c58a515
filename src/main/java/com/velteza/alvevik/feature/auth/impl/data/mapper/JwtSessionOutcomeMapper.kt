/*
 * Reduces three kinds of sign-in result (OAuth login results, domain OAuth outcomes and password
 * sign-in results) to the three-way JwtSessionOutcome of Established, Declined or Failed. Failed
 * is kept for connectivity and transient problems, while explicit rejections, configuration
 * problems and update demands all become Declined. Only the OAuthLoginResult path logs, through
 * logReason. Each mapping is a when expression with no else branch, so a new subtype in a source
 * type stops compilation until it is mapped here.
 */
package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.domain.model.OAuthLoginOutcome
import logging.AppLogger

/**
 * Classifies an OAuth [OAuthLoginResult] into [JwtSessionOutcome] and logs the reason.
 */
internal fun OAuthLoginResult.toJwtSessionOutcome(): JwtSessionOutcome {
    // Logging runs before classification, so a reason is recorded for every result, Success
    // included.
    logReason()
    // Only TransientFailure becomes Failed; every other non-success result is Declined.
    return when (this) {
        OAuthLoginResult.Success -> JwtSessionOutcome.Established
        is OAuthLoginResult.TransientFailure -> JwtSessionOutcome.Failed
        is OAuthLoginResult.InvalidCredentials -> JwtSessionOutcome.Declined
        is OAuthLoginResult.AccountLocked -> JwtSessionOutcome.Declined
        is OAuthLoginResult.AccessDenied -> JwtSessionOutcome.Declined
        is OAuthLoginResult.Misconfigured -> JwtSessionOutcome.Declined
        OAuthLoginResult.NotConfigured -> JwtSessionOutcome.Declined
        is OAuthLoginResult.AppUpdateRequired -> JwtSessionOutcome.Declined
    }
}

/**
 * Classifies a domain [OAuthLoginOutcome] into [JwtSessionOutcome].
 */
internal fun OAuthLoginOutcome.toJwtSessionOutcome(): JwtSessionOutcome = when (this) {
    OAuthLoginOutcome.Proceed -> JwtSessionOutcome.Established
    // ProceedWithoutJwt lets sign-in continue, but the JWT session itself still counts as
    // Declined.
    OAuthLoginOutcome.ProceedWithoutJwt -> JwtSessionOutcome.Declined
    is OAuthLoginOutcome.JwtRefused -> JwtSessionOutcome.Declined
    // JwtUnreachable is the only domain outcome classified as Failed.
    OAuthLoginOutcome.JwtUnreachable -> JwtSessionOutcome.Failed
    is OAuthLoginOutcome.SignInRejected -> JwtSessionOutcome.Declined
    is OAuthLoginOutcome.AppUpdateRequired -> JwtSessionOutcome.Declined
}

/**
 * Classifies a [PasswordSignInResult] into [JwtSessionOutcome]. Logs nothing.
 */
internal fun PasswordSignInResult.toJwtSessionOutcome(): JwtSessionOutcome = when (this) {
    is PasswordSignInResult.Success -> JwtSessionOutcome.Established
    is PasswordSignInResult.Failure -> JwtSessionOutcome.Declined
    // Any server Failure is Declined whatever its message; only NoConnection is Failed.
    PasswordSignInResult.NoConnection -> JwtSessionOutcome.Failed
}

/**
 * Success is logged at info level and every other result at error level; TransientFailure also
 * hands its cause to the logger, and Misconfigured adds its error value.
 */
internal fun OAuthLoginResult.logReason() {
    when (this) {
        OAuthLoginResult.Success -> AppLogger.info("JWT exchange succeeded")

        is OAuthLoginResult.TransientFailure ->
            AppLogger.error(cause, "JWT exchange: transient failure")

        is OAuthLoginResult.Misconfigured ->
            AppLogger.error("JWT exchange misconfigured: error=%s", error)

        OAuthLoginResult.NotConfigured ->
            AppLogger.error("JWT exchange skipped: no OAuth client for this build")

        is OAuthLoginResult.InvalidCredentials ->
            AppLogger.error("JWT exchange rejected: invalid credentials")

        is OAuthLoginResult.AccountLocked ->
            AppLogger.error("JWT exchange rejected: account locked")

        is OAuthLoginResult.AccessDenied ->
            AppLogger.error("JWT exchange rejected: access denied")

        is OAuthLoginResult.AppUpdateRequired ->
            AppLogger.error("JWT exchange rejected: app update required")
    }
}
