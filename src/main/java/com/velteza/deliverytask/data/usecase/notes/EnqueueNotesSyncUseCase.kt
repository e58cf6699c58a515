/*
 * Schedules a one-time SendNotesWorker job that sends the notes for one route address and
 * completion type. The job waits for a network connection and retries with exponential backoff
 * that starts at 30 seconds. It receives the route id, address id and completion type value as
 * input data. The name built in the companion makes the job unique per route, address and
 * completion type.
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
import com.velteza.workflow.api.model.TaskCompletionType
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.AppLogger
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class EnqueueNotesSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    operator fun invoke(
        routeId: String,
        addressId: Long,
        noteCompletionType: TaskCompletionType,
    ) {
        // The same name serves as the unique work name and as a tag, so the job can be found or
        // observed by it.
        val workName = uniqueWorkName(routeId, addressId, noteCompletionType)
        AppLogger.tagged("DeliveryTask").log(
            "Enqueue notes sync routeId=%s addressId=%s completionType=%s workName=%s",
            routeId,
            addressId,
            noteCompletionType,
            workName,
        )

        val workRequest =
            OneTimeWorkRequestBuilder<SendNotesWorker>()
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
                .setInputData(
                    workDataOf(
                        "key_route_id" to routeId,
                        "key_address_id" to addressId,
                        "key_completion_type" to noteCompletionType.value,
                    ),
                )
                .addTag(workName)
                .build()

        // With KEEP, this request is dropped when unfinished work of the same name already exists.
        // In that case the request id logged below is not the one that runs.
        WorkManager.getInstance(appContext)
            .enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP,
                workRequest,
            )
        AppLogger.tagged("DeliveryTask").log(
            "Enqueued notes sync requestId=%s workName=%s",
            workRequest.id,
            workName,
        )
    }

    companion object {
        private const val RETRY_BACKOFF_SECONDS = 30L

        internal fun uniqueWorkName(
            routeId: String,
            addressId: Long,
            noteCompletionType: TaskCompletionType,
        ): String {
            // For example, route "R7", address 42 and COMPLETED give "send_notes_R7_42_completed".
            // Locale.ROOT keeps the lowercasing the same on every device locale.
            return "send_notes_${routeId}_${addressId}_${noteCompletionType.name.lowercase(Locale.ROOT)}"
        }
    }
}
