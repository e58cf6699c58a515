package com.velteza.alvevik.feature.auth.impl.data.repository

import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome

/**
 * Establishes a JWT session from the `apiKey` returned by device authentication.
 */
interface DeviceCredentialsSessionEstablisher {
    /**
     * deviceId is null when the device reported a blank id.
     */
    suspend fun establishJwtSession(apiKey: String?, deviceId: String?): JwtSessionOutcome
}
