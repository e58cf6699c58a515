/*
 * Outcomes of SamlSsoSignIn.finish, mirroring SamlSessionResult except that success carries an
 * email.
 */
package com.velteza.alvevik.feature.auth.impl.domain.sso

sealed interface SsoFinish {
    data class Established(val email: String) : SsoFinish

    data class Failure(val message: String?) : SsoFinish

    data object NoConnection : SsoFinish

    data object CodeRejected : SsoFinish

    data object Misconfigured : SsoFinish
}
