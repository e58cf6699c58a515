/*
 * Immutable state of the photo screen, where photoUri is non-null only together with approvePhoto
 * while a captured photo awaits review.
 */
package com.velteza.legacynotes.presentation.photo

import android.net.Uri
import com.velteza.alvevik.core.mvi.UiState

data class PhotoState(
    val lightOn: Boolean,
    val cameraPermissionGranted: Boolean,
    val cameraPermissionRequested: Boolean,
    val showPermissionDeniedDialog: Boolean = false,
    val approvePhoto: Boolean,
    val photoUri: Uri? = null,
): UiState
