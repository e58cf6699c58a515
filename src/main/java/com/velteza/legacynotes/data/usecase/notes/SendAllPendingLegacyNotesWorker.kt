/*
 * Background job that sends every stored note not yet synced. It gets the repository and the send
 * use case from the Hilt singleton graph through the entry point. It then groups unsynced notes by
 * route and destination and calls the use case once per group with an unknown completion type. The
 * combined outcome becomes success or retry. Cancellation is logged and rethrown; any other
 * failure is reported and retried.
 */
package com.velteza.legacynotes.data.usecase.notes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CancellationException
import logging.AppLogger

internal class SendAllPendingLegacyNotesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /**
     * Resolved lazily on first use inside doWork's try block, so a lookup failure is caught and
     * becomes a retry instead of escaping the worker.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(applicationContext, SendAllPendingLegacyNotesWorkerEntryPoint::class.java)
    }

    override suspend fun doWork(): Result {
        AppLogger.tagged(TAG).log(
            "SendAllPendingLegacyNotesWorker started workerId=%s",
            id,
        )

        return try {
            val repository = entryPoint.legacyNotesRepository()
            val sendLegacyNotesUseCase = entryPoint.sendLegacyNotesUseCase()

            // One send per distinct route/destination pair with unsynced notes
            val groups = repository.getAllNotes()
                .filterNot { note -> note.syncStatus == SyncStatus.SYNCED }
                .map { note -> note.routeId to note.destinationId }
                .distinct()

            AppLogger.tagged(TAG).log(
                "SendAllPendingLegacyNotesWorker groups=%s workerId=%s",
                groups.size,
                id,
            )

            // Every group is sent; a single RETRY makes the whole run retry
            var shouldRetry = false
            for ((routeId, destinationId) in groups) {
                // Groups are sent one after another, and any result other than RETRY counts as
                // done. With three groups where only the second returns RETRY, the third is still
                // sent and the run ends with retry().
                if (sendLegacyNotesUseCase(routeId, destinationId, NoteCompletionType.UNKNOWN) ==
                    SendLegacyNotesUseCase.ExecutionResult.RETRY
                ) {
                    shouldRetry = true
                }
            }
            // With no pending groups, shouldRetry stays false and success() is returned.
            val result = if (shouldRetry) Result.retry() else Result.success()

            AppLogger.tagged(TAG).log(
                "SendAllPendingLegacyNotesWorker finished result=%s workerId=%s",
                result::class.simpleName,
                id,
            )

            result
        } catch (e: CancellationException) {
            AppLogger.tagged(TAG).log("SendAllPendingLegacyNotesWorker cancelled workerId=%s", id)
            throw e
        } catch (t: Throwable) {
            // An exception thrown mid-loop skips the remaining groups for this run.
            AppLogger.report(t, "SendAllPendingLegacyNotesWorker failed unexpectedly")
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "LegacyNotes"
    }
}
