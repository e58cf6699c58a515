package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Session credential pair. [toString] never reveals the values.
 */
data class EncryptedSessionCredentials(
    val apiKey: String,
    val sessionGuid: String,
) {
    override fun hashCode(): Int = 31 * apiKey.hashCode() + sessionGuid.hashCode()

    /**
     * Keeps apiKey and sessionGuid out of logs and string templates.
     */
    override fun toString(): String = "EncryptedSessionCredentials(redacted)"
}
