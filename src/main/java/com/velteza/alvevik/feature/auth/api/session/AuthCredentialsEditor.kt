package com.velteza.alvevik.feature.auth.api.session

/**
 * Persists a changed password for the current session.
 */
interface AuthCredentialsEditor {
    /**
     * Suspends, so call it from a coroutine; the password arrives as plain text.
     */
    suspend fun updatePassword(newPassword: String)
}
