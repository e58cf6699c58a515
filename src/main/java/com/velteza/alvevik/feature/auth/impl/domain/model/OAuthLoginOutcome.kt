package com.velteza.alvevik.feature.auth.impl.domain.model

/**
 * Outcome of the JWT check that follows an OAuth/SSO sign-in.
 */
sealed interface OAuthLoginOutcome {
    /** JWT fetched and validated: continue. */
    data object Proceed : OAuthLoginOutcome

    /** Continue the sign-in flow without a JWT. */
    data object ProceedWithoutJwt : OAuthLoginOutcome

    /**
     * The JWT endpoint refused the session.
     *
     * @property message server-provided explanation; null when absent.
     */
    data class JwtRefused(val message: String?) : OAuthLoginOutcome

    /** The JWT endpoint could not be reached or evaluated. */
    data object JwtUnreachable : OAuthLoginOutcome

    /**
     * An app update is required before signing in.
     *
     * @property message server-provided reason; null when absent.
     */
    data class AppUpdateRequired(val message: String?) : OAuthLoginOutcome

    /**
     * The backend rejected the sign-in for this user.
     *
     * @property message server-provided description of the rejection; null when absent.
     */
    data class SignInRejected(val message: String?) : OAuthLoginOutcome
}
