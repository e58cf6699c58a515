/*
 * Applies a status change such as started, resumed or completed to the current route in
 * dataProvider. The flow runs in a fixed order: confirm a location is known, show toasts and maybe
 * the rating popup, write the status and any start or end time to the local database, then store a
 * temporary status record. The record is sent to the backend only when the device is online and no
 * older statuses are pending, and it is deleted once the send succeeds. Every helper reads
 * dataProvider.currentRoute again, so the current route must not change while one call is running.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.content.Context
import android.location.Location

import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.di.UserAccountSettings
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.SetStatusResponse
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.AppLogger

/**
 * Every dependency except uiEffectHandler defaults to an app-wide instance, so callers must always
 * pass uiEffectHandler. Tests can swap the database, API, location and dispatcher through the
 * constructor.
 */
class UpdateCurrentRouteStatusUiAction(
    private val applicationContext: Context,
    val dbAdapter: DBAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance()),
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val locationManager: VLLocationManager = VLLocationManager.getInstance(),
    private val apiService: EndpointInterface = WHApiClient.instance,
    @UserAccountSettings private val userAccountSettings: Settings = AppGeneralDataUtil.getUserAccountPref(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler
) {

    /**
     * Builds the record saved as a temporary status. It reads locationManager.curLocation again,
     * so the coordinates can differ from the location invoke checked. If that read is null,
     * latitude and longitude keep the request class's defaults.
     */
    private fun getRoutesStatusData(status: String): UpdateRouteStatusRequestData {
        val currentTimeInSeconds = Formatters.getCurrentTimeInSeconds()
        val currentRoute = dataProvider.currentRoute
        val curLocation = locationManager.curLocation

        return UpdateRouteStatusRequestData().apply {
            routeName = dataProvider.currentRouteName
            routeId = currentRoute.routeId
            eventTimestamp = currentTimeInSeconds
            this.status = status

            if (curLocation != null) {
                latitude = curLocation.latitude
                longitude = curLocation.longitude
            }
        }
    }

    /**
     * Deletes the eldest stored record for the current route and status. invoke calls this only
     * after the backend confirms the update, so the queued copy is no longer needed.
     */
    private suspend fun removeTemporaryStatusRecord(status: String): Boolean =
        withContext(ioDispatcher) {
            dbAdapter.removeEldestRouteStatusForRoute(dataProvider.currentRoute.routeId, status)
        }

    /**
     * Updates both the in-memory route and its database row. The start and end helpers act only
     * when the status matches their own value, so any other status changes just the status field.
     */
    private suspend fun saveOrUpdateRouteStatusDataToLocalStorage(status: String) {
        withContext(ioDispatcher) {
            val route = dataProvider.currentRoute
            route.status = status
            dbAdapter.updateRouteStatus(route.routeId, status)
            setRouteStartTimeIfNeeded(route, status)
            setRouteEndIfNeeded(route, status)
        }
    }

    /**
     * Returns the inserted row id. invoke ignores it.
     */
    private suspend fun saveTemporaryStatusRecord(status: String): Long =
        withContext(ioDispatcher) {
            dbAdapter.addRouteStatusRequestData(getRoutesStatusData(status))
        }


    /**
     * Used for "resumed". It calls the rollback endpoint, which receives the route id and speed
     * but no status string or coordinates. It returns whether the HTTP response succeeded.
     */
    private suspend fun sendRollbackRouteStatusNetworkRequest(currentLocation: Location): Boolean =
        withContext(ioDispatcher) {
            val currentRoute = dataProvider.currentRoute
            val deviceType =
                if (ApplicationUtils.isTablet(applicationContext)) "android_tablet"
                else "android_phone"

            try {
                val response = apiService.rollbackRouteStatusSuspend(
                    currentRoute.routeId,
                    currentLocation.speed,
                    deviceType,
                    "json",
                    Formatters.getCurrentTimeInSeconds(),
                    AppUtils.getUnderscoredApplicationVersion(applicationContext),
                    AppUtils.getApplicationVersionCode(applicationContext)
                )
                response.isSuccessful
            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation working. Without this, a cancelled call
                // would be reported as an ordinary failure (false).
                if (e is CancellationException) throw e  // must rethrow
                AppLogger.d("Update route status request failed, error: ${e.message}")
                false
            }
        }

    /**
     * Sends the status with a timestamp and the checked location. A success response may carry
     * completedAt, which then replaces the local end time that setRouteEndIfNeeded wrote earlier.
     */
    private suspend fun sendUpdateRouteStatusNetworkRequest(status: String, currentLocation: Location): Boolean =
        withContext(ioDispatcher) {
            val route = dataProvider.currentRoute
            val setStatusResponse = SetStatusResponse(
                Formatters.getCurrentTimeInSeconds(),
                currentLocation.latitude,
                currentLocation.longitude,
                status
            )
            val deviceType =
                if (ApplicationUtils.isTablet(applicationContext)) "android_tablet"
                else "android_phone"

            try {
                val response = apiService.setRouteStatusSuspend(
                    setStatusResponse,
                    route.routeId,
                    currentLocation.speed,
                    deviceType,
                    "json",
                    Formatters.getCurrentTimeInSeconds(),
                    AppUtils.getUnderscoredApplicationVersion(applicationContext),
                    AppUtils.getApplicationVersionCode(applicationContext)
                )

                // A non-success response returns false without reading the body, so no end time is
                // taken from it.
                if (!response.isSuccessful) return@withContext false

                val completedAt = response.body()?.completedAt
                if (completedAt != null) {
                    dbAdapter.updateRouteEndTime(route.tableId, completedAt)
                }

                true
            } catch (e: Exception) {
                if (e is CancellationException) throw e  // must rethrow
                AppLogger.d("Update route status network request failed, error: ${e.message}")
                false
            }
        }


    /**
     * The status match ignores case, so "Completed" also sets the end time. The time is stored in
     * seconds both on the route object and in the row found by tableId.
     */
    private suspend fun setRouteEndIfNeeded(route: Route, status: String) =
        withContext(ioDispatcher) {
            if ("completed".equals(status, ignoreCase = true)) {
                val currentTimeInSeconds = Formatters.getCurrentTimeInSeconds()
                route.timeEnd = currentTimeInSeconds
                val tableId = route.tableId
                dbAdapter.updateRouteEndTime(tableId, currentTimeInSeconds)
            }
        }

    /**
     * Runs only for "started", ignoring case. It stores the same instant in several forms:
     * separate date and time in milliseconds, plus a combined value. For example, 1,700 seconds
     * becomes 1,700,000 ms for setStartDateAndTime.
     */
    private suspend fun setRouteStartTimeIfNeeded(route: Route, status: String) =
        withContext(ioDispatcher) {
            if ("started".equals(status, ignoreCase = true)) {
                val currentTimeInSeconds = Formatters.getCurrentTimeInSeconds()
                val dateInMiliseconds = UnitConversion.getDateInMiliseconds(currentTimeInSeconds)
                val timeInMiliseconds = UnitConversion.getTimeInMiliseconds(currentTimeInSeconds)
                route.dateStart = dateInMiliseconds
                route.timeStart = timeInMiliseconds
                route.setStartDateAndTime(currentTimeInSeconds * 1000)
                dbAdapter.updateRouteStartDateTime(route)
            }
        }

    /**
     * Unlike the start and end helpers, this match is case-sensitive, and any unlisted status
     * shows nothing. The displayed times come from server time, while the stored times use
     * Formatters' current time.
     */
    private suspend fun showMessagesAndPopupsForRouteStatus(
        status: String,
        showRatingPopup: Boolean
    ) {
        when (status) {
            "started" -> {
                val time = arrayOf<Any>(Formatters.formatRoutesStatusTime(AccountUtils.getCurrentServerTimeInSeconds()))
                uiEffectHandler.showToast(R.string.info_routes_started, time)
            }

            "resumed" ->
                uiEffectHandler.showToast(R.string.info_routes_resumed, arrayOf())


            "completed" -> {
                val time = arrayOf<Any>(Formatters.formatRoutesStatusTime(AccountUtils.getCurrentServerTimeInSeconds()))
                uiEffectHandler.showToast(R.string.info_routes_completed, time)
                // The rating popup appears only for completed routes when the caller allows it.
                // The event carries whether the device is online at that moment.
                if (showRatingPopup) {
                    val event = RouteFeatureUiEffect.ShowRating.AfterRouteEndedOrShowInvitation(
                        InternetUtils.isOnline()
                    )
                    uiEffectHandler.handle(event)
                }
            }
        }
    }


    /**
     * Only an exact, lower-case "resumed" uses the rollback endpoint. Every other status goes to
     * the set-status endpoint.
     */
    private suspend fun updateStatusRemotely(status: String, currentLocation: Location): Boolean {
        return if (status == "resumed") {
            sendRollbackRouteStatusNetworkRequest(currentLocation)
        } else {
            sendUpdateRouteStatusNetworkRequest(status, currentLocation)
        }
    }

    /**
     * Returns false only when no location is known, and that happens before any side effect.
     * Otherwise it returns true even if the backend update failed, because the status is then kept
     * as a pending record.
     */
    suspend operator fun invoke(status: String, showRatingPopup: Boolean = true): Boolean {

        val curLocation = locationManager.curLocation ?: run {
            uiEffectHandler.showToast(R.string.locating_error_msg, arrayOf())
            return false
        }

        // Messages appear before anything is saved or sent, so the user sees them even when the
        // remote update later fails.
        showMessagesAndPopupsForRouteStatus(status, showRatingPopup)
        saveOrUpdateRouteStatusDataToLocalStorage(status)


        // Stays false on the offline and pending paths, as well as when the send fails.
        var statusUpdatedInBackend = false
        if (!InternetUtils.isOnline()) {
            saveTemporaryStatusRecord(status)
            uiEffectHandler.showToast(R.string.toast_route_completed_offline, arrayOf())
        } else {
            // When older statuses are still pending, the new one is only queued, so it is not sent
            // ahead of them.
            val pendingRouteStatuses = dbAdapter.getPendingRouteStatuses()
            if (pendingRouteStatuses.isNotEmpty()) {
                saveTemporaryStatusRecord(status)
            } else {
                // The record is saved before sending. If the request fails or throws, the status
                // is still stored locally as pending.
                saveTemporaryStatusRecord(status)
                statusUpdatedInBackend = updateStatusRemotely(status, curLocation)
                if (statusUpdatedInBackend) removeTemporaryStatusRecord(status)
            }
        }

        // Passes true when the backend was not updated, which tells the route list that local data
        // is ahead of the server.
        val event = RouteFeatureUiEffect.RefreshRouteListInMainNavigation(
            !statusUpdatedInBackend
        )

        uiEffectHandler.handle(event)

        return true
    }


}
