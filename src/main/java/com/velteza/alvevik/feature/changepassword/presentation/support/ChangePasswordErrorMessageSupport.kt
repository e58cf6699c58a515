/*
 * Turns the change-password form's nullable validation error values into localized text during
 * composition, so each field shows a message or nothing. Each of the three overloads returns null
 * for null, which lets callers pass a field's current error straight through. Other values are
 * read through stringResource, so these functions can only be called from composable code.
 * REQUIRED in all three enums maps to the same required-field string. Each when is an expression
 * over an enum plus null with no else branch, so a new enum value will not compile until it has a
 * message.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.feature.changepassword.R as ChangePasswordResources
import com.velteza.alvevik.feature.changepassword.presentation.model.ConfirmPasswordValidationError
import com.velteza.alvevik.feature.changepassword.presentation.model.PasswordValidationError
import com.velteza.alvevik.feature.changepassword.presentation.model.RequiredFieldValidationError

/**
 * Used for fields whose only failure is being empty.
 */
@Composable
internal fun RequiredFieldValidationError?.toMessage(): String? = when (this) {
    RequiredFieldValidationError.REQUIRED ->
        stringResource(ChangePasswordResources.string.change_password_error_required)

    null -> null
}

/**
 * No format arguments are passed to stringResource, so limits such as the minimum or maximum
 * length must be written into the resource text itself.
 */
@Composable
internal fun PasswordValidationError?.toMessage(): String? = when (this) {
    null -> null

    PasswordValidationError.REQUIRED ->
        stringResource(ChangePasswordResources.string.change_password_error_required)

    PasswordValidationError.TOO_SHORT ->
        stringResource(ChangePasswordResources.string.change_password_error_min_length)

    PasswordValidationError.TOO_LONG ->
        stringResource(ChangePasswordResources.string.change_password_error_max_length)

    PasswordValidationError.MISSING_NUMBER ->
        stringResource(ChangePasswordResources.string.change_password_error_number_required)

    PasswordValidationError.MISSING_UPPERCASE ->
        stringResource(ChangePasswordResources.string.change_password_error_uppercase_required)

    PasswordValidationError.MISSING_LOWERCASE ->
        stringResource(ChangePasswordResources.string.change_password_error_lowercase_required)

    PasswordValidationError.MISSING_SPECIAL_CHARACTER ->
        stringResource(ChangePasswordResources.string.change_password_error_special_character_required)

    PasswordValidationError.DISALLOWED_CHARACTER ->
        stringResource(ChangePasswordResources.string.change_password_error_disallowed_special_characters)

    PasswordValidationError.PATTERN_NOT_ALLOWED ->
        stringResource(ChangePasswordResources.string.change_password_error_pattern_not_allowed)

    PasswordValidationError.IDENTICAL_CHARACTERS_NOT_ALLOWED ->
        stringResource(ChangePasswordResources.string.change_password_error_identical_characters_not_allowed)
}

/**
 * Covers the confirm field's two failures: it is empty, which shares the common required string,
 * or it differs from the new password.
 */
@Composable
internal fun ConfirmPasswordValidationError?.toMessage(): String? = when (this) {
    null -> null

    ConfirmPasswordValidationError.REQUIRED ->
        stringResource(ChangePasswordResources.string.change_password_error_required)

    ConfirmPasswordValidationError.PASSWORDS_DO_NOT_MATCH ->
        stringResource(ChangePasswordResources.string.change_password_error_passwords_do_not_match)
}
