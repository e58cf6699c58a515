/*
 * Closed set of outcomes for a Microsoft sign-in attempt, so a `when` over it must handle all four
 * cases.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.velteza.alvevik.feature.auth.impl.domain.model.MicrosoftAuthResult

sealed interface MicrosoftSignInResult {
    data class Success(val authResult: MicrosoftAuthResult) : MicrosoftSignInResult
    data class Failure(val message: String?) : MicrosoftSignInResult
    data object Cancelled : MicrosoftSignInResult
    data object NoConnection : MicrosoftSignInResult
}
