package com.velteza.alvevik.utils

/**
 * Request codes must stay distinct so each permission result matches its request.
 */
object PermissionUtils {
    const val REQUEST_LOCATION_PERMISSION=12
    const val REQUEST_LOCATION_AND_MEDIA_PERMISSION=18
    const val REQUEST_CAMERA_PERMISSION=16
    const val REQUEST_NOTIFICATION_PERMISSION=19
}
