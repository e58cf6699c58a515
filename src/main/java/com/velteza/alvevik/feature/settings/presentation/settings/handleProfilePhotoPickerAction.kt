/*
 * Routes a profile photo picker choice to the matching activity-result launcher. The gallery path
 * opens at once with an image MIME filter. The camera path first creates a pending capture target
 * and stores it in shared Compose state, then launches the camera if CAMERA is granted or requests
 * that permission otherwise.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoPickerAction
import com.velteza.alvevik.feature.settings.presentation.settings.support.PendingProfilePhotoCapture
import com.velteza.alvevik.feature.settings.presentation.settings.support.createPendingProfilePhotoCapture

internal fun handleProfilePhotoPickerAction(
    action: ProfilePhotoPickerAction,
    context: Context,
    galleryLauncher: ActivityResultLauncher<String>,
    pendingCameraCapture: MutableState<PendingProfilePhotoCapture?>,
    cameraLauncher: ActivityResultLauncher<Uri>,
    cameraPermissionLauncher: ActivityResultLauncher<String>,
) {
    when (action) {
        ProfilePhotoPickerAction.OpenGallery -> galleryLauncher.launch("image/*")
        ProfilePhotoPickerAction.OpenCamera -> {
            // A null target ends the camera path quietly, with no state change and no launch.
            val captureTarget = createPendingProfilePhotoCapture(context) ?: return
            // Set before either branch, so the pending target is recorded even when only the
            // permission request is launched.
            pendingCameraCapture.value = captureTarget
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                cameraLauncher.launch(captureTarget.uri)
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
