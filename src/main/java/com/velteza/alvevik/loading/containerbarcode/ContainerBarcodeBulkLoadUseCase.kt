/*
 * Writes "loaded" custom data onto a route's not-yet-loaded stops that carry a barcode, first in
 * the local database and in memory, then on the server. execute picks the stops, builds one
 * timestamp-and-location map, and runs reflectLoadedLocally on an IO thread; only after that write
 * finishes does dispatchSync start. dispatchSync either queues the same data through DBAdapter and
 * JobManager when offline, or sends a stops request plus, when any stop has an order UUID, an
 * orders request, then reports one combined result. The order matters because both sync paths
 * reuse each Address's customFields as already updated by the local write.
 */
package com.velteza.alvevik.loading.containerbarcode

import io.reactivex.Observable
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.repositories.orders.OrderRepository
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.AddressGeo
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderFilter
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Marks the unloaded stops of a [Route] that have a barcode as loaded.
 *
 * [onLocalUpdateComplete] runs once the stops have been updated locally. A separate
 * [onNetworkResult] callback fires when the server-sync attempt finishes (success or failure).
 *
 * When the network is unavailable the server writes are queued for later and
 * [onNetworkResult] reports success.
 */
class ContainerBarcodeBulkLoadUseCase(
    private val orderRepository: OrderRepository = OrderRepositoryFactory.create(
        AccountUtils.getGradualReleaseData()
            .featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API)
    )
) {

    fun execute(
        route: Route,
        onLocalUpdateComplete: () -> Unit,
        onNetworkResult: (Boolean) -> Unit
    ) {
        val allAddresses = route.addresses ?: emptyList()
        // An empty route short-circuits with both callbacks fired synchronously on the caller's
        // thread and onNetworkResult(true).
        if (allAddresses.isEmpty()) {
            onLocalUpdateComplete()
            onNetworkResult(true)
            return
        }
        // Prefer the DataProvider copy when it holds the same route; otherwise fall back
        // to the passed-in route's addresses.
        val currentRoute = DataProvider.getInstance().currentRoute
            .takeIf { it.routeId == route.routeId }
        // The emptiness check above uses the passed route, while the stops come from
        // effectiveRoute, so a matching DataProvider route supplies the Address objects whose
        // customFields get updated in memory.
        val effectiveRoute = currentRoute ?: route

        // A stop qualifies only with loadStatus 0 and a non-blank barcode; stops with (0,"A1"),
        // (1,"B2") and (0," ") yield just the first. loadStatus itself is never changed here.
        val unloaded = (effectiveRoute.addresses ?: emptyList<Address>()).filter { addr ->
            addr.loadStatus == 0 && !addr.barcode.isNullOrBlank()
        }
        if (unloaded.isEmpty()) {
            onLocalUpdateComplete()
            onNetworkResult(true)
            return
        }

        // Built once so the local write, the server requests and any offline queue all carry the
        // same timestamp and coordinates.
        val customDataMap = buildLoadedCustomDataMap()
        // Stops without an order UUID still get their stop custom data written and sent, but take
        // no part in the orders update.
        val orderUuids = unloaded.mapNotNull { it.orderUuid }

        // Write the loaded state locally first, then start the server sync.
        Observable.fromCallable<Unit> {
            reflectLoadedLocally(unloaded, customDataMap)
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                // doOnComplete runs on the IO thread after the local write and before
                // onLocalUpdateComplete, so the sync starts from a background thread and its
                // result is posted back to the main thread. If the local write throws, this is
                // skipped and the error handler reports false.
                dispatchSync(effectiveRoute, unloaded, orderUuids, customDataMap) { ok ->
                    AndroidSchedulers.mainThread().scheduleDirect { onNetworkResult(ok) }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLocalUpdateComplete() },
                { e ->
                    AppLogger.e(e, "Container barcode bulk load failed while marking destinations as loaded")
                    onLocalUpdateComplete()
                    onNetworkResult(false)
                }
            )
    }

    /**
     * Holds the two time entries, in seconds and in ISO format, plus latitude and longitude only
     * when a current location is known, so the map has either two or four entries.
     */
    private fun buildLoadedCustomDataMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("loaded_on_utc", TimeUtil.getCurrentTimeInSeconds().toString())
        map.put("loaded_on_date", Formatters.getFormattedCurrentTimeISOStandard())
        VLLocationManager.getInstance()?.curLocation?.let { loc ->
            map.put("loaded_lat", loc.latitude.toString())
            map.put("loaded_lng", loc.longitude.toString())
        }
        return map
    }

    /**
     * Builds {"addresses":[{"custom_fields":{...},"route_destination_id":id}, ...]} with one
     * element per stop; the loaded keys overwrite any same-named existing field.
     */
    private fun buildStopsCustomDataBody(
        addresses: List<Address>,
        customDataMap: Map<String, String>
    ): okhttp3.RequestBody {
        val addressesArray = JSONArray()
        addresses.forEach { address ->
            val customFieldsJson = if (!address.customFields.isNullOrEmpty())
                JSONObject(address.customFields)
            else
                JSONObject()
            // reflectLoadedLocally has already merged these keys into customFields, so merging
            // again here writes the same values.
            customDataMap.forEach { (k, v) -> customFieldsJson.put(k, v) }
            addressesArray.put(
                JSONObject()
                    .put("custom_fields", customFieldsJson)
                    .put("route_destination_id", address.addressID)
            )
        }
        return JSONObject().put("addresses", addressesArray).toString()
            .toRequestBody()
    }

    private fun dispatchSync(
        route: Route,
        addresses: List<Address>,
        orderUuids: List<String>,
        customDataMap: Map<String, String>,
        onNetworkResult: (Boolean) -> Unit
    ) {
        if (!InternetUtils.isOnline()) {
            queueOffline(route, addresses, orderUuids, customDataMap)
            // The data was queued and will be sent by the background jobs, so report success.
            onNetworkResult(true)
            return
        }

        val stopsUpdateSucceeded = AtomicBoolean(false)
        // With no orders this flag starts true and only one callback is awaited, so the result
        // depends on the stops request alone.
        val ordersUpdateSucceeded = AtomicBoolean(orderUuids.isEmpty())
        val pendingCallbacks = AtomicInteger(if (orderUuids.isEmpty()) 1 else 2)

        // Whichever callback brings the counter to zero reports; with two requests the first moves
        // it from 2 to 1 and the second from 1 to 0, giving true only if both responses were
        // successful.
        fun completeIfDone() {
            if (pendingCallbacks.decrementAndGet() == 0) {
                onNetworkResult(
                    stopsUpdateSucceeded.get() && ordersUpdateSucceeded.get()
                )
            }
        }

        GeneralRouteApiClient.instance
            .updateMultipleStopsCustomData(
                route.routeId,
                buildStopsCustomDataBody(addresses, customDataMap)
            )
            .enqueue(object : Callback<ResponseBody> {
                // A transport failure leaves the flag false, so the combined result is false; a
                // non-2xx response below has the same effect.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) = completeIfDone()
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    stopsUpdateSucceeded.set(response.isSuccessful())
                    completeIfDone()
                }
            })

        if (orderUuids.isNotEmpty()) {
            // Sends the map and the Loaded status index for every collected order UUID in a single
            // request filtered by those UUIDs.
            orderRepository.bulkUpdateOrdersCustomDataLegacy(
                ScannerFragment.LastStatus.Loaded.statusIndex,
                customDataMap,
                UpdateBulkOrderFilter(orderUuids),
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) =
                        completeIfDone()
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        ordersUpdateSucceeded.set(response.isSuccessful())
                        completeIfDone()
                    }
                }
            )
        }
    }

    /**
     * Persists the same updates for later delivery: one temporary custom-data row per stop, then
     * one pending order request per stop with an order UUID, starting the matching job service
     * after each batch.
     */
    private fun queueOffline(
        route: Route,
        addresses: List<Address>,
        orderUuids: List<String>,
        customDataMap: Map<String, String>
    ) {
        val adapter = DBAdapter.getInstance(RouteForMeApplication.getInstance())
        addresses.forEach { address ->
            adapter.saveTemporaryCustomData(
                EditCustomDataRequestData().apply {
                    destinationId = address.addressID
                    routeId = route.routeId
                    destinationName = address.name
                    routeName = DataProvider.getInstance().currentRouteName
                    // This is the customFields string already merged by reflectLoadedLocally, so
                    // the queued row includes the loaded keys.
                    customDataJson = address.customFields
                }
            )
        }
        JobManager.startSendCustomDataJobService(0)

        if (orderUuids.isNotEmpty()) {
            val location = VLLocationManager.getInstance().curLocation
            val customDataJsonString = JSONObject(customDataMap).toString()
            // Same selection as orderUuids in execute, so one pending request is saved per UUID.
            addresses.filter { it.orderUuid != null }.forEach { address ->
                val orderData = OrderRequestResponseData().apply {
                    orderUuid = address.orderUuid
                    updateCustomDataMap(customDataJsonString)
                    lastStatus = ScannerFragment.LastStatus.Loaded.statusIndex
                    // Without a current location the request is saved without coordinates.
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                        addressGeo = AddressGeo(location.latitude, location.longitude)
                    }
                }
                adapter.savePendingOrderRequest(orderData, true)
            }
            JobManager.startUpdateOrderJobService(0)
        }
    }

    /**
     * For each stop, starts from its existing custom fields, or an empty object when there are
     * none, adds the loaded keys, and writes the merged JSON to the database.
     */
    private fun reflectLoadedLocally(
        addresses: List<Address>,
        customDataMap: Map<String, String>
    ) {
        val adapter = DBAdapter.getInstance(RouteForMeApplication.getInstance())
        addresses.forEach { address ->
            val updatedCustomFields = JSONObject(
                if (address.customFields.isNullOrEmpty()) "{}" else address.customFields
            )
            customDataMap.forEach { (k, v) -> updatedCustomFields.put(k, v) }
            adapter.updateAddressCustomData(address.addressID, updatedCustomFields.toString())
            // Keep the in-memory Address consistent with what was written to the database
            address.customFields = updatedCustomFields.toString()
        }
    }
}
