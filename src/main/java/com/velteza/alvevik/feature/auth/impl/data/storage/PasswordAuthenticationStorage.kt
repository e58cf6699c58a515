package com.velteza.alvevik.feature.auth.impl.data.storage

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse

/**
 * The persistence seam behind the authentication flows: what a successful authentication
 * response saves, what to forget when the backend rejects the stored password, and what to wipe
 * when the SAML session is torn down.
 */
interface PasswordAuthenticationStorage {
    /**
     * Only the email flow receives the credentials directly. The other flows persist what the
     * response carries.
     */
    suspend fun saveEmailPasswordAuthentication(
        email: String,
        password: String,
        response: PasswordAuthenticationResponse,
    ): Boolean

    suspend fun saveDeviceAuthentication(response: PasswordAuthenticationResponse): Boolean
    suspend fun saveGoogleAuthentication(response: PasswordAuthenticationResponse): Boolean
    suspend fun saveMicrosoftAuthentication(response: PasswordAuthenticationResponse): Boolean
    /**
     * Takes no response, unlike the other save methods.
     */
    suspend fun saveSamlAuthentication(): Boolean

    /** Drops the stored password the backend refused. */
    suspend fun discardRefusedPassword()

    /** Clears the SAML session state. */
    suspend fun clearSamlSession()
}
