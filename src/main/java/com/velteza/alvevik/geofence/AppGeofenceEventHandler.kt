/*
 * Reacts to geofence enter, exit and depot-departure events for the stops of the current route. On
 * entry it may mark the matching address visited, then reports arrival to the server and
 * broadcasts a route refresh. On exit it may mark the address departed and then completed, and
 * reports the departure. Each step is gated by its own account setting, read at call time and
 * defaulting to false. A failed server report is saved as a pending request in DBAdapter, after
 * which a pending-data broadcast is sent and an alarm is set. Status marks made while offline go
 * to dbAdapter.addAddressToTemp instead of the server.
 */
package com.velteza.alvevik.geofence

import geofence.GeofenceEventHandler

import android.content.Context
import android.content.Intent

import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler
import com.velteza.alvevik.utils.MarkAddressAsVisitedHandler
import com.velteza.alvevik.utils.StartRouteHandler
import com.velteza.alvevik.ws.request.GeofenceRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler

import geofence2.GeofenceAddressInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

private const val TAG = "AppGeofenceEventHandler"

/**
 * Implementation of [GeofenceEventHandler] that sends geofence events to the
 * server, marks route stops and starts the route through the app's handlers.
 */
class AppGeofenceEventHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataProvider: DataProvider,
    private val dbAdapter: DBAdapter
) : GeofenceEventHandler {

    // ── Enqueue a geofence event call through the API client ───────────────

    private fun enqueueGeofenceCall(
        requestData: GeofenceRequestData,
        onSuccess: (() -> Unit)?,
        onFail: (() -> Unit)?
    ) {
        // The call runs asynchronously, so this method returns before the outcome is known;
        // onSuccess runs only for a successful HTTP response, and onFail runs both for an error
        // response and for a transport failure.
        GeneralRouteApiClient.instance
            .sendGeofenceEvent(
                AppGeneralDataUtil.getDeviceType(),
                utcTime = AccountUtils.getCurrentServerTimeInSeconds(),
                appVersion = AppUtils.getUnderscoredApplicationVersion(context),
                appBuildNumber = AppUtils.getApplicationVersionCode(context),
                requestBody = requestData
            ).enqueue(object : Callback<GeofenceRequestData?> {
                override fun onResponse(
                    call: Call<GeofenceRequestData?>,
                    response: Response<GeofenceRequestData?>
                ) {
                    // An unsuccessful HTTP reply takes the same onFail path as a network error, so
                    // a server rejection also triggers the caller's pending-save fallback.
                    if (!response.isSuccessful) {
                        AppLogger.tag(TAG).log("Geofence event failure: ${call.request()} — HTTP ${response.code()}")
                        onFail?.invoke()
                        return
                    }
                    AppLogger.tag(TAG).log("Geofence event success: ${call.request()}")
                    onSuccess?.invoke()
                }

                override fun onFailure(call: Call<GeofenceRequestData?>, t: Throwable) {
                    AppLogger.tag(TAG).log("Geofence event failure: ${call.request()} — $t")
                    onFail?.invoke()
                }
            })
    }

    // ── Private helpers for departed/visited/done status ───────────────────

    private fun markStopAsDepartedAndDone(legacyAddress: Address) {
        // With the departed trigger off the address is not marked departed, but the done status is
        // still attempted, since setStopStatusAsDone checks its own setting.
        if (!AccountUtils.isAccountSettingsEnabled(
                "TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE", false
            )
        ) {
            // Departed mark is not enabled — still check done status
            setStopStatusAsDone(legacyAddress)
            return
        }

        AppLogger.tag(TAG).log("Marking ${legacyAddress.name} as departed")
        // Set on the in-memory Address first, so both the online handler and the offline temp
        // storage see the departed flag.
        legacyAddress.isDeparted = true

        // When online, the done status is set only after the departed handler finishes, through
        // the finished runnable, so the two updates go out in order; when offline, the departure
        // is stored and done is applied at once.
        if (InternetUtils.isOnline()) {
            val handler = MarkAddressAsDepartedHandler()
            handler.setFinishedRunnable { setStopStatusAsDone(legacyAddress) }
            handler.mark(legacyAddress)
        } else {
            dbAdapter.addAddressToTemp(legacyAddress, 1, true)
            setStopStatusAsDone(legacyAddress)
        }
    }

    private fun markStopAsVisited(address: GeofenceAddressInfo) {
        if (!AccountUtils.isAccountSettingsEnabled(
                "TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE", false
            )
        ) return

        // Any missing piece here (no current route, no address list, no address with this id) ends
        // the method without marking anything.
        val currentRoute = dataProvider.getCurrentRoute() ?: return
        val addresses = currentRoute.addresses ?: return
        val legacyAddress = addresses.find { it?.addressID == address.id } ?: return

        AppLogger.tag(TAG).log("Marking ${address.name} as visited")
        legacyAddress.isVisited = true

        if (InternetUtils.isOnline()) {
            MarkAddressAsVisitedHandler().mark(legacyAddress) { }
        } else {
            dbAdapter.addAddressToTemp(legacyAddress, 0, true)
        }
    }

    private fun setStopStatusAsDone(legacyAddress: Address) {
        if (!AccountUtils.isAccountSettingsEnabled(
                "TRIGGER_STATUS_DONE_USING_GEOFENCE", false
            )
        ) return
        // Stops already FAILED or SKIPPED are left as they are, so a geofence exit never turns
        // them into COMPLETED.
        if (legacyAddress.additionalStatus == Address.AdditionalStatus.FAILED ||
            legacyAddress.additionalStatus == Address.AdditionalStatus.SKIPPED
        ) return

        legacyAddress.setAdditionalStatus(Address.AdditionalStatus.COMPLETED.statusName)
        // Once the status handler finishes, a reload broadcast lets the destinations screen
        // refresh.
        MarkAddressAdditionalStatusHandler().mark(legacyAddress) {
            val intent = Intent("com.velteza.alvevik.DestinationsActivity.RELOAD")
            context.sendBroadcast(intent)
        }
    }

    private fun startGeofenceService() {
        // Called only from the failure paths, right after a pending geofence request has been
        // saved.
        AlarmReceiver.setAlarm(0, 10)
    }

    // ── GeofenceEventHandler implementation ────────────────────────────────

    override fun onDepartureGeofenceExited() {
        AppLogger.tag(TAG).log("Geofence exited for departure address, starting the route...")
        val handler = StartRouteHandler(context)
        // The route-started broadcast is sent from the completion lambda, so listeners hear of it
        // only after StartRouteHandler finishes.
        handler.start {
            AppLogger.tag(TAG).log("Route started")
            val intent = Intent("com.velteza.alvevik.StopScreenFragment.ACTION_ROUTE_STARTED")
            context.sendBroadcast(intent)
        }
    }

    override fun onGeofenceEntered(address: GeofenceAddressInfo) {
        // markStopAsVisited does its own lookup and setting check; the lookup below returns early
        // on a miss, so the report and refresh broadcast are sent only for an address found in the
        // current route.
        markStopAsVisited(address)
        val currentRoute = dataProvider.getCurrentRoute() ?: return
        val addresses = currentRoute.addresses ?: return
        val legacyAddress = addresses.find { it?.addressID == address.id } ?: return

        // Built after the visited mark, from the same Address object; sendGeofenceEnteredEvent
        // then clears its departure fields before sending.
        val requestData = legacyAddress.toGeofenceEnterRequestData()
        // Only a failure path is given: the request is saved as pending, a pending-data broadcast
        // goes out and the alarm is set.
        sendGeofenceEnteredEvent(
            requestData,
            onFail = {
                dbAdapter.savePendingGeofenceRequest(requestData)
                RequestHandler.sendPendingDataUpdateBroadcast()
                startGeofenceService()
            }
        )

        val intent = Intent("com.velteza.alvevik.StopScreenFragment.ACTION_REFRESH_ROUTE")
        intent.putExtra("INTENT_KEY_LAST_VISITED_ADDRESS_ID", address.id)
        context.sendBroadcast(intent)
    }

    override fun onGeofenceExited(address: GeofenceAddressInfo) {
        val currentRoute = dataProvider.getCurrentRoute() ?: return
        val addresses = currentRoute.addresses ?: return
        val legacyAddress = addresses.find { it?.addressID == address.id } ?: return

        // Status marking starts before the exit report and runs independently of it, so a failed
        // report does not undo the departed or done marks.
        markStopAsDepartedAndDone(legacyAddress)

        val requestData = legacyAddress.toGeofenceExitRequestData()
        sendGeofenceExitEvent(
            requestData,
            onFail = {
                dbAdapter.savePendingGeofenceRequest(requestData)
                RequestHandler.sendPendingDataUpdateBroadcast()
                startGeofenceService()
            }
        )
    }

    // ── Send geofence events to server ─────────────────────────────────────

    fun sendGeofenceEnteredEvent(
        requestData: GeofenceRequestData,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        // With this setting off, nothing is sent and neither callback runs, so the caller's onFail
        // pending save is skipped too.
        val shouldSend = AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE", false
        )
        if (!shouldSend) return

        // Clears the departure fields on the caller's own object, so an entered report carries
        // only visit data, and the same trimmed object is what onFail saves as pending.
        requestData.departedLat = null
        requestData.departedLng = null
        requestData.departedTimestamp = null

        enqueueGeofenceCall(requestData, onSuccess, onFail)
    }

    fun sendGeofenceExitEvent(
        requestData: GeofenceRequestData,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        val shouldSend = AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE", false
        )
        if (!shouldSend) return

        // Mirrors the entered case: the visit fields are cleared so an exit report carries only
        // departure data, on the same object a failure saves.
        requestData.visitedLng = null
        requestData.visitedLat = null
        requestData.visitedTimestamp = null

        enqueueGeofenceCall(requestData, onSuccess, onFail)
    }
}
