/*
 * Resolves a file under the app's filesDir/datastore folder without creating it.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(
    fileName: String,
): File = File(applicationContext.filesDir, "datastore/$fileName")
