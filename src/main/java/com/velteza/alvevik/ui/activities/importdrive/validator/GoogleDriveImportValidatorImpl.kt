/*
 * Checks each item's address text against simple structural rules, keeps the items that pass in
 * their original order and counts the rest. validate extracts and trims each address, asks
 * invalidReason for the first rule it breaks, and logs each verdict plus a final tally.
 */
package com.velteza.alvevik.ui.activities.importdrive.validator

import logging.AppLogger

class GoogleDriveImportValidatorImpl : GoogleDriveImportValidator {

    companion object {
        // Matches placeholder rows such as "Unknown address" or "Unknown address 1".
        private val UNKNOWN_ADDRESS_REGEX = Regex("^unknown\\s+address(\\s+\\d+)?$", RegexOption.IGNORE_CASE)
    }

    /**
     * Lightweight structural address check: presence of a street number plus a minimum amount of
     * real text, and that the string is not mostly punctuation.
     */
    private fun invalidReason(address: String): String? {
        if (address.isBlank()) return "blank"
        if (UNKNOWN_ADDRESS_REGEX.matches(address)) return "placeholder_unknown"
        val s = address.trim()
        if (s.length < 6) return "too_short"
        val letters = s.count { it.isLetter() }
        val digits = s.count { it.isDigit() }
        val symbols = s.length - letters - digits - s.count { it.isWhitespace() }
        // Both limits must hold: "!!!!!12" has 5 symbols in 7 characters (0.71) and is rejected,
        // while a longer address with a few punctuation marks stays under the ratio.
        if (symbols >= 5 && symbols.toFloat() / s.length >= 0.35f) return "too_many_symbols"
        if (digits == 0) return "no_house_number"
        return null
    }

    override fun <T> validate(items: List<T>?, addressOf: (T) -> String?): Result<T> {
        // A null list is treated as empty, giving Result(emptyList, 0).
        val source = items ?: emptyList()
        AppLogger.info("Validating imported addresses. Total received: ${source.size}")
        val valid = ArrayList<T>(source.size)
        var invalidCount = 0
        for (item in source) {
            // A null address becomes "" and is reported as blank.
            val address = addressOf(item)?.trim().orEmpty()
            val reason = invalidReason(address)
            if (reason == null) {
                valid.add(item)
                AppLogger.debug("Valid address: '$address'")
            } else {
                invalidCount++
                AppLogger.warning("Invalid address [$reason]: '$address'")
            }
        }
        AppLogger.info("Validation result -> valid: ${valid.size}, invalid: $invalidCount")
        return Result(valid, invalidCount)
    }
}
