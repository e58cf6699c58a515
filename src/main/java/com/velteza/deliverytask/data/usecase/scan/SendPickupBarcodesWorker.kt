package com.velteza.deliverytask.data.usecase.scan

import Wh.b_2
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import zk.a_2

/**
 * WorkManager passes only context and params, so the use case comes from
 * SendPickupBarcodesWorkerEntryPoint.
 */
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
     * Resolved on first use, only after the input checks pass.
     */
    private val sendPickupBarcodesUseCase by lazy {
        b_2.b(applicationContext, SendPickupBarcodesWorkerEntryPoint::class.java)
            .sendPickupBarcodesUseCase()
    }

    override suspend fun doWork(): Result {
        a_2.a.u("DeliveryTask").a("SendPickupBarcodesWorker started workerId=%s", id)
        // Missing input is a permanent failure, because a retry would run with the same input
        // data.
        val routeId = inputData.getString(KEY_ROUTE_ID) ?: return Result.failure()
        // -1 marks an absent key, so the destination id must never be -1.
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
            a_2.a.u("DeliveryTask").a(
                "SendPickupBarcodesWorker finished result=%s workerId=%s",
                result,
                id,
            )
            workerResult
        } catch (error: CancellationException) {
            a_2.a.u("DeliveryTask").a("SendPickupBarcodesWorker cancelled workerId=%s", id)
            throw error
        } catch (throwable: Throwable) {
            a_2.a.r(throwable, "SendPickupBarcodesWorker failed unexpectedly")
            Result.retry()
        }
    }
}
