/*
 * Runs a Google Drive import. start() asks DriveAuth for authorization, which either succeeds at
 * once or needs a consent screen whose result comes back through handleActivityResult. Both routes
 * end in listAndPickAndDownload, which lists files on the IO dispatcher, lets DriveFilePickerUi
 * choose one and downloads it into the cache directory. DriveAuth and the lazily built Drive
 * service are given the same InMemoryTokenStore. The caller learns of progress and outcomes only
 * through ImportListener, whose start and stop calls bracket each waiting stage.
 */
package com.velteza.alvevik.ui.activities.importdrive

import android.app.Activity
import android.content.Intent
import com.velteza.alvevik.R
import com.velteza.alvevik.repositories.GoogleDriveRepository
import com.velteza.alvevik.retrofit.GoogleDriveApiFactory
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Authorizes the user, opens a file picker UI, downloads the selected file to cache,
 * then hands the local file over to the [ImportListener].
 */
class GoogleDriveImportHelper(
    private val activity: Activity,
    private val listener: ImportListener
) {

    /**
     * Errors carry a string resource id plus the cause when there is one, and a null cause for the
     * cancel and empty-list outcomes.
     */
    interface ImportListener {
        fun onImportUiStart()
        fun onImportUiStop()
        fun onImportError(messageRes: Int, throwable: Throwable? = null)
        fun onFileReady(localFile: File, extension: String)
    }

    companion object {
        /** Request code for Google Play Services authorization UI intents. */
        @JvmField
        val REQUEST_CODE = 965
    }

    private val tokenStore = InMemoryTokenStore()
    private val auth = DriveAuth(activity, tokenStore)
    private val picker = DriveFilePickerUi(activity)

    /**
     * Built on first use, which happens inside the IO context of the listing call.
     */
    private val driveService by lazy {
        GoogleDriveApiFactory.create(tokenStore)
    }

    private val repository by lazy {
        GoogleDriveRepository(driveService)
    }

    // Uncaught coroutine errors are logged and reported to the listener.
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, throwable ->
                AppLogger.e(throwable, "Drive import: uncaught coroutine error")
                // Because of the SupervisorJob, one failed launch does not cancel the scope, so a
                // later start can still run. The UI is stopped before the error is reported.
                listener.onImportUiStop()
                listener.onImportError(R.string.google_drive_unexpected_error, throwable)
            }
    )

    /**
     * Starts the full flow. This must be called from the activity/fragment that will
     * forward `onActivityResult` into [handleActivityResult].
     */
    fun start() {
        AppLogger.d("Drive import: start")
        listener.onImportUiStart()

        auth.authorize(
            onNeedsResolution = { pendingIntent ->
                // Caller must forward onActivityResult to handleActivityResult().
                listener.onImportUiStop()
                try {
                    // The result arrives in the activity's onActivityResult under REQUEST_CODE. A
                    // launch failure is reported as picker unavailable instead of being thrown.
                    activity.startIntentSenderForResult(
                        pendingIntent.intentSender,
                        REQUEST_CODE,
                        null,
                        0,
                        0,
                        0
                    )
                } catch (t: Exception) {
                    listener.onImportError(R.string.google_drive_picker_unavailable, t)
                }
            },
            onAuthorized = {
                // Authorized immediately -> list + download.
                listener.onImportUiStop()
                scope.launch {
                    listAndPickAndDownload()
                }
            },
            onCanceled = {
                listener.onImportUiStop()
                listener.onImportError(R.string.google_drive_import_canceled, null)
            },
            onError = { t ->
                listener.onImportUiStop()
                listener.onImportError(R.string.google_drive_picker_error, t)
            }
        )
    }

    /**
     * Must be called from Activity.onActivityResult. Returns true if handled.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        AppLogger.d("Drive import: auth activity result (resultCode=%s)", resultCode)

        try {
            return auth.handleActivityResult(
                data = data,
                onAuthorized = {
                    scope.launch(Dispatchers.Main) {
                        listAndPickAndDownload()
                    }
                },
                onCanceledOrFailed = { t ->
                    AppLogger.e(t, "Drive import: auth canceled/failed")
                    listener.onImportError(R.string.google_drive_sign_in_canceled, t)
                },
                onUnexpectedError = { t ->
                    AppLogger.e(t, "Drive import: auth unexpected error")
                    listener.onImportError(R.string.google_drive_sign_in_error, t)
                }
            )
        } finally {
            // Runs on every path past the request code check, including when
            // auth.handleActivityResult throws, so the loading UI is cleared.
            listener.onImportUiStop()
        }
    }

    fun cancel() {
        AppLogger.d("Drive import: cancel")
        // After this the scope stays cancelled, so on this helper the list-and-download step no
        // longer runs even if authorization succeeds later.
        scope.cancel()
    }

    private suspend fun listAndPickAndDownload() {
        listener.onImportUiStart()

        val files = try {
            withContext(Dispatchers.IO) {
                repository.listSpreadsheetLikeFiles(pageSize = 50)
            }
        } catch (t: Throwable) {
            // Rethrowing keeps cancel() from being reported to the listener as a listing failure.
            if (t is CancellationException) throw t
            listener.onImportUiStop()
            AppLogger.e(t, "Drive import: list failed")
            listener.onImportError(R.string.google_drive_list_failed, t)
            return
        }
        listener.onImportUiStop()

        // An empty result ends the flow with an error and a null cause, and the picker is never
        // shown.
        if (files.isEmpty()) {
            listener.onImportError(R.string.google_drive_no_files, null)
            return
        }

        // A null pick ends the flow quietly, with no listener callback after the earlier stop.
        val picked = picker.pick(files) ?: return

        listener.onImportUiStart()
        try {
            // The name is fixed per extension, so picking an xlsx file writes
            // velteza_google_drive_import.xlsx and replaces the previous download of that type.
            val outFile =
                File(
                    activity.cacheDir,
                    "velteza_google_drive_import.${picked.extension}"
                )
            val f = repository.downloadFile(picked.id, outFile)
            listener.onImportUiStop()
            listener.onFileReady(f, picked.extension)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            listener.onImportUiStop()
            AppLogger.e(t, "Drive import: download failed")
            listener.onImportError(R.string.google_drive_download_failed, t)
        }
    }
}
