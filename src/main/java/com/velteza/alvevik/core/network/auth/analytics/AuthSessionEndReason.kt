package com.velteza.alvevik.core.network.auth.analytics

/**
 * Why a session ended; each [value] is the constant's name in lowercase.
 */
public enum class AuthSessionEndReason(
    val value: String,
) {
    /** The session expired. */
    EXPIRED("expired"),

    /** User signed out in the app. */
    USER_LOGOUT("user_logout"),

    /** Sign-out was forced. */
    FORCED("forced"),

    /** No stored credential was found. */
    CREDENTIAL_MISSING("credential_missing"),
}
