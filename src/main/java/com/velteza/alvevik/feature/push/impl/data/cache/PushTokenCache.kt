package com.velteza.alvevik.feature.push.impl.data.cache

/**
 * The push token last seen on this device, stored encrypted.
 */
interface PushTokenCache {
    /** Stores the token encrypted; does nothing if encryption fails. */
    fun write(token: String)

    /** The cached token, or null when none is stored, it is blank, or it cannot be decrypted. */
    fun read(): String?

    /** Forgets the token. */
    fun clear()
}
