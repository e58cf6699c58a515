/*
 * Runs as a WorkManager coroutine job. It reads a route id, destination id, destination UUID and a
 * JSON list of delivery actions from its input data, then passes them to SyncServerNotesUseCase.
 * The use case is not passed to the constructor: the worker pulls it lazily from the Hilt
 * singleton component through NotesFilterSyncWorkerEntryPoint. A missing route or destination id
 * ends the job as failure, an exception from the sync asks WorkManager to retry, and cancellation
 * is rethrown.
 */
package com.velteza.deliverytask.data.usecase.notes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoints
import delivery.model.DeliveryAction
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import logging.AppLogger

internal class NotesFilterSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /**
     * Resolved on first access, so the entry point lookup happens inside doWork, not when
     * WorkManager constructs the worker.
     */
    private val syncServerNotesUseCase: SyncServerNotesUseCase by lazy {
        EntryPoints.get(applicationContext, NotesFilterSyncWorkerEntryPoint::class.java)
            .syncServerNotesUseCase()
    }

    override suspend fun doWork(): ListenableWorker.Result {
        val routeId = inputData.getString(KEY_ROUTE_ID) ?: return ListenableWorker.Result.failure()
        val destinationId = inputData.getLong(KEY_DESTINATION_ID, INVALID_DESTINATION_ID)
        // -1 is both the default for a missing key and the rejected value, so an absent
        // destination id fails for good and is not retried.
        if (destinationId == INVALID_DESTINATION_ID) return ListenableWorker.Result.failure()
        // A missing UUID does not fail the job; it is passed on as an empty string.
        val destinationUuid = inputData.getString(KEY_DESTINATION_UUID) ?: ""
        val deliveryActionsJson = inputData.getString(KEY_DELIVERY_ACTIONS).orEmpty()
        // Unparseable delivery actions are logged and treated as an empty list.
        val deliveryActions = runCatching {
            Json.decodeFromString(
                ListSerializer(DeliveryAction.serializer()),
                deliveryActionsJson,
            )
        }.onFailure { exception ->
            AppLogger.logger.tag("DeliveryTask").error(
                exception,
                "Failed to parse delivery actions for notes sync routeId=%s destinationId=%s",
                routeId,
                destinationId,
            )
        }.getOrDefault(emptyList())

        return try {
            syncServerNotesUseCase(
                routeId = routeId,
                destinationId = destinationId,
                deliveryActions = deliveryActions,
                destinationUuid = destinationUuid,
            )
            ListenableWorker.Result.success()
        } catch (throwable: CancellationException) {
            // Rethrown so coroutine cancellation propagates; otherwise the Throwable branch below
            // would turn a stopped job into a retry.
            throw throwable
        } catch (_: Throwable) {
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        private const val INVALID_DESTINATION_ID = -1L
        const val KEY_ROUTE_ID = "key_route_id"
        const val KEY_DESTINATION_ID = "key_destination_id"
        const val KEY_DESTINATION_UUID = "key_destination_uuid"
        const val KEY_DELIVERY_ACTIONS = "key_delivery_actions"
    }
}
