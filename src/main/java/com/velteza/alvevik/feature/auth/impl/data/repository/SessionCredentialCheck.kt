package com.velteza.alvevik.feature.auth.impl.data.repository

/**
 * Caller-supplied outcome of the structural inspection of a success payload.
 *
 * @property payloadProvesGrant `true` when the payload carries a complete bearer grant.
 */
data class SessionCredentialCheck(val payloadProvesGrant: Boolean)
