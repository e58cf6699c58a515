package com.velteza.alvevik.feature.settings.presentation.settings.model

/**
 * Internal to the module, with exactly two choices: gallery or camera.
 */
sealed interface ProfilePhotoPickerAction {
    /** Opens the gallery. */
    data object OpenGallery : ProfilePhotoPickerAction

    /** Launches the camera. */
    data object OpenCamera : ProfilePhotoPickerAction
}
