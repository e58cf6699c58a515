/*
 * Builds a one-time WorkManager request for NotesFilterSyncWorker and enqueues it under a unique
 * name built from the route and destination ids, logging before and after. The input Data carries
 * both ids plus the actions, encoded as a JSON list, under the key constants the worker defines.
 */
package com.velteza.deliverytask.data.usecase.notes

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import delivery.model.DeliveryAction
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import logging.AppLogger
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Schedules NotesFilterSyncWorker, which pulls the server notes of one route destination. The
 * delivery actions travel as JSON so the worker can map the notes to them.
 */
class EnqueueNotesFilterSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    operator fun invoke(routeId: String, routeDestinationId: Long, actions: List<DeliveryAction>) {
        // One job per route and destination, so a second call while one is pending is dropped.
        val workName = uniqueWorkName(routeId, routeDestinationId)
        AppLogger.tagged("DeliveryTask").log(
            "Enqueue notes filter sync routeId=%s destinationId=%s workName=%s",
            routeId,
            routeDestinationId,
            workName,
        )

        // The job runs only on a connected network. When the worker asks to retry, the delay grows
        // exponentially from 30 seconds: 30, then 60, then 120 and so on. Data is capped at 10240
        // bytes, so a long action list makes workDataOf throw before anything is enqueued.
        val workRequest =
            OneTimeWorkRequestBuilder<NotesFilterSyncWorker>()
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
                .setInputData(
                    workDataOf(
                        NotesFilterSyncWorker.KEY_ROUTE_ID to routeId,
                        NotesFilterSyncWorker.KEY_DESTINATION_ID to routeDestinationId,
                        NotesFilterSyncWorker.KEY_DELIVERY_ACTIONS to
                            Json.encodeToString(ListSerializer(DeliveryAction.serializer()), actions),
                    ),
                )
                .addTag(workName)
                .build()

        // With KEEP, an unfinished job of the same name wins; once that job has finished, the name
        // is free and a new call enqueues again. The requestId logged below is the new request's
        // id even when that request was dropped.
        WorkManager.getInstance(appContext)
            .enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP,
                workRequest,
            )
        AppLogger.tagged("DeliveryTask").log(
            "Enqueued notes filter sync requestId=%s workName=%s",
            workRequest.id,
            workName,
        )
    }

    companion object {
        private const val RETRY_BACKOFF_SECONDS = 30L

        /**
         * The name is also used as the request's tag. For example, route "r1" and destination 42
         * give notes_filter_sync_r1_42.
         */
        internal fun uniqueWorkName(routeId: String, destinationId: Long): String =
            "notes_filter_sync_${routeId}_${destinationId}"
    }
}
