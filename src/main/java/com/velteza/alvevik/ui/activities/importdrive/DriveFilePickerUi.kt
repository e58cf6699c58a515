/*
 * Shows a dialog listing Drive file names and suspends until the user picks one, cancels, or the
 * coroutine is cancelled. It returns the chosen item, or null for anything but a pick.
 */
package com.velteza.alvevik.ui.activities.importdrive

import android.app.Activity
import android.app.AlertDialog

import com.velteza.alvevik.R

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class DriveFilePickerUi(
    private val activity: Activity
) {
    /**
     * The item click, the cancel button, the cancel listener and coroutine cancellation can all
     * fire. Resuming only while the continuation is active stops a second resume from throwing.
     */
    private fun resumeOnce(cont: CancellableContinuation<DriveFileItem?>, value: DriveFileItem?) {
        if (!cont.isActive) return
        cont.resume(value)
    }

    suspend fun pick(items: List<DriveFileItem>): DriveFileItem? {
        return suspendCancellableCoroutine { continuation ->
            val labels = items.map { it.name }.toTypedArray()
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.title_select_drive_file)
                .setItems(labels) { _, which ->
                    resumeOnce(continuation, items[which])
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    resumeOnce(continuation, null)
                }
                .setOnCancelListener {
                    resumeOnce(continuation, null)
                }
                .show()

            // Dismissing here keeps the dialog from staying on screen after the caller's coroutine
            // is cancelled.
            continuation.invokeOnCancellation {
                dialog.dismiss()
            }
        }
    }
}
