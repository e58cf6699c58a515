package com.velteza.alvevik.core.network.auth.model

/**
 * Whether a token write should publish the new token as the active credential.
 *
 * [AsCredential] makes the access token the active credential. [StoreOnly] only stores it without
 * replacing the active access token.
 */
enum class TokenPublication {
    AsCredential,
    StoreOnly,
}
