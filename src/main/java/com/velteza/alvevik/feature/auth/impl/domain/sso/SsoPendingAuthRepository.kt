package com.velteza.alvevik.feature.auth.impl.domain.sso

/**
 * The SSO hand-off held for the moment between the browser leaving us and coming back.
 */
interface SsoPendingAuthRepository {
    /** False when the hand-off could not be saved. */
    suspend fun save(pending: SsoPendingAuth): Boolean

    /**
     * Returns the held hand-off, or null when none is held to finish.
     */
    suspend fun consume(): SsoPendingAuth?

    suspend fun clear()
}
