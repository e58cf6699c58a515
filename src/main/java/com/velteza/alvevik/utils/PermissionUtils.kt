/*
 * Runtime-permission helpers. Context extensions check a grant through ContextCompat. Activity
 * extensions request a permission through ActivityCompat only when it is missing, using fixed
 * request codes. The answer arrives later in the activity's permission-result callback, matched by
 * that code.
 */
package com.velteza.alvevik.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    const val REQUEST_LOCATION_PERMISSION=12
    const val REQUEST_LOCATION_AND_MEDIA_PERMISSION=18
    const val REQUEST_CAMERA_PERMISSION=16
    const val REQUEST_NOTIFICATION_PERMISSION=19
}

/**
 * Only an ACCESS_FINE_LOCATION grant counts here, unlike hasLocationPermission.
 */
fun Context.hasPreciseLocationPermission(): Boolean =
    hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Either grant is enough, so a user who allowed only approximate location passes this check.
 */
fun Context.hasLocationPermission(): Boolean =
    hasPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

fun Context.hasCameraPermission(): Boolean =
    hasPermissionGranted(Manifest.permission.CAMERA)

fun Context.hasPhoneCallPermission(): Boolean =
    hasPermissionGranted(Manifest.permission.CALL_PHONE)

fun Context.hasContactsPermission(): Boolean =
    hasPermissionGranted(Manifest.permission.READ_CONTACTS)

// Always reported as granted.
fun Context.hasWriteExternalStoragePermission(): Boolean =
    true

private fun Context.hasPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.askLocationPermission() {
    // Because coarse alone passes, an approximate-only user is never asked again for precise
    // location here.
    if (hasLocationPermission()) return

    // The literal 12 equals PermissionUtils.REQUEST_LOCATION_PERMISSION, the code callers match in
    // the result callback.
    ActivityCompat.requestPermissions(this, arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ), 12)
}

fun Activity.askCameraPermission() {
    if (hasCameraPermission()) return

    ActivityCompat.requestPermissions(this, arrayOf(
        Manifest.permission.CAMERA
    ), PermissionUtils.REQUEST_CAMERA_PERMISSION)
}

fun Activity.askNotificationPermissionIfRequired() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so nothing is
    // requested on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (!hasPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            // The literal 19 equals PermissionUtils.REQUEST_NOTIFICATION_PERMISSION.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 19)
        }
    }
}
