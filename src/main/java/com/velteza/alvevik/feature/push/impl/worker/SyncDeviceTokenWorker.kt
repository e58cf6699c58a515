/*
 * Runs the device token sync inside a coroutine. It gets the delegate from the singleton Hilt
 * graph, invokes it and turns the delegate's outcome into a WorkManager result. Any unexpected
 * error is treated as a retry.
 */
package com.velteza.alvevik.feature.push.impl.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velteza.alvevik.feature.push.impl.data.delegate.SyncDeviceTokenDelegate
import com.velteza.alvevik.feature.push.impl.data.delegate.SyncOutcome
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CancellationException
import logging.AppLogger

/**
 * Syncs the device token through [SyncDeviceTokenDelegate].
 *
 * This worker only:
 * - obtains the delegate via Hilt [EntryPointAccessors]
 * - invokes it and maps the [com.velteza.alvevik.feature.push.impl.data.delegate.SyncOutcome]
 *   to a [ListenableWorker.Result]
 */
class SyncDeviceTokenWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            val delegate = EntryPointAccessors.fromApplication(
                applicationContext,
                SyncDeviceTokenWorkerEntryPoint::class.java
            ).syncDeviceTokenDelegate()

            delegate().toWorkerResult()
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            AppLogger.log(throwable, "SyncDeviceTokenWorker failed unexpectedly")
            // Any other error, including a failure to resolve the entry point, is logged and
            // scheduled for another attempt under the request's backoff criteria.
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        /**
         * Maps each SyncOutcome case one to one; FAILURE ends the work with no further attempts.
         */
        internal fun SyncOutcome.toWorkerResult() = when (this) {
            SyncOutcome.SUCCESS -> ListenableWorker.Result.success()
            SyncOutcome.FAILURE -> ListenableWorker.Result.failure()
            SyncOutcome.RETRY -> ListenableWorker.Result.retry()
        }
    }
}
