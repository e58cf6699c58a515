/*
 * Outcomes of SamlSsoSignIn.start: one success case, HandedOff, and five ways the start can fail.
 */
package com.velteza.alvevik.feature.auth.impl.domain.sso

sealed interface SsoStart {
    data object HandedOff : SsoStart

    data class Failure(val message: String?) : SsoStart

    data object NoConnection : SsoStart

    data object NoBrowser : SsoStart

    data object CannotStart : SsoStart

    data object NotConfigured : SsoStart
}
