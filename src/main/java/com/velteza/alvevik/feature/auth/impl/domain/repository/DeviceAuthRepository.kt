package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

/** Signs in using the device's identity instead of user credentials. */
interface DeviceAuthRepository {
    /**
     * Takes no input and returns the same result type as password sign-in.
     */
    suspend fun authenticate(): PasswordSignInResult
}
