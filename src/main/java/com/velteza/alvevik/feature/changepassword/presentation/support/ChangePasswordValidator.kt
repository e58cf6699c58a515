/*
 * Validates the change-password form without holding any state. The old password only has to be
 * non-blank. The new password goes through an ordered chain of checks that reports the first
 * failure. The confirmation must be non-empty and exactly equal to the new password.
 * isSubmitEnabled allows submission only when all three results are null, and the public rule
 * predicates can also be evaluated one at a time.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

import com.velteza.alvevik.feature.changepassword.presentation.model.ConfirmPasswordValidationError
import com.velteza.alvevik.feature.changepassword.presentation.model.PasswordValidationError
import com.velteza.alvevik.feature.changepassword.presentation.model.RequiredFieldValidationError
import java.util.Locale

object ChangePasswordValidator {
    /**
     * Both length limits are inclusive, so lengths 8 through 128 pass.
     */
    private const val minimumPasswordLength = 8
    private const val maximumPasswordLength = 128
    private const val minimumPatternLength = 4

    /**
     * The space counts as a special character here, so "Password1 " satisfies this rule; a
     * character in neither set, such as '~', neither satisfies it nor gets rejected.
     */
    private val allowedSpecialCharacters =
        setOf(
            '!',
            '@',
            '#',
            '$',
            '%',
            '^',
            '*',
            '(',
            ')',
            ',',
            '.',
            '?',
            ':',
            '{',
            '}',
            '|',
            '-',
            ' ',
            '=',
            '+',
            '\'',
            '/',
            '\\',
            ';',
            '_',
            '[',
            ']',
        )

    /**
     * These are checked only after every presence rule has passed.
     */
    private val disallowedCharacters =
        setOf(
            '&',
            '"',
            '<',
            '>',
        )

    /**
     * A run of four consecutive characters from any of these strings, in either direction, is
     * rejected.
     */
    private val sequenceSources =
        listOf(
            "abcdefghijklmnopqrstuvwxyz",
            "0123456789",
            "qwertyuiop",
            "asdfghjkl",
            "zxcvbnm",
        )

    /**
     * isBlank treats a whitespace-only old password as missing, whereas the new and confirm fields
     * use isEmpty.
     */
    fun validateOldPassword(oldPassword: String): RequiredFieldValidationError? =
        if (oldPassword.isBlank()) RequiredFieldValidationError.REQUIRED else null

    /**
     * The first failing check wins, so "Abcdef1!&" reports DISALLOWED_CHARACTER even though it
     * also contains the pattern "abcd".
     */
    fun validateNewPassword(newPassword: String): PasswordValidationError? =
        when {
            newPassword.isEmpty() -> PasswordValidationError.REQUIRED

            !meetsMinimumLength(newPassword) -> PasswordValidationError.TOO_SHORT

            !doesNotExceedMaximumLength(newPassword) -> PasswordValidationError.TOO_LONG

            !hasNumber(newPassword) -> PasswordValidationError.MISSING_NUMBER

            !hasUppercase(newPassword) -> PasswordValidationError.MISSING_UPPERCASE

            !hasLowercase(newPassword) -> PasswordValidationError.MISSING_LOWERCASE

            !hasAllowedSpecialCharacter(newPassword) -> PasswordValidationError.MISSING_SPECIAL_CHARACTER

            !hasNoDisallowedCharacters(newPassword) -> PasswordValidationError.DISALLOWED_CHARACTER

            !hasNoDisallowedPattern(newPassword) -> PasswordValidationError.PATTERN_NOT_ALLOWED

            !hasNoSequentialIdenticalCharacters(newPassword) -> PasswordValidationError.IDENTICAL_CHARACTERS_NOT_ALLOWED

            else -> null
        }

    fun validateConfirmPassword(
        confirmPassword: String,
        newPassword: String,
    ): ConfirmPasswordValidationError? =
        when {
            confirmPassword.isEmpty() -> ConfirmPasswordValidationError.REQUIRED

            // The comparison is exact and case-sensitive, and it is reached only once the field is
            // non-empty.
            confirmPassword != newPassword -> ConfirmPasswordValidationError.PASSWORDS_DO_NOT_MATCH

            else -> null
        }

    /**
     * Every call re-runs all three validators in full.
     */
    fun isSubmitEnabled(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
    ): Boolean =
        validateOldPassword(oldPassword) == null &&
            validateNewPassword(newPassword) == null &&
            validateConfirmPassword(
                confirmPassword = confirmPassword,
                newPassword = newPassword,
            ) == null

    fun meetsMinimumLength(password: String): Boolean = password.length >= minimumPasswordLength

    fun doesNotExceedMaximumLength(password: String): Boolean = password.length <= maximumPasswordLength

    /**
     * These Char checks are Unicode-aware, so non-ASCII digits and letters also count.
     */
    fun hasNumber(password: String): Boolean = password.any(Char::isDigit)

    fun hasUppercase(password: String): Boolean = password.any(Char::isUpperCase)

    fun hasLowercase(password: String): Boolean = password.any(Char::isLowerCase)

    fun hasAllowedSpecialCharacter(password: String): Boolean = password.any(allowedSpecialCharacters::contains)

    fun hasNoDisallowedCharacters(password: String): Boolean = password.none(disallowedCharacters::contains)

    fun hasNoDisallowedPattern(password: String): Boolean = !containsDisallowedPattern(password)

    fun hasNoSequentialIdenticalCharacters(password: String): Boolean = !containsThreeOrMoreSequentialIdenticalCharacters(password)

    /**
     * The count restarts at 1 on every change of character, so "aabaa" passes and "xaaa" fails at
     * its third 'a'.
     */
    private fun containsThreeOrMoreSequentialIdenticalCharacters(password: String): Boolean {
        if (password.length < 3) {
            return false
        }

        var consecutiveCount = 1
        for (index in 1 until password.length) {
            consecutiveCount =
                if (password[index] == password[index - 1]) {
                    consecutiveCount + 1
                } else {
                    1
                }

            if (consecutiveCount >= 3) {
                return true
            }
        }

        return false
    }

    private fun containsDisallowedPattern(password: String): Boolean {
        // Lowercasing with a fixed locale lets "QWER" match a keyboard row, and it avoids
        // locale-dependent case mappings.
        val normalizedPassword = password.lowercase(Locale.US)

        // Both ascending and descending runs of each source are rejected.
        return sequenceSources.any { sequenceSource ->
            containsSequentialSubstring(
                password = normalizedPassword,
                sequenceSource = sequenceSource,
            ) ||
                containsSequentialSubstring(
                    password = normalizedPassword,
                    sequenceSource = sequenceSource.reversed(),
                )
        }
    }

    /**
     * The run grows only while each character sits right after the previous one in the source. For
     * example, "x1234" gives runs of 1, 2, 3, 4 against the digits and returns true. Passing the
     * reversed source catches descending runs such as "9876".
     */
    private fun containsSequentialSubstring(
        password: String,
        sequenceSource: String,
    ): Boolean {
        if (password.length < minimumPatternLength) {
            return false
        }

        var currentRunLength = 1

        for (index in 1 until password.length) {
            val previousPasswordIndex = sequenceSource.indexOf(password[index - 1])
            val currentPasswordIndex = sequenceSource.indexOf(password[index])

            currentRunLength =
                if (
                    previousPasswordIndex >= 0 &&
                    currentPasswordIndex == previousPasswordIndex + 1
                ) {
                    currentRunLength + 1
                } else {
                    1
                }

            // It returns at the fourth linked character, so a longer run is not scanned any
            // further.
            if (currentRunLength >= minimumPatternLength) {
                return true
            }
        }

        return false
    }
}
