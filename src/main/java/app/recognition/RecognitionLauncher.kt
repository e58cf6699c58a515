/*
 * Opens RecognitionActivity with the caller's bundle copied into the intent extras, either through
 * startActivityForResult or through an ActivityResultLauncher.
 */
package app.recognition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.scanner.ScannerLauncher
import com.velteza.mladdress.presentation.RecognitionActivity

class RecognitionLauncher : ScannerLauncher {
    override fun startActivity(activity: Activity, params: Bundle) {
        val intent = Intent(activity, RecognitionActivity::class.java).apply {
            putExtras(params)
        }
        // The result returns to the activity's onActivityResult under request code 11, which the
        // receiving code must match.
        activity.startActivityForResult(intent, 11)
    }

    override fun launchScanner(
        activity: Activity,
        launcher: ActivityResultLauncher<Intent>,
        params: Bundle
    ) {
        val intent = Intent(activity, RecognitionActivity::class.java).apply {
            putExtras(params)
        }
        launcher.launch(intent)
    }
}
