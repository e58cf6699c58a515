package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult

/**
 * Tries the device_credentials grant with the given api key / device id.
 *
 * Returns null when the grant was not attempted at all (JWT sessions off,
 * no client id, or no credentials).
 */
interface DeviceCredentialsLoginClient {
    /**
     * Null means no request was sent; otherwise the result reflects the server or transport
     * outcome.
     */
    suspend fun exchange(apiKey: String?, deviceId: String?): OAuthLoginResult?
}
