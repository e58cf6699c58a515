/*
 * Schedules one WorkManager run of SendAllPendingLegacyNotesWorker under a single app-wide unique
 * name. The run waits until a network connection exists, and retries back off exponentially.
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
import java.util.concurrent.TimeUnit
import logging.AppLogger

class EnqueueAllPendingLegacyNotesSyncUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context
) {

    operator fun invoke() {
        val log = AppLogger
        log.tag("LegacyNotes").d("Enqueue all-pending legacy notes sync")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequestBuilder<SendAllPendingLegacyNotesWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()

        val workManager = WorkManager.getInstance(appContext)
        // REPLACE cancels any queued or running work with this name and enqueues the new request,
        // so at most one instance exists.
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        log.tag("LegacyNotes").d("Enqueued all-pending legacy notes sync requestId=%s", request.id)
    }

    companion object {
        /**
         * The name is public so other code can look up or cancel this work by the same name.
         */
        const val WORK_NAME = "send_all_pending_legacy_notes"
        private const val RETRY_BACKOFF_SECONDS = 30L
    }
}
