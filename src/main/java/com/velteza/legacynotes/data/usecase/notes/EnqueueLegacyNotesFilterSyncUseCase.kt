/*
 * Schedules LegacyNotesFilterSyncWorker once for each route and destination pair, running only
 * when a network connection exists. The route, destination and destination UUID go to the worker
 * as input data, and a unique work name keeps duplicate requests for the same pair out.
 */
package com.velteza.legacynotes.data.usecase.notes

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import logging.AppLogger

class EnqueueLegacyNotesFilterSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context
) {

    operator fun invoke(routeId: String, destinationId: Long, destinationUuid: String = "") {
        // Example: routeId "R1" with destinationId 42 gives "legacy_notes_filter_sync_R1_42".
        // destinationUuid is not part of the name.
        val workName = uniqueWorkName(routeId, destinationId)
        AppLogger.tag("LegacyNotes").d(
            "Enqueue notes filter sync routeId=%s destinationId=%s destinationUuid=%s workName=%s",
            routeId, destinationId, destinationUuid, workName
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The input keys are plain strings, so any code reading this input must use exactly these
        // keys. destinationUuid is sent even when it is the empty default.
        val inputData = workDataOf(
            "key_route_id" to routeId,
            "key_destination_id" to destinationId,
            "key_destination_uuid" to destinationUuid
        )

        val request = OneTimeWorkRequestBuilder<LegacyNotesFilterSyncWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
            .setInputData(inputData)
            .addTag(workName)
            .build()

        val workManager = WorkManager.getInstance(appContext)
        // KEEP ignores a new request while one for the same pair is queued or running, so a later
        // call with a different destinationUuid is dropped until that work finishes.
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, request)
        AppLogger.tag("LegacyNotes").d(
            "Enqueued notes filter sync requestId=%s workName=%s", request.id, workName
        )
    }

    companion object {
        private const val RETRY_BACKOFF_SECONDS = 30L

        /**
         * This is internal so other code in the module can build the same name to find or cancel
         * this work.
         */
        internal fun uniqueWorkName(routeId: String, destinationId: Long): String =
            "legacy_notes_filter_sync_${routeId}_${destinationId}"
    }
}
