/*
 * A WorkManager coroutine job that sends one stored request by id. Input data carries the id and
 * an attempt limit. The send result goes to the repository, whose true or false answer chooses
 * success or retry.
 */
package com.velteza.requestsender.presentation.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import pending.RequestRepository
import result.CoroutineResult
import persistence.NetworkClient

class RequestSenderWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val sendPersistenceRequest: NetworkClient,
    private val removablePendingRequest: RequestRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val requestId = inputData.getString(RequestSenderWorkerCompanion.REQUEST_ID_KEY).orEmpty()
        val requestCount = inputData.getInt(RequestSenderWorkerCompanion.REQUEST_COUNT_KEY, 0)

        // runAttemptCount starts at 0, so with requestCount 3, attempts 0, 1 and 2 run and the
        // fourth returns failure. A missing count defaults to 0 and fails at once.
        if (runAttemptCount >= requestCount) {
            return Result.failure()
        }

        return sendPersistenceRequest(requestId).toResult()
    }

    private fun <T> CoroutineResult<T>.toResult(): Result {
        // True from the repository call completes the work; false asks WorkManager for another
        // attempt.
        return if (removablePendingRequest(this)) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object RequestSenderWorkerCompanion {
        const val REQUEST_COUNT_KEY = "requestCount"
        const val REQUEST_ID_KEY = "requestId"
    }
}
