/*
 * Runs one WorkManager job per destination. It checks its input data, calls SendNotesUseCase with
 * a route, address and completion type, and maps the use case's ExecutionResult to a WorkManager
 * result. Bad input ends in failure with no retry, an unexpected exception ends in retry, and
 * cancellation is logged and rethrown. The use case comes lazily from the Hilt singleton component
 * through SendNotesWorkerEntryPoint.
 */
package com.velteza.deliverytask.data.usecase.notes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velteza.workflow.api.model.TaskCompletionType
import dagger.hilt.EntryPoints
import java.util.concurrent.CancellationException
import logging.AppLogger

/**
 * Executes a single send-notes request for one destination.
 */
class SendNotesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    private val sendNotesUseCase: SendNotesUseCase by lazy {
        EntryPoints.get(applicationContext, SendNotesWorkerEntryPoint::class.java)
            .sendNotesUseCase()
    }

    override suspend fun doWork(): ListenableWorker.Result {
        AppLogger.logger.tag("DeliveryTask").log("SendNotesWorker started workerId=%s", id)
        val routeId = inputData.getString(KEY_ROUTE_ID) ?: return ListenableWorker.Result.failure()
        // -1 is both the default for a missing key and the rejected value, so an absent address id
        // fails the job.
        val addressId = inputData.getLong(KEY_ADDRESS_ID, INVALID_ADDRESS_ID)
            .takeUnless { it == INVALID_ADDRESS_ID }
            ?: return ListenableWorker.Result.failure()
        // A missing key defaults to UNKNOWN's value, which the check below fails. An int that
        // matches no entry fails right away.
        val completionTypeValue = inputData.getInt(KEY_COMPLETION_TYPE, TaskCompletionType.UNKNOWN.value)
        val taskCompletionType = TaskCompletionType.entries
            .firstOrNull { it.value == completionTypeValue }
            ?: return ListenableWorker.Result.failure()
        if (taskCompletionType == TaskCompletionType.UNKNOWN) {
            return ListenableWorker.Result.failure()
        }
        AppLogger.logger.tag("DeliveryTask").log(
            "SendNotesWorker input routeId=%s addressId=%s completionType=%s workerId=%s",
            routeId,
            addressId,
            taskCompletionType,
            id,
        )

        return try {
            val result = sendNotesUseCase(
                routeId = routeId,
                addressId = addressId,
                noteCompletionType = taskCompletionType,
            )
            toWorkerResult(result).also { workerResult ->
                AppLogger.logger.tag("DeliveryTask").log(
                    "SendNotesWorker finished useCaseResult=%s workerResult=%s workerId=%s",
                    result,
                    workerResult::class.simpleName,
                    id,
                )
            }
        } catch (t: CancellationException) {
            AppLogger.logger.tag("DeliveryTask").log("SendNotesWorker cancelled workerId=%s", id)
            // Rethrown so cancellation propagates; otherwise the Throwable branch would report a
            // stopped job as a retry.
            throw t
        } catch (t: Throwable) {
            AppLogger.logger.error(t, "SendNotesWorker failed unexpectedly")
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        const val KEY_ROUTE_ID = "key_route_id"
        const val KEY_ADDRESS_ID = "key_address_id"
        const val KEY_COMPLETION_TYPE = "key_completion_type"
        private const val INVALID_ADDRESS_ID = -1L

        /**
         * The when covers both ExecutionResult values with no else branch, so a new enum value
         * will not compile until it is mapped here; neither value maps to failure.
         */
        internal fun toWorkerResult(result: SendNotesUseCase.ExecutionResult): ListenableWorker.Result {
            return when (result) {
                SendNotesUseCase.ExecutionResult.SUCCESS -> ListenableWorker.Result.success()
                SendNotesUseCase.ExecutionResult.RETRY -> ListenableWorker.Result.retry()
            }
        }
    }
}
