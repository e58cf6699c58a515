/*
 * Holds the kept items and how many were rejected; an empty input sets neither flag.
 */
package com.velteza.alvevik.ui.activities.importdrive.validator

data class Result<T>(
    val validItems: List<T>,
    val invalidCount: Int
) {
    val allInvalid: Boolean get() = validItems.isEmpty() && invalidCount > 0
    val partiallyInvalid: Boolean get() = validItems.isNotEmpty() && invalidCount > 0
}
