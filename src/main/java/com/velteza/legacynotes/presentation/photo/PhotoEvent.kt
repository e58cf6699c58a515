/*
 * Signals the photo screen's model sends outward, to close or to request camera permission.
 */
package com.velteza.legacynotes.presentation.photo

sealed interface PhotoEvent {
    data object Close : PhotoEvent
    data object RequestCameraPermission : PhotoEvent
}
