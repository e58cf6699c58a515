/*
 * Holds the pure state transitions and view mappings for the change-password form. Value edits run
 * copyFieldValue, then revalidateAfterValueChange, then withSubmitEnabled, and focus changes run
 * either markFieldFocused or clearFieldFocus, validateFieldOnBlur and withSubmitEnabled. Every
 * transition returns a new ChangePasswordUiState built with copy, so callers must keep the
 * returned value. Composable helpers then turn the state into a PasswordFieldViewState for each
 * field, sending new-password rule failures to a requirement checklist instead of an inline
 * message.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

import androidx.compose.runtime.Composable
import com.velteza.alvevik.feature.changepassword.R
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordUiState
import com.velteza.alvevik.feature.changepassword.presentation.model.ConfirmPasswordValidationError
import com.velteza.alvevik.feature.changepassword.presentation.model.PasswordValidationError

/**
 * Each entry pairs a label with a validator predicate, so a checklist can mark every rule
 * separately as the user types.
 */
internal val passwordRequirements =
    listOf(
        PasswordRequirement(
            labelResId = R.string.change_password_error_min_length,
            isSatisfied = ChangePasswordValidator::meetsMinimumLength,
        ),
        PasswordRequirement(
            labelResId = R.string.change_password_error_number_required,
            isSatisfied = ChangePasswordValidator::hasNumber,
        ),
        PasswordRequirement(
            labelResId = R.string.change_password_error_uppercase_required,
            isSatisfied = ChangePasswordValidator::hasUppercase,
        ),
        PasswordRequirement(
            labelResId = R.string.change_password_error_special_character_required,
            isSatisfied = ChangePasswordValidator::hasAllowedSpecialCharacter,
        ),
    )

/**
 * Runs last in both updateFocus and updateValue, so the flag is computed from the final values
 * after any revalidation.
 */
internal fun ChangePasswordUiState.withSubmitEnabled(): ChangePasswordUiState =
    copy(
        isSubmitEnabled =
            ChangePasswordValidator.isSubmitEnabled(oldPassword, newPassword, confirmPassword),
    )

internal fun ChangePasswordUiState.copyFieldValue(
    field: ChangePasswordField,
    value: String,
) = when (field) {
    ChangePasswordField.OLD_PASSWORD -> copy(oldPassword = value)
    ChangePasswordField.NEW_PASSWORD -> copy(newPassword = value)
    ChangePasswordField.CONFIRM_PASSWORD -> copy(confirmPassword = value)
}

/**
 * While typing, errors mostly shrink rather than appear, and the old-password field never gains a
 * new error here.
 */
internal fun ChangePasswordUiState.revalidateAfterValueChange(field: ChangePasswordField) =
    when (field) {
        ChangePasswordField.OLD_PASSWORD ->
            copy(
                oldPasswordError =
                    if (oldPasswordError != null && ChangePasswordValidator.validateOldPassword(oldPassword) != null) {
                        oldPasswordError
                    } else {
                        null
                    },
                oldPasswordApiError = null,
            )

        // The confirm error is recomputed here too, because a change to the new password can
        // create or resolve a mismatch.
        ChangePasswordField.NEW_PASSWORD ->
            copy(
                newPasswordError =
                    ChangePasswordValidator.validateNewPassword(newPassword),
                confirmPasswordError = liveConfirmPasswordError(),
            )

        ChangePasswordField.CONFIRM_PASSWORD ->
            copy(
                confirmPasswordError = liveConfirmPasswordError(),
            )
    }

/**
 * A mismatch is always reported live, but REQUIRED only survives if it was already the current
 * error. For example, clearing the confirm field while typing gives null, not REQUIRED, unless
 * blur had already set REQUIRED.
 */
internal fun ChangePasswordUiState.liveConfirmPasswordError(): ConfirmPasswordValidationError? {
    val validationError =
        ChangePasswordValidator.validateConfirmPassword(
            confirmPassword = confirmPassword,
            newPassword = newPassword,
        ) ?: return null

    return when (validationError) {
        ConfirmPasswordValidationError.PASSWORDS_DO_NOT_MATCH ->
            ConfirmPasswordValidationError.PASSWORDS_DO_NOT_MATCH

        ConfirmPasswordValidationError.REQUIRED ->
            validationError.takeIf { confirmPasswordError == ConfirmPasswordValidationError.REQUIRED }
    }
}

/**
 * Focusing hides that field's error so the user can edit without it. For the old password, only
 * the API error is cleared and the local validation error stays.
 */
internal fun ChangePasswordUiState.markFieldFocused(field: ChangePasswordField) =
    when (field) {
        ChangePasswordField.OLD_PASSWORD ->
            copy(focusedField = field, hasFocusedOldPassword = true, oldPasswordApiError = null)
        ChangePasswordField.NEW_PASSWORD ->
            copy(focusedField = field, hasFocusedNewPassword = true, newPasswordError = null)
        ChangePasswordField.CONFIRM_PASSWORD ->
            copy(
                focusedField = field,
                hasFocusedConfirmPassword = true,
                confirmPasswordError = null,
            )
    }

/**
 * Clears focus only if this field still holds it, so a late blur from one field cannot wipe focus
 * that has already moved to another.
 */
internal fun ChangePasswordUiState.clearFieldFocus(field: ChangePasswordField) =
    copy(focusedField = focusedField.takeIf { it != field })

internal fun ChangePasswordUiState.updateFocus(
    field: ChangePasswordField,
    isFocused: Boolean,
) = if (isFocused) {
    markFieldFocused(field)
} else {
    // Submit is recomputed only on blur, because focusing changes no values.
    this
        .clearFieldFocus(field)
        .validateFieldOnBlur(field)
        .withSubmitEnabled()
}

/**
 * Order matters: revalidation must see the new value, and the submit flag must see the revalidated
 * state.
 */
internal fun ChangePasswordUiState.updateValue(
    field: ChangePasswordField,
    value: String,
) = this
    .copyFieldValue(field, value)
    .revalidateAfterValueChange(field)
    .withSubmitEnabled()

internal fun ChangePasswordUiState.validateFieldOnBlur(field: ChangePasswordField) =
    when (field) {
        // The hasFocused flags mean a blur on a field that was never focused shows no error.
        ChangePasswordField.OLD_PASSWORD ->
            if (hasFocusedOldPassword) {
                copy(
                    oldPasswordError = ChangePasswordValidator.validateOldPassword(oldPassword),
                )
            } else {
                this
            }

        ChangePasswordField.NEW_PASSWORD ->
            if (hasFocusedNewPassword) {
                copy(
                    newPasswordError = ChangePasswordValidator.validateNewPassword(newPassword),
                )
            } else {
                this
            }

        ChangePasswordField.CONFIRM_PASSWORD ->
            if (hasFocusedConfirmPassword) {
                copy(
                    confirmPasswordError =
                        ChangePasswordValidator.validateConfirmPassword(confirmPassword, newPassword),
                )
            } else {
                this
            }
    }

internal fun ChangePasswordUiState.valueOf(field: ChangePasswordField): String =
    when (field) {
        ChangePasswordField.OLD_PASSWORD -> oldPassword
        ChangePasswordField.NEW_PASSWORD -> newPassword
        ChangePasswordField.CONFIRM_PASSWORD -> confirmPassword
    }

@Composable
internal fun passwordFieldState(
    state: ChangePasswordUiState,
    field: ChangePasswordField,
): PasswordFieldViewState {
    val fieldValue = state.valueOf(field)
    val isFocused = state.focusedField == field

    return PasswordFieldViewState(
        value = fieldValue,
        errorMessage = fieldErrorMessage(state = state, field = field),
        isFocused = isFocused,
        showClearAction = isFocused && fieldValue.isNotEmpty(),
    )
}

// Only errors that the requirement list does not cover are shown under the field.
@Composable
internal fun newPasswordFieldState(state: ChangePasswordUiState): PasswordFieldViewState {
    val isFocused = state.focusedField == ChangePasswordField.NEW_PASSWORD

    return PasswordFieldViewState(
        value = state.newPassword,
        errorMessage =
            state.newPasswordError
                ?.takeIf { it.isHiddenRequirementError() }
                ?.toMessage(),
        isFocused = isFocused,
        showClearAction = isFocused && state.newPassword.isNotEmpty(),
    )
}

@Composable
internal fun fieldErrorMessage(
    state: ChangePasswordUiState,
    field: ChangePasswordField,
): String? =
    when (field) {
        // A local validation message takes precedence over the API error, which is shown only when
        // local validation passes.
        ChangePasswordField.OLD_PASSWORD ->
            state.oldPasswordError.toMessage() ?: state.oldPasswordApiError?.value

        // New-password errors come from newPasswordFieldState and the requirement checklist, not
        // from this helper.
        ChangePasswordField.NEW_PASSWORD -> null
        ChangePasswordField.CONFIRM_PASSWORD -> state.confirmPasswordError.toMessage()
    }

/**
 * These five errors have no entry in passwordRequirements, so they must appear as an inline
 * message or the user would not see them.
 */
internal fun PasswordValidationError.isHiddenRequirementError(): Boolean =
    when (this) {
        PasswordValidationError.TOO_LONG,
        PasswordValidationError.MISSING_LOWERCASE,
        PasswordValidationError.DISALLOWED_CHARACTER,
        PasswordValidationError.PATTERN_NOT_ALLOWED,
        PasswordValidationError.IDENTICAL_CHARACTERS_NOT_ALLOWED,
        -> true

        else -> false
    }

internal fun String.requirementState(isSatisfied: Boolean): PasswordRequirementState =
    when {
        // An empty string is always Neutral, whatever the predicate returns, so a blank field
        // shows no failed rules. For example, "abc" with isSatisfied false gives Unsatisfied.
        isEmpty() -> PasswordRequirementState.Neutral
        isSatisfied -> PasswordRequirementState.Satisfied
        else -> PasswordRequirementState.Unsatisfied
    }
