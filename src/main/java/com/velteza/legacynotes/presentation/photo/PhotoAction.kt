/*
 * Inputs the photo screen's model receives from the user, the camera and the permission request.
 */
package com.velteza.legacynotes.presentation.photo

import com.velteza.alvevik.core.mvi.UiAction

sealed interface PhotoAction : UiAction {
    /**
     * The path is nullable, so a capture may arrive without a file.
     */
    data class PhotoTaken(val path: String?) : PhotoAction
    data object LightClicked : PhotoAction
    data object Accept : PhotoAction
    data object TryAgain : PhotoAction
    data class CameraPermissionResult(val granted: Boolean) : PhotoAction
    data object DismissPermissionDialog : PhotoAction
}
