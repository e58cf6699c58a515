package com.velteza.alvevik.utils

import com.velteza.alvevik.core.network.utils.AuthToken

object SessionCredential {

    /** Credential for requests, or empty for anonymous authentication. */
    @JvmStatic
    fun current(): String =
        if (AccountUtils.isAnonymousAuthentication()) {
            ""
        } else {
            // AuthToken is consulted only on this branch, so anonymous sessions never touch it.
            AuthToken.credentialForRequest()
        }
}
