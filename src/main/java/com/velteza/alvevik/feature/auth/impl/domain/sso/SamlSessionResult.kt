/*
 * Outcomes that SamlSsoSessionEstablisher.establish returns after it is given a code and a
 * verifier.
 */
package com.velteza.alvevik.feature.auth.impl.domain.sso

sealed interface SamlSessionResult {
    data object Established : SamlSessionResult

    /**
     * The message is nullable, so a displayed failure needs its own fallback text.
     */
    data class Failure(val message: String?) : SamlSessionResult

    data object NoConnection : SamlSessionResult

    data object CodeRejected : SamlSessionResult

    data object Misconfigured : SamlSessionResult
}
