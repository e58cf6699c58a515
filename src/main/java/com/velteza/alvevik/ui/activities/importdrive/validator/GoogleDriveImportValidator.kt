/*
 * Contract for filtering items by an address that a caller-supplied lambda takes from each one.
 */
package com.velteza.alvevik.ui.activities.importdrive.validator

interface GoogleDriveImportValidator {
    fun <T> validate(items: List<T>?, addressOf: (T) -> String?): Result<T>
}
