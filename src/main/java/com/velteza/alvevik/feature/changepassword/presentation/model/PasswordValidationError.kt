/*
 * Ways a new password can fail validation, covering emptiness, length, required character classes,
 * disallowed characters and patterns.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

enum class PasswordValidationError {
    REQUIRED,
    TOO_SHORT,
    TOO_LONG,
    MISSING_NUMBER,
    MISSING_UPPERCASE,
    MISSING_LOWERCASE,
    MISSING_SPECIAL_CHARACTER,
    DISALLOWED_CHARACTER,
    PATTERN_NOT_ALLOWED,
    IDENTICAL_CHARACTERS_NOT_ALLOWED,
}
