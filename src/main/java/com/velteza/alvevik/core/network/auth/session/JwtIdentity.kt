package com.velteza.alvevik.core.network.auth.session

/**
 * Reads who an access token is for.
 *
 * A value whose payload cannot be read reports as unidentifiable rather than as
 * an error.
 */
object JwtIdentity {

    /** JWT's registered claim for "who this is for". */
    private const val SUBJECT_CLAIM = "sub"

    /**
     * The member id the token's `sub` claim names, or `null` when the token is
     * missing, undecodable, or `sub` is not a positive whole number.
     */
    fun memberIdOf(accessToken: String?): Long? =
        JwtClaims.of(accessToken)?.positiveWholeNumber(SUBJECT_CLAIM)
}
