/*
 * Implements PermissionCallback for the location request, but neither a grant nor a denial
 * triggers any action.
 */
package com.velteza.feature.navigation.impl.presentation.view

import app.navigation.PermissionCallback

class NavigationPermissionCallback  : PermissionCallback {
    override fun onPermissionsGranted() {

    }

    override fun onPermissionDenied(deniedPermission: String) {

    }
}
