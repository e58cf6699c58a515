/*
 * Runs a WorkManager job that takes a route id, a destination id and an optional uuid from its
 * input data and passes them to the server sync use case. The worker is built with only a context
 * and parameters, so it gets the use case from Hilt's singleton graph through the entry point. If
 * the route id or destination id is missing, the work fails and is not retried. Other thrown
 * errors ask WorkManager to retry, and cancellation is rethrown.
 */
package com.velteza.legacynotes.data.usecase.notes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import logging.AppLogger
import java.util.concurrent.CancellationException

class LegacyNotesFilterSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Resolved lazily through [LegacyNotesFilterSyncWorkerEntryPoint].
     */
    private val syncServerLegacyNotesUseCase: SyncServerLegacyNotesUseCase by lazy {
        EntryPointAccessors.fromApplication(
            applicationContext,
            LegacyNotesFilterSyncWorkerEntryPoint::class.java
        ).syncServerLegacyNotesUseCase()
    }

    override suspend fun doWork(): Result {
        val routeId = inputData.getString(KEY_ROUTE_ID) ?: return Result.failure()
        // A missing key returns the -1 default, so absent input is handled like an explicit -1 and
        // fails without retry.
        val noteFilterId = inputData.getLong(KEY_DESTINATION_ID, INVALID_DESTINATION_ID)
        if (noteFilterId == INVALID_DESTINATION_ID) {
            return Result.failure()
        }
        val noteFilterUuid = inputData.getString(KEY_DESTINATION_UUID).orEmpty()
        AppLogger.tag("LegacyNotes").log(
            "LegacyNotesFilterSyncWorker started routeId=%s destinationId=%s",
            routeId,
            noteFilterId
        )
        return try {
            syncServerLegacyNotesUseCase(
                routeId,
                noteFilterId,
                noteFilterUuid
            )
            Result.success()
        } catch (e: CancellationException) {
            // Rethrown so the stop reaches WorkManager instead of being turned into a retry.
            throw e
        } catch (error: Throwable) {
            // Any other error from the use case asks for a retry under the request's backoff
            // policy.
            Result.retry()
        }
    }

    companion object {
        const val KEY_ROUTE_ID = "key_route_id"
        const val KEY_DESTINATION_ID = "key_destination_id"
        const val KEY_DESTINATION_UUID = "key_destination_uuid"
        private const val INVALID_DESTINATION_ID = -1L
    }
}
