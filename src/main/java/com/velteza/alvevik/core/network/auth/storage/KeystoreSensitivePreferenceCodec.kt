/*
 * Implements SensitivePreferenceCodec by forwarding both directions unchanged to
 * SecurePreferenceValue.
 */
package com.velteza.alvevik.core.network.auth.storage

import javax.inject.Inject
import com.velteza.alvevik.core.utils.SecurePreferenceValue

/**
 * Codec backed by the Android Keystore via [SecurePreferenceValue].
 */
class KeystoreSensitivePreferenceCodec @Inject constructor() : SensitivePreferenceCodec {
    override fun encrypt(value: String): String? = SecurePreferenceValue.encrypt(value)
    /**
     * A null input is passed straight through, and SecurePreferenceValue decides its result.
     */
    override fun decrypt(value: String?): String? = SecurePreferenceValue.decrypt(value)
}
