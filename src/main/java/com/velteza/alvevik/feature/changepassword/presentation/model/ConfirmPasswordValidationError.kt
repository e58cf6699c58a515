/*
 * Validation failures for the confirm-password field: left empty, or not matching.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

enum class ConfirmPasswordValidationError {
    REQUIRED,
    PASSWORDS_DO_NOT_MATCH,
}
