/*
 * Runs the bulk label-code upload as background work. It reads the route id, destination id and
 * scan type from its input data, gets the use case through the Hilt entry point, and turns the use
 * case outcome into a WorkManager result. Missing input ends the work with failure, while RETRY or
 * any unexpected error asks WorkManager to run it again.
 */
package com.velteza.deliverytask.data.usecase.scan

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import dagger.hilt.android.EntryPointAccessors
import logging.AppLogger

class SendScanLabelCodesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    /**
     * Resolved on first use inside doWork, because this worker has a plain constructor and gets
     * the use case from the application's singleton graph instead.
     */
    private val sendScanLabelCodesUseCase by lazy {
        EntryPointAccessors
            .fromApplication(
                applicationContext,
                SendScanLabelCodesWorkerEntryPoint::class.java,
            ).sendScanLabelCodesUseCase()
    }

    override suspend fun doWork(): Result {
        AppLogger.tag("DeliveryTask").debug(
            "SendScanLabelCodesWorker started workerId=%s",
            id,
        )

        val routeId =
            inputData.getString(KEY_ROUTE_ID)
                ?: return Result.failure()
        // getLong cannot return null, so -1 marks an absent destination id; a real id of -1 would
        // be rejected the same way.
        val destinationId =
            inputData.getLong(KEY_DESTINATION_ID, INVALID_ID)
        if (destinationId == INVALID_ID) return Result.failure()
        val scanType =
            inputData.getString(KEY_SCAN_TYPE)
                ?: return Result.failure()

        return try {
            val result =
                sendScanLabelCodesUseCase(
                    routeId = routeId,
                    destinationId = destinationId,
                    scanType = scanType,
                )

            val resolvedResult =
                when (result) {
                    SendScanLabelCodesUseCase.ExecutionResult.SUCCESS -> Result.success()

                    SendScanLabelCodesUseCase.ExecutionResult.RETRY -> Result.retry()
                }

            AppLogger.tag("DeliveryTask").debug(
                "SendScanLabelCodesWorker finished result=%s workerId=%s",
                result,
                id,
            )

            resolvedResult
        } catch (exception: CancellationException) {
            AppLogger.tag("DeliveryTask").debug(
                "SendScanLabelCodesWorker cancelled workerId=%s",
                id,
            )
            throw exception
        } catch (exception: Throwable) {
            AppLogger.error(
                exception,
                "SendScanLabelCodesWorker failed unexpectedly",
            )
            // Any other error is treated as temporary, so the batch is tried again later.
            Result.retry()
        }
    }

    companion object {
        private const val INVALID_ID = -1L
        const val KEY_ROUTE_ID = "key_route_id"
        const val KEY_DESTINATION_ID = "key_destination_id"
        const val KEY_SCAN_TYPE = "key_scan_type"
    }
}
