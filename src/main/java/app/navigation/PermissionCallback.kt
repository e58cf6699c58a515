package app.navigation

/**
 * Callback for permission-related events
 */
interface PermissionCallback {
    fun onPermissionsGranted()
    /**
     * Receives a single denied permission string, not the whole set.
     */
    fun onPermissionDenied(deniedPermission: String)
}
