/*
 * Keeps only the digits of a phone number, restoring a leading plus.
 */
package com.velteza.alvevik.utils

fun normalizePhoneNumber(phone: String): String {
    val digits = buildString {
        phone.forEach { char ->
            if (char.isDigit()) {
                append(char)
            }
        }
    }

    if (digits.isEmpty()) return ""

    // Trimming first means " +1 2" still becomes "+12".
    val hasPlus = phone.trim().startsWith("+")
    return if (hasPlus) "+$digits" else digits
}
