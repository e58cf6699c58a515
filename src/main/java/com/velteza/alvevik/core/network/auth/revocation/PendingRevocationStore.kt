package com.velteza.alvevik.core.network.auth.revocation

/**
 * Persists refresh tokens awaiting revocation, so the revocation can be retried on a later
 * launch. Reading and writing are synchronous; the caller decides when to run them.
 */
interface PendingRevocationStore {
    /**
     * Entries that fail to decrypt or are blank are left out of the result.
     */
    fun read(): Set<String>
    fun write(token: String)
    fun clear(token: String)
}
