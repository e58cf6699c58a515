package com.velteza.alvevik.feature.settings.presentation.settings.support

import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoPickerAction
import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoSource
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsEffect
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen

/**
 * Parses the enum constant named by this string, or returns `null` when no constant matches.
 */
internal inline fun <reified T : Enum<T>> String.toEnumOrNull(): T? =
    runCatching { enumValueOf<T>(this) }.getOrNull()

/**
 * Returns the dedicated settings screen addressed by navigation row [SettingsItemId], or `null`.
 * **Owns:** row-to-screen mapping. **Does not own:** navigation execution.
 */
internal fun SettingsItemId.destinationScreen(): SettingsScreen? =
    when (this) {
        // Only these four rows navigate; MAIN is never returned and every other row yields null.
        SettingsItemId.APPEARANCE_SCREEN -> SettingsScreen.APPEARANCE
        SettingsItemId.ACCOUNT_SCREEN -> SettingsScreen.ACCOUNT
        SettingsItemId.DEFAULT_ROUTE_SCREEN -> SettingsScreen.DEFAULT_ROUTE
        SettingsItemId.NAVIGATION_SCREEN -> SettingsScreen.NAVIGATION
        else -> null
    }

/**
 * Returns the side-effect triggered directly by [SettingsItemId], or `null`.
 */
internal fun SettingsItemId.effectFor(): SettingsEffect? =
    when (this) {
        // CHANGE_PASSWORD is the only row handled by a direct effect instead of a dialog or
        // screen.
        SettingsItemId.CHANGE_PASSWORD -> SettingsEffect.OpenChangePasswordFlow
        else -> null
    }

/**
 * Returns profile-photo picker side-effect for the selected source.
 * **Owns:** source-to-action mapping. **Does not own:** photo capture/upload.
 */
internal fun ProfilePhotoSource.toPickerAction(): ProfilePhotoPickerAction =
    when (this) {
        // No else branch, so adding a ProfilePhotoSource value fails compilation until it is
        // mapped here.
        ProfilePhotoSource.CAMERA -> ProfilePhotoPickerAction.OpenCamera
        ProfilePhotoSource.GALLERY -> ProfilePhotoPickerAction.OpenGallery
    }

/**
 * Parses numeric UI input into a positive integer.
 * Non-numeric, zero or negative input falls back to -1, meaning unset.
 */
internal fun String.toPositiveIntOrNotSet(): Int = toIntOrNull()?.takeIf { it > 0 } ?: -1
