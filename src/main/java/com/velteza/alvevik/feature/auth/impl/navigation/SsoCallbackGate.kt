package com.velteza.alvevik.feature.auth.impl.navigation

/** Reports whether an SSO sign-in attempt is pending. */
interface SsoCallbackGate {
    fun hasPendingAttempt(): Boolean
}
