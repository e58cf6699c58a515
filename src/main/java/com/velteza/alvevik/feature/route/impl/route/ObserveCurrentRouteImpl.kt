/*
 * Keeps a StateFlow of the UI route model in step with the data layer's current route. On
 * construction it registers a route-change listener with DataProvider and a change listener with
 * DBAdapter, then reloads the current route from the database on the IO dispatcher. Each route
 * change cancels the previous update job and starts a new one. That job maps the route with
 * per-address custom fields, publishes it, and starts side jobs: filling a missing end time from
 * the server, requesting a path download, loading ERP customers and prefetching route custom data.
 * Local database writes are debounced and handed back through dataProvider.setCurrentRoute.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.content.Context
import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.StopListItemVisibleFieldsConfig
import com.velteza.alvevik.di.UserPreferences
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.loading.containerbarcode.ContainerBarcodeFeature
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.extensions.visibleCustomDataMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.util.concurrent.CancellationException

class ObserveCurrentRouteImpl(
    private val applicationContext: Context,
    private val dataProvider: DataProvider,
    private val dbAdapter: DBAdapter,
    private val refreshCurrentRoute: RefreshCurrentRoute,
    @param:UserPreferences
    private val userPreferences: Settings,
    @param:ApplicationCoroutineScope
    private val applicationScope: CoroutineScope,
    private val erpDeliveryApi: ErpDeliveryApi,
    private val routeFacilityLookup: RouteFacilityLookup,
    private val apiService: EndpointInterface = WHApiClient.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val routeMapper: RouteMapper = RouteMapper()
) : ObserveCurrentRoute {
    /**
     * Holds null until the first update finishes; invoke and currentValue only expose this value
     * read-only.
     */
    private val _currentRoute = MutableStateFlow<Route?>(null)
    private val currentRouteFlow = _currentRoute.asStateFlow()
    /**
     * The one-slot buffer lets tryEmit in the DBAdapter callback succeed without suspending. Extra
     * signals that arrive while one is buffered are dropped, which is harmless because every
     * signal triggers the same reload.
     */
    private val localRouteDataChangeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        initializeCurrentRoute()
        observeLocalRouteDataChanges()
    }

    override operator fun invoke(): Flow<Route?> = currentRouteFlow

    override fun currentValue(): Route? = _currentRoute.value

    private var lastUpdatedPathRouteId: String? = null
    private var routeUpdateJob: Job? = null

    private fun initializeCurrentRoute() = applicationScope.launch {
        // Both listeners are registered before the reload, so any change the reload announces
        // reaches onRouteUpdated.
        dataProvider.addRouteChangeListener { route ->
            onRouteUpdated(route)
        }

        // Local route data changes are collected and debounced in
        // observeLocalRouteDataChanges, so bursts of writes produce one rebuild.
        dbAdapter.addRouteDataChangeListener {
            localRouteDataChangeEvents.tryEmit(Unit)
        }

        withContext(ioDispatcher) {
            dataProvider.reloadCurrentRouteFromDB()
        }
    }

    private fun launchRouteUpdate(route: com.velteza.alvevik.data.Route?) =
        applicationScope.launch {
            AppLogger.d("Route updated")

            // A null route yields empty field maps. A failure while reading fields also falls back
            // to empty maps, so the route is still published. CancellationException is rethrown so
            // that a cancel from onRouteUpdated stops this job instead of being logged as an
            // error.
            val addressCustomFields = if (route == null) {
                AddressCustomFields()
            } else {
                try {
                    addressCustomFields(route)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppLogger.e(e, "Failed to read address custom fields")
                    AddressCustomFields()
                }
            }

            val uiRoute = route?.let {
                with(routeMapper) {
                    it.asRouteModel(
                        addressVisibleCustomerFieldsMap = addressCustomFields.visibleCustomerFields,
                        addressVisibleCustomData = addressCustomFields.visibleCustomData
                    )
                }
            }
            // A null route clears the flow, so observers see no current route.
            _currentRoute.update { uiRoute }

            // These jobs are launched in applicationScope, not as children of this job, so
            // cancelling routeUpdateJob does not stop them once they have started.
            if (route != null) {
                updateRouteEndTimeIfNeeded(route)
                updateRoutePathIfNeeded(route)
            }

            if (AccountUtils.isErpDeliveryFeatureEnabled()) {
                // uiRoute may be null here; it is passed through unchanged.
                erpDeliveryApi.loadCustomers(uiRoute)
            }

            // Route custom data is only prefetched when the container barcode feature is enabled.
            if (ContainerBarcodeFeature.isEnabled()) {
                prefetchRouteCustomDataIfNeeded(route)
            }
        }

    // Reloads the current route from the DB after local route data changes, debounced.
    @OptIn(FlowPreview::class)
    private fun observeLocalRouteDataChanges() = applicationScope.launch {
        // For example, writes at 0, 200 and 400 ms give one reload at about 900 ms. collectLatest
        // drops a reload still in progress when a newer debounced signal arrives.
        localRouteDataChangeEvents
            .debounce(500)
            .collectLatest {
                AppLogger.d("Route data changed locally (debounced)")
                val dbRoute = withContext(ioDispatcher) {
                    dbAdapter.currentRoute
                }
                // A null database route is ignored, so the current route is never cleared from
                // this path.
                if (dbRoute != null) {
                    dataProvider.setCurrentRoute(dbRoute)
                }
            }
    }

    /**
     * Prefetch the route's custom data and cache it in DataProvider, so a
     * subsequent `getRouteCustomDataFor(routeId)` reads it directly.
     */
    private fun prefetchRouteCustomDataIfNeeded(route: com.velteza.alvevik.data.Route?) {
        // Nothing is fetched when the route has no id or its custom data is already cached.
        val routeId = route?.routeId ?: return
        if (dataProvider.getRouteCustomDataFor(routeId) != null) return

        applicationScope.launch {
            val merged = try {
                routeFacilityLookup.customDataFor(routeId)
            } catch (e: Exception) {
                AppLogger.e(e, "Failed to prefetch route custom data for $routeId")
                null
            }
            if (merged != null) {
                dataProvider.setRouteCustomData(routeId, merged)
            }
        }
    }

    private fun onRouteUpdated(route: com.velteza.alvevik.data.Route?) {
        // Cancels the previous update so it cannot finish after the newer one has started.
        routeUpdateJob?.cancel()
        routeUpdateJob = launchRouteUpdate(route)
    }

    private fun updateRouteEndTimeIfNeeded(route: com.velteza.alvevik.data.Route) =
        applicationScope.launch {
            // Runs only for a completed route whose end time is still 0. A route that is completed
            // with timeEnd 0 queries the server; one with any non-zero timeEnd does not.
            if (route.timeEnd != 0L || !route.isCompleted) return@launch

            withContext(ioDispatcher) {
                val response = apiService.getRouteStatus(
                    route.routeId,
                    app_version = AppUtils.getUnderscoredApplicationVersion(applicationContext),
                    app_build_number = AppUtils.getApplicationVersionCode(applicationContext)
                )

                val data = response.body()
                val completedAt = data?.completedAt

                // A missing response body or completedAt leaves the stored end time unchanged.
                if (completedAt != null) {
                    dbAdapter.updateRouteEndTime(route.tableId, completedAt.toLong())
                }
            }
        }

    private suspend fun addressCustomFields(
        route: com.velteza.alvevik.data.Route
    ): AddressCustomFields {
        // The config is read on the calling dispatcher, before the mapping work moves to the
        // default dispatcher.
        val visibleCustomFieldsConfig = AccountUtils.getStopListItemVisibleFieldConfig()

        return withContext(defaultDispatcher) {
            val visibleCustomFields = mutableMapOf<Long, Map<String, String>>()
            val customFields = mutableMapOf<Long, Map<String, String>>()

            // Both maps are keyed by addressID, so a later address with the same id overwrites an
            // earlier one.
            route.addresses.forEach { address ->
                visibleCustomFields[address.addressID] = address.getVisibleCustomerFields(
                    visibleCustomFieldsConfig
                )

                customFields[address.addressID] = address.visibleCustomDataMap()
            }

            AddressCustomFields(
                visibleCustomerFields = visibleCustomFields,
                visibleCustomData = customFields
            )
        }
    }

    /**
     * Yields an empty map when there is no config or when the generated field texts are empty.
     */
    private fun Address.getVisibleCustomerFields(
        visibleCustomFieldsConfig: StopListItemVisibleFieldsConfig?
    ): Map<String, String> = visibleCustomFieldsConfig
        ?.generateVisibleFieldTexts(this)
        ?.takeIf { it.isNotEmpty() }
        ?.toMap()
        .orEmpty()

    private fun updateRoutePathIfNeeded(route: com.velteza.alvevik.data.Route) =
        applicationScope.launch {
            // Only optimized routes get a path download. A route id that was already requested is
            // skipped, so repeated updates of the same route do not keep refreshing it. A null
            // routeId never matches and is not skipped.
            if (!route.isOptimized) return@launch
            if (route.routeId != null && route.routeId == lastUpdatedPathRouteId) return@launch
            withContext(ioDispatcher) {
                // Routes in edit mode, and routes that already have a stored path, are left alone.
                // lastUpdatedPathRouteId is set before the refresh, so a refresh that fails is not
                // retried for the same id.
                if (!route.isInEditMode && !dbAdapter.hasPath(route)) {
                    AppLogger.d("Route has no path, updating path by refreshing route")
                    lastUpdatedPathRouteId = route.routeId
                    refreshCurrentRoute(downloadPath = true)
                }
            }
        }

    /**
     * Bundles the two per-address maps, each keyed by address id, that asRouteModel consumes. Both
     * default to empty.
     */
    private class AddressCustomFields(
        val visibleCustomerFields: Map<Long, Map<String, String>> = emptyMap(),
        val visibleCustomData: Map<Long, Map<String, String>> = emptyMap()
    )
}
