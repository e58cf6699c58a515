/*
 * Refreshes the current route from the server and writes the result to local storage, all on the
 * injected IO dispatcher. invoke runs a fixed sequence of gates: the route must exist and be
 * optimized, the sync tracker may report a fresh sync, only one refresh runs at a time, and the
 * device must be online. Only after all of these does it send a GET_ROUTE_INFO request. A
 * successful response goes to onGetRouteInfoSuccessfully, which replaces the route in the database
 * and DataProvider, records the sync, and reapplies bundle grouping to its addresses. Expected
 * failures come back as Result values rather than thrown exceptions.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.google.gson.GsonBuilder
import com.velteza.alvevik.constants.RMConstants
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.DestinationBundleList
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.exceptions.NoInternetConnectionException
import com.velteza.alvevik.feature.route.api.exceptions.RouteOptimizationRequiredException
import com.velteza.alvevik.feature.route.api.exceptions.ServerMaintenanceException
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker
import com.velteza.alvevik.services.ServerMaintenanceCheckerService
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

/** Refresh the current route data. */
class RefreshCurrentRouteImpl internal constructor(
    private val dbAdapter: DBAdapter,
    private val routeSyncTracker: RouteSyncTracker,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RefreshCurrentRoute {
    /**
     * invoke sets this with compareAndSet and clears it in its finally block. A call that arrives
     * while another refresh is running returns success without sending any request.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Has an effect only for a non-null, optimized route. It parses the stored bundle-id JSON and
     * sets isInBundleGroup and bundleSize on every address. If the JSON parses to null, every
     * address gets bundleSize 0 and isInBundleGroup false.
     */
    private suspend fun initBundleData(currentRoute: Route?) {
        withContext(ioDispatcher) {
            if (currentRoute != null && currentRoute.isOptimized) {
                val bundleIdsString = BundledNoteHelper.getBundleIdsString()
                // With no stored bundle data, the addresses keep whatever bundle fields they
                // already had.
                if (bundleIdsString.isEmpty()) return@withContext
                val addresses = currentRoute.addresses
                val destinationBundleList: DestinationBundleList? =
                    GsonBuilder().create().fromJson(bundleIdsString, DestinationBundleList::class.java)
                // Setup runs only for a non-empty list, and always before the per-address lookups
                // below.
                if (destinationBundleList != null && !destinationBundleList.isEmpty())
                    destinationBundleList.setupBundleStartDestinationIds()
                for (address in addresses) {
                    val bundleSize = destinationBundleList?.getBundleSize(address.addressID) ?: 0
                    address.isInBundleGroup =
                        destinationBundleList?.isDestinationInAGroup(address.addressID) ?: false
                    address.bundleSize = bundleSize
                }
                currentRoute.addresses = addresses
            }
        }
    }

    private fun markSyncedFromNetwork(route: Route) {
        // This is true only when the server marked the path as received and the database already
        // holds a path for this route.
        val receivedPathWithLocalData = route.isReceivedPathFromServer && dbAdapter.hasPath(route)
        routeSyncTracker.markSyncedFromNetwork(route.routeId, receivedPathWithLocalData)
    }

    /**
     * Returns without changes unless the response data is a FindRouteByIdResponseData.
     */
    private suspend fun onGetRouteInfoSuccessfully(response: ServerResponse?) {
        withContext(ioDispatcher) {
            val findRouteByIdResponseData: FindRouteByIdResponseData =
                response?.data as? FindRouteByIdResponseData ?: return@withContext
            val currentRoute = dataProvider.currentRoute
            val newRoute = findRouteByIdResponseData.route
            // The fresh server route keeps the local optimization flag and problemID, so the
            // refresh does not reset them.
            newRoute.setOptimization(currentRoute.isOptimized)
            newRoute.problemID = currentRoute.problemID
            // The table id is stored on the route before its points are written.
            newRoute.tableId = dbAdapter.addOrUpdateRoute(newRoute)
            dbAdapter.addPointsWithTransactions(newRoute)
            dataProvider.currentRoute = newRoute
            markSyncedFromNetwork(newRoute)
            initBundleData(newRoute)
        }
    }

    override suspend fun invoke(downloadPath: Boolean, skipIfFreshlySynced: Boolean) = withContext(ioDispatcher) {
        val route = dataProvider.currentRoute
        if (route == null || !route.isOptimized) {
            return@withContext Result.failure(RouteOptimizationRequiredException())
        }

        // When the tracker reports that this route was just synced with the same downloadPath, the
        // call succeeds without a network request.
        if (skipIfFreshlySynced && routeSyncTracker.consumeFreshSync(route.routeId, downloadPath)) {
            AppLogger.instance.info("Route was just downloaded from the server, skipping refresh route.")
            return@withContext Result.success(Unit)
        }

        if (!isRefreshing.compareAndSet(false, true)) {
            AppLogger.instance.info("Refresh already in progress, skipping refresh route.")
            return@withContext Result.success(Unit)
        }

        // The finally block clears the flag on every exit path, including the offline and failure
        // returns and any thrown exception. Without it, every later refresh would be skipped.
        try {
            if (!InternetUtils.isOnline()) {
                return@withContext Result.failure(NoInternetConnectionException())
            }
            val getRouteByIDRequestData: GetRouteByIdRequestData = GetRouteByIdRequestData()
            getRouteByIDRequestData.routeID = route.routeId
            getRouteByIDRequestData.travelMode =
                RMConstants.convertTravelMode(route.travelMode)
            // downloadPath controls whether the server should include path points in its response.
            getRouteByIDRequestData.setArePathPointsNeeded(downloadPath)

            val request: Request = Request.GET_ROUTE_INFO(getRouteByIDRequestData)
            val abstractServerResponse: AbstractServerResponse = RequestHandler.sendRequest(
                request, getRouteByIDRequestData
            )

            if (!abstractServerResponse.isSuccessful) {
                AppLogger.instance.error("Route refresh failed")
                // A failure during route-service maintenance becomes a ServerMaintenanceException.
                // Any other failure carries the server's message.
                return@withContext if (ServerMaintenanceCheckerService.isRouteServiceDown()) {
                    Result.failure(ServerMaintenanceException())
                } else {
                    Result.failure(Exception("Route refresh failed. Error: ${abstractServerResponse.message}"))
                }
            }

            AppLogger.instance.info("Route is refreshed successfully")
            onGetRouteInfoSuccessfully(abstractServerResponse as? ServerResponse)
            Result.success(Unit)
        } finally {
            isRefreshing.set(false)
        }
    }
}
