package app.navigation2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.navigation.PermissionCallback

/**
 * Asks [activity] for [permissions] under [requestCode] and reports the outcome to the callback
 * given to [requestPermissions]. The activity passes its onRequestPermissionsResult on to
 * [onRequestPermissionsResult].
 */
class PermissionRequester(
    private val activity: Activity,
    private val permissions: Array<String>,
    private val requestCode: Int,
) {
    private var callback: PermissionCallback? = null

    /**
     * With every permission already granted the callback is told at once; otherwise only the
     * missing ones are requested.
     */
    fun requestPermissions(callback: PermissionCallback) {
        this.callback = callback
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    /**
     * Results for other request codes are ignored. Each denied permission is reported on its own;
     * the grant is reported only when nothing was denied.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        val callback = callback ?: return
        val denied = permissions.filterIndexed { index, _ ->
            grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted()
        } else {
            denied.forEach { callback.onPermissionDenied(it) }
        }
    }
}
