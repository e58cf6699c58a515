package com.velteza.alvevik.feature.auth.impl.domain.model

/**
 * Snapshot of the auth-related signals we persist across launches.
 */
data class StoredAuthState(
    val isLoggedIn: Boolean,
    val isGoogleAuth: Boolean,
    val isMicrosoftAuth: Boolean,
    val isDeviceIdAuth: Boolean,
    val isAnonymousAuth: Boolean,
    val isSamlAuth: Boolean,
    val email: String,
    val password: String,
    val deviceId: String,
    /**
     * True if a stored credential is present for this user.
     */
    val hasCredential: Boolean,

    /**
     * True if the member refused on-device persistence of plain credentials.
     */
    val storedCredentialRefused: Boolean,
) {
    /**
     * True when the user has a resumable session — `isLoggedIn` is set and
     * a credential is present.
     */
    val hasResumableSession: Boolean
        get() = isLoggedIn && hasCredential
}
