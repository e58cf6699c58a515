/*
 * Closed set of SAML login outcomes; Success carries a non-null redirect, unlike the nullable
 * response field.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

sealed interface SamlLoginResult {
    data class Success(val redirectTo: String) : SamlLoginResult
    data object ConfigurationNotFound : SamlLoginResult
    data object NoConnection : SamlLoginResult
    data class Failure(val message: String?) : SamlLoginResult
}
