package com.velteza.alvevik.core.network.auth.storage

/**
 * Encrypts/decrypts sensitive values stored in preferences.
 */
interface SensitivePreferenceCodec {
    fun encrypt(value: String): String?
    /**
     * Takes a nullable value, such as an absent preference, and may return null.
     */
    fun decrypt(value: String?): String?
}
