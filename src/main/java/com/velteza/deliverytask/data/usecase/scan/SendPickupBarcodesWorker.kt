/*
 * Runs the pickup barcode upload as WorkManager background work for the route and destination
 * given in its input data. doWork reads both ids, calls the use case obtained through the Hilt
 * entry point, and maps SUCCESS or RETRY onto the matching WorkManager results. A missing id ends
 * the work as failed without calling the use case.
 */
package com.velteza.deliverytask.data.usecase.scan

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import logging.AppLogger

class SendPickupBarcodesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val INVALID_ID = -1L
        const val KEY_ROUTE_ID = "key_route_id"
        const val KEY_DESTINATION_ID = "key_destination_id"
    }

    /**
     * The worker has no injected constructor, so the use case is fetched from the singleton
     * component the first time it is used.
     */
    private val sendPickupBarcodesUseCase by lazy {
        EntryPointAccessors.fromApplication(applicationContext, SendPickupBarcodesWorkerEntryPoint::class.java)
            .sendPickupBarcodesUseCase()
    }

    override suspend fun doWork(): Result {
        AppLogger.tag("DeliveryTask").d("SendPickupBarcodesWorker started workerId=%s", id)
        val routeId = inputData.getString(KEY_ROUTE_ID) ?: return Result.failure()
        // getLong cannot return null, so a missing id comes back as INVALID_ID and is rejected
        // below.
        val destinationId = inputData.getLong(KEY_DESTINATION_ID, INVALID_ID)

        if (destinationId == INVALID_ID) {
            return Result.failure()
        }

        return try {
            val result = sendPickupBarcodesUseCase(
                routeId = routeId,
                destinationId = destinationId,
            )
            val workerResult = when (result) {
                SendPickupBarcodesUseCase.ExecutionResult.SUCCESS -> Result.success()
                SendPickupBarcodesUseCase.ExecutionResult.RETRY -> Result.retry()
            }
            AppLogger.tag("DeliveryTask").d(
                "SendPickupBarcodesWorker finished result=%s workerId=%s",
                result,
                id,
            )
            workerResult
        } catch (error: CancellationException) {
            AppLogger.tag("DeliveryTask").d("SendPickupBarcodesWorker cancelled workerId=%s", id)
            throw error
        } catch (throwable: Throwable) {
            AppLogger.e(throwable, "SendPickupBarcodesWorker failed unexpectedly")
            Result.retry()
        }
    }
}
