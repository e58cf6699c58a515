/*
 * Gives Java callers a static way to get the Context's no-backup files directory.
 */
package sqlite

import android.content.Context
import java.io.File

object NoBackupDirs {
    @JvmStatic
    fun getNoBackupFilesDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
