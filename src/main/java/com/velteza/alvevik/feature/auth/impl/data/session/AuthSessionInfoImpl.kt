/*
 * Reads session state from AuthCredentialsProvider on every access, so hasSession and memberId
 * always return the provider's current values rather than copies taken when this adapter was
 * injected.
 */
package com.velteza.alvevik.feature.auth.impl.data.session

import javax.inject.Inject
import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider

/**
 * Thin adapter exposing [AuthCredentialsProvider]'s session state through the
 * public [AuthSessionInfo] contract.
 */
class AuthSessionInfoImpl @Inject constructor(private val credentialsProvider: AuthCredentialsProvider) : AuthSessionInfo {

    override val hasSession: Boolean get() = credentialsProvider.hasSession

    override val memberId: Long get() = credentialsProvider.memberId
}
