/*
 * Writes the outcome of permission requests to the debug log under the NavigationActivity tag,
 * naming the permission for each denial.
 */
package com.velteza.navigation.ui.navigation

import android.util.Log
import permissions.PermissionCallback

class PermissionLogger : PermissionCallback {
    override fun permissionGranted() {
        Log.d("NavigationActivity", "permissionGranted: All permissions are granted")
    }

    override fun permissionDenied(deniedPermission: String) {
        Log.d("NavigationActivity", "permissionDenied: Denied permission is $deniedPermission")
    }
}
