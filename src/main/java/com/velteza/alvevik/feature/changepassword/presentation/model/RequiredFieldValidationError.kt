/*
 * Single-case error type for a field whose only rule is being required.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

enum class RequiredFieldValidationError {
    REQUIRED,
}
