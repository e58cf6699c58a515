/*
 * Lists the four navigation outcomes of a completed sign-in. Each carries the same
 * PasswordAuthResult and differs only in which sign-in method produced it.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.mvi

import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult

sealed interface AuthNavigation {
    data class PasswordAuthenticated(val result: PasswordAuthResult) : AuthNavigation
    data class SsoAuthenticated(val result: PasswordAuthResult) : AuthNavigation
    data class GoogleAuthenticated(val result: PasswordAuthResult) : AuthNavigation
    data class MicrosoftAuthenticated(val result: PasswordAuthResult) : AuthNavigation
}
