/*
 * Schedules a background upload of scan label codes for one route, destination and scan type
 * through WorkManager. Each call builds a one-time SendScanLabelCodesWorker request that waits for
 * a connected network and retries with exponential backoff starting at 30 seconds. The request
 * passes route id, destination id and scan type as input data. Because the scan type is part of
 * the unique work name, uploads for different scan types of the same destination are queued
 * independently. Enqueueing with ExistingWorkPolicy.KEEP means a repeat call for the same triple
 * is ignored while earlier work is still unfinished.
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

class EnqueueScanLabelCodeSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {
    operator fun invoke(
        routeId: String,
        destinationId: Long,
        scanType: String,
    ) {
        val workName = uniqueWorkName(routeId, destinationId, scanType)
        AppLogger.tag("DeliveryTask").log(
            "Enqueue scan label code sync routeId=%s destinationId=%s scanType=%s workName=%s",
            routeId,
            destinationId,
            scanType,
            workName,
        )

        val constraints =
            Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val request =
            OneTimeWorkRequestBuilder<SendScanLabelCodesWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    RETRY_BACKOFF_SECONDS,
                    TimeUnit.SECONDS,
                ).setInputData(
                    workDataOf(
                        "key_route_id" to routeId,
                        "key_destination_id" to destinationId,
                        "key_scan_type" to scanType,
                    ),
                ).addTag(workName)
                .build()

        // Under KEEP, the request whose id is logged below is dropped if unfinished work with this
        // name already exists, so that id may never run.
        WorkManager
            .getInstance(appContext)
            .enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP,
                request,
            )

        AppLogger.tag("DeliveryTask").log(
            "Enqueued scan label code sync requestId=%s workName=%s",
            request.id,
            workName,
        )
    }

    companion object {
        private const val RETRY_BACKOFF_SECONDS = 30L

        /**
         * Route "R1", destination 42 and scan type "A" give send_scan_label_codes_R1_42_A. This
         * name doubles as the request's tag.
         */
        internal fun uniqueWorkName(
            routeId: String,
            destinationId: Long,
            scanType: String,
        ): String = "send_scan_label_codes_${routeId}_${destinationId}_$scanType"
    }
}
