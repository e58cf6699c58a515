/*
 * Builds a one-time WorkManager request for SyncDeviceTokenWorker and enqueues it as unique work
 * under one name. The request waits for a connected network and backs off exponentially between
 * retries. cancel removes that same unique work by name.
 */
package com.velteza.alvevik.feature.push.impl.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SyncDeviceTokenEnqueuerImpl @Inject constructor(
    @ApplicationContext private val appContext: Context
) : SyncDeviceTokenEnqueuer {

    override fun enqueue() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest
            .Builder(SyncDeviceTokenWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                RETRY_BACKOFF_SECONDS,
                TimeUnit.SECONDS
            )
            .addTag(WORK_NAME)
            .build()

        // REPLACE cancels any pending or running sync with the same name before it enqueues the
        // new request, so repeated enqueue calls leave a single request.
        WorkManager
            .getInstance(appContext)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    override fun cancel() {
        WorkManager
            .getInstance(appContext)
            .cancelUniqueWork(WORK_NAME)
    }

    private companion object {
        const val WORK_NAME = "push-token-sync"
        /**
         * Delay before the first retry; with EXPONENTIAL it doubles on each attempt, for example
         * 30s, then 60s, then 120s.
         */
        const val RETRY_BACKOFF_SECONDS = 30L
    }
}
