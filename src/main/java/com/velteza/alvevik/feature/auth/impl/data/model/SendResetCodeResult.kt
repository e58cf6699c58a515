package com.velteza.alvevik.feature.auth.impl.data.model

/** Outcome of a reset code request. */
sealed interface SendResetCodeResult {
    data object Success : SendResetCodeResult
    data object NoConnection : SendResetCodeResult
    /**
     * Unlike the SAML Failure, this carries no message text for the caller.
     */
    data object Failure : SendResetCodeResult
}
