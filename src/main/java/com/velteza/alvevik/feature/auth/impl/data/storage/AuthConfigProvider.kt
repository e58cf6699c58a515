package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Auth configuration values: the server client ID and the client identification string.
 */
interface AuthConfigProvider {
    /**
     * Both values come back as plain strings; this interface sets no format or fallback for
     * either.
     */
    fun serverClientId(): String?
    fun clientParam(): String
}
