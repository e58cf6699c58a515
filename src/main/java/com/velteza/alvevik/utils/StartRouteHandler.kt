/*
 * Marks the current route "started", records its start time, queues a status record in the
 * database and sends the status to the server. start requires a known location and works on
 * Dispatchers.Default inside the given scope. When offline, it only queues the record and
 * schedules the update job. Online, it updates local state, builds the Retrofit call, queues the
 * record, awaits the response and removes the record on success. The runnable runs on Main after
 * the offline path, after a response, or after a non-cancellation failure of the request.
 */
package com.velteza.alvevik.utils

import android.content.Context
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.SetStatusResponse
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import retrofit2.awaitResponse

class StartRouteHandler @JvmOverloads constructor(
    private val context: Context,
    private val scope: CoroutineScope = MainScope(),
    private val dbAdapter: DBAdapter = DBAdapter.getInstance(context),
) {

    /**
     * Takes the current time in seconds, and leaves latitude and longitude at their defaults when
     * no location is known.
     */
    private fun getRoutesStatusData(status: String): UpdateRouteStatusRequestData {
        val timeStamp = Formatters.getCurrentTimeInSeconds()
        val currentRoute = DataProvider.getInstance().getCurrentRoute()

        return UpdateRouteStatusRequestData().also {
            it.routeName = DataProvider.getInstance().getCurrentRouteName()
            it.routeId = currentRoute.getRouteId()
            it.eventTimestamp = timeStamp

            it.status = status
            when (val lastLocation = VLLocationManager.getInstance().curLocation) {
                null -> Unit
                else -> {
                    it.latitude = lastLocation.latitude
                    it.longitude = lastLocation.longitude
                }
            }
        }
    }

    /**
     * Called only after a successful response, so the record queued by setRouteStatusOffline for
     * this route and status is removed; it does nothing when there is no current route.
     */
    private fun removeRouteStatusOffline(status: String) {
        val currentRoute = DataProvider.getInstance().currentRoute ?: return

        dbAdapter.removeEldestRouteStatusForRoute(currentRoute.routeId, status)
    }

    /**
     * Only a case-insensitive "started" sets and persists the start date and time;
     * setStartDateAndTime gets milliseconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms.
     */
    private fun setRouteStartTime(status: String) {
        val timeStamp: Long = Formatters.getCurrentTimeInSeconds()

        DataProvider.getInstance().currentRoute?.apply {
            this.status = status
            if ("started".equals(
                    status,
                    ignoreCase = true,
                )
            ) {
                val startDate = UnitConversion.getDateInMiliseconds(timeStamp)
                val startTime = UnitConversion.getTimeInMiliseconds(timeStamp)
                dateStart = startDate
                timeStart = startTime
                setStartDateAndTime(timeStamp * 1000)
                dbAdapter.updateRouteStartDateTime(this)
            }
        }
    }

    /**
     * Queues the status for the update job to send later; the online path passes a null runnable
     * so that the callback runs only once.
     */
    private suspend fun setRouteStatusOffline(status: String, runnable: Runnable?) {
        val currentRoute = DataProvider.getInstance().currentRoute ?: return

        dbAdapter.updateRouteStatus(currentRoute.routeId, status)

        val requestData = getRoutesStatusData(status)

        dbAdapter.addRouteStatusRequestData(requestData)

        dbAdapter.updateRouteStatus(currentRoute.routeId, status)

        setRouteStartTime(status)

        // The job is scheduled and the runnable is run on the main dispatcher.
        withContext(Dispatchers.Main) {
            JobManager.startUpdateRouteStatusJobService(30000L)
            runnable?.run()
        }
    }

    fun start(runnable: Runnable) {
        // With no location, nothing runs and the runnable is never called; the online path also
        // reads curLocation!! for speed.
        if (VLLocationManager.getInstance().curLocation == null) {
            AppLogger.e("Current location is null")
            return
        }

        // Logs exceptions that escape the coroutine; if the failure happens before the try, the
        // runnable does not run.
        val requestExceptionHandler = CoroutineExceptionHandler { _, exception ->
            AppLogger.e(exception)
        }
        val status = "started"

        scope.launch(Dispatchers.Default + requestExceptionHandler) {
            val currentRoute = DataProvider.getInstance().currentRoute ?: return@launch

            // An already-started route is left as it is, and the runnable does not run.
            if (currentRoute.isStarted) return@launch

            // Built before any local change, so the server request carries this timestamp and
            // location.
            val requestData = getRoutesStatusData(status)

            if (!InternetUtils.isOnline()) {
                setRouteStatusOffline(status, runnable)
                return@launch
            }

            // Local state is updated before the network call, so it stays changed even if the
            // request fails.
            setRouteStartTime(status)
            dbAdapter.updateRouteStatus(currentRoute.routeId, status)

            AppLogger.d("update Route Status on DB finished.")

            val model = SetStatusResponse(
                requestData.eventTimestamp,
                requestData.latitude,
                requestData.longitude,
                requestData.status,
            )
            // The fourth parameter keeps its default value
            val request = WHApiClient.instance.setRouteStatus(
                model,
                currentRoute.routeId,
                VLLocationManager.getInstance().curLocation!!.speed,
                utcTime = Formatters.getCurrentTimeInSeconds(),
            )

            // Set route status offline
            setRouteStatusOffline(status, null)

            // The record was queued before awaiting, so after a failure or an unsuccessful
            // response it stays behind for the update job.
            try {
                val response = request.awaitResponse()
                AppLogger.d(
                    "updateRouteStatus - request: %s, response: %s, isSuccessful: %b",
                    request.request(),
                    response.body(),
                    response.isSuccessful,
                )

                if (response.isSuccessful) removeRouteStatusOffline(status)

                withContext(Dispatchers.Main) {
                    runnable.run()
                }
            } catch (ex: Exception) {
                // Rethrowing lets scope cancellation stop the coroutine; the runnable is skipped
                // in that case.
                if (ex is CancellationException) throw ex
                AppLogger.d("updateRouteStatus fail request: " + request.request())
                AppLogger.e("updateRouteStatus error: $ex")

                withContext(Dispatchers.Main) {
                    runnable.run()
                }
            }
        }
    }
}
