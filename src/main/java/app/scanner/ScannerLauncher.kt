/*
 * Declares two ways to open the scanner with a params Bundle: through an ActivityResultLauncher,
 * or by starting an activity directly.
 */
package app.scanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher

internal interface ScannerLauncher {
    fun launchScanner(
        activity: Activity,
        launcher: ActivityResultLauncher<Intent>,
        params: Bundle
    )
    fun startActivity(activity: Activity, params: Bundle)
}
