/*
 * Where a new profile photo comes from: the camera or the gallery.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

enum class ProfilePhotoSource {
    CAMERA,
    GALLERY,
}
