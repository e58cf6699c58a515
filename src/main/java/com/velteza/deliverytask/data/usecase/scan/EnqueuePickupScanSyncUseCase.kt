/*
 * Schedules a background upload of pickup barcodes for one route and destination through
 * WorkManager. Each call builds a one-time SendPickupBarcodesWorker request that only runs with a
 * connected network and retries with exponential backoff starting at 30 seconds. The request
 * carries the route and destination ids as input data. It is enqueued under a unique name derived
 * from both ids with ExistingWorkPolicy.KEEP. As a result, a repeat call while earlier work for
 * the same pair is still unfinished is ignored. Log lines record the attempt and the request id.
 */
package com.velteza.deliverytask.data.usecase.scan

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
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class EnqueuePickupScanSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {
    operator fun invoke(
        routeId: String,
        destinationId: Long,
    ) {
        val workName = uniqueWorkName(routeId, destinationId)
        AppLogger.tag("DeliveryTask").log(
            "Enqueue pickup scan sync routeId=%s destinationId=%s workName=%s",
            routeId,
            destinationId,
            workName,
        )

        val constraints =
            Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val request =
            OneTimeWorkRequestBuilder<SendPickupBarcodesWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    RETRY_BACKOFF_SECONDS,
                    TimeUnit.SECONDS,
                ).setInputData(
                    workDataOf(
                        "key_route_id" to routeId,
                        "key_destination_id" to destinationId,
                    ),
                ).addTag(workName)
                .build()

        // Under KEEP, the request logged below may be discarded in favour of existing unfinished
        // work with this name.
        WorkManager
            .getInstance(appContext)
            .enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP,
                request,
            )

        AppLogger.tag("DeliveryTask").log(
            "Enqueued pickup scan sync requestId=%s workName=%s",
            request.id,
            workName,
        )
    }

    companion object {
        private const val RETRY_BACKOFF_SECONDS = 30L

        /**
         * Route "R1" and destination 42 give send_pickup_barcodes_R1_42. The same string is also
         * added to the request as a tag.
         */
        internal fun uniqueWorkName(
            routeId: String,
            destinationId: Long,
        ): String = "send_pickup_barcodes_${routeId}_$destinationId"
    }
}
