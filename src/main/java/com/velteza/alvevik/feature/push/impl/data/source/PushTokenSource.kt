package com.velteza.alvevik.feature.push.impl.data.source

/**
 * Abstraction over the push provider; PushModule binds it to FirebasePushTokenSource.
 */
interface PushTokenSource {

    /** True only when the required push source (Google Play Services) is usable. */
    fun isAvailable(): Boolean

    /** Fetch the current device push token, or `null` when it cannot be obtained. */
    suspend fun currentToken(): String?
}
