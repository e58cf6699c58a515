/*
 * Turns the observed current route into the state of a route screen: list items, header metrics,
 * bulk action menus, map markers, route and compliance polylines, and crew info. Each derived
 * StateFlow chains off observeCurrentRoute, and uiState combines them all. Sharing starts on the
 * first subscriber and stops 5 seconds after the last one leaves. Screen-local MutableStateFlows
 * hold values that route emissions and event handlers write and the combines read: next-to-visit
 * address, pending click position, map centering, map visibility and pending data. Events run as
 * Jobs launched in viewModelScope and are returned so callers can wait on them.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import javax.inject.Inject
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.ui.utils.formatting.Distance
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.core.ui.utils.formatting.miles
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkActionsSnapshot
import com.velteza.alvevik.feature.route.api.address.BundledAddress
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.asGroupedBulkActionMenuUiState
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteAddressMetricUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.asGroupedBulkActionMenuUiState
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider
import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider
import model.ComparisonResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalCoroutinesApi::class)
class RouteScreenViewModel @Inject constructor(
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val refreshCurrentRoute: RefreshCurrentRoute,
    observeCurrentLocation: ObserveCurrentLocation,
    getCurrentRoutePathWithBounds: GetCurrentRoutePathWithBounds,
    private val getAvailableRouteBulkActions: GetAvailableRouteBulkActions,
    internal val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    private val dateTimeFormatter: DateTimeFormatter,
    internal val routeUiActionHandler: RouteUiActionHandler,
    internal val routeAddressUiActionHandler: RouteAddressUiActionHandler,
    internal val handleAddressBulkActionUiAction: HandleAddressBulkActionUiAction,
    private val getAvailableAddressBulkActions: GetAvailableAddressBulkActions,
    internal val uiEffectHandler: UiEffectHandler,
    internal val routeCrewProvider: RouteCrewProvider,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
    internal val routeCrewUiStateMapper: RouteCrewUiStateMapper,
    private val routePrimaryMemberProvider: RoutePrimaryMemberProvider,
) : ViewModel() {
    /**
     * Guards the automatic jump to the next address to visit. The getAndSet in
     * currentRouteDataUiStateFlow lets it happen at most once per ViewModel, and onAddressClicked
     * sets it first so that a user's click stops it from happening.
     */
    internal val hasHandledFirstTimeAddressNavigation = AtomicBoolean(false)
    /**
     * Feeds combinedMapUiState through the map combine; the initial true means the first map state
     * asks for centering.
     */
    internal val shouldCenterMapFlow = MutableStateFlow(true)
    internal val isMapVisibleFlow = MutableStateFlow(true)
    /**
     * flatMapLatest cancels the location subscription whenever visibility turns false and emits
     * null instead, so location is only collected while the map is shown.
     */
    private val liveLocationWhileMapVisibleFlow: Flow<Location?> = isMapVisibleFlow.flatMapLatest { visible ->
        if (visible) observeCurrentLocation() else flowOf(null)
    }
    /**
     * Pending list position to navigate to; null means none. onAddressNavigated clears it because
     * a StateFlow does not re-emit an equal value, so clicking the same position twice would
     * otherwise do nothing.
     */
    internal val clickAddressPositionFlow = MutableStateFlow<Int?>(null)

    /**
     * Rewritten on every route emission by checkAndUpdatePendingDataState.
     */
    private val hasPendingDataFlow = MutableStateFlow(false)

    /**
     * Holds the index in route.addresses, not the list position; the two differ once addresses are
     * bundled.
     */
    internal val nextToVisitAddressWithIndexFlow = MutableStateFlow<IndexedValue<Address>?>(null)

    // Maps an address's index in the route to its position in the address list.
    internal var routeAddressIndexToActualPositionMap = mutableMapOf<Int, Int>()

    /**
     * Property initializers and init blocks run in source order, so this starts before the flows
     * declared below are built. The refresh runs whether or not anything collects uiState.
     */
    init {
        showNewRouteScreenInfoDialogAndPermissionDialogIfNecessary()
        viewModelScope.launch { refreshCurrentRoute(downloadPath = true) }
    }

    /**
     * Routes that are null or have no id are dropped, so every RouteDataUiState here holds a route
     * with an id.
     */
    internal val currentRouteDataUiStateFlow: StateFlow<RouteDataUiState?> = observeCurrentRoute()
        .filterNotNull()
        .filter { it.id != null }
        .onEach { route ->
            checkAndUpdatePendingDataState()
            // The next-to-visit update runs on Dispatchers.Default. The join makes sure the read
            // below sees this route's value and not the previous route's.
            val nextToVisitUpdateJob = checkAndUpdateNextToVisitAddress(route)
            viewModelScope.launch {
                nextToVisitUpdateJob.join()
                // If the route is started but no address is left to visit, the flag is still
                // consumed and no later auto-navigation happens.
                if (route.isStarted() && !hasHandledFirstTimeAddressNavigation.getAndSet(true)) {
                    nextToVisitAddressWithIndexFlow.value?.let { nextToVisit ->
                        clickAddressPositionFlow.update { nextToVisit.index }
                    }
                }
            }
        }
        .map { route ->
            RouteDataUiState(
                route = route,
                addressItemUiStateList = route.buildAddressItemUiStateList(),
                bulkActionGroups = getAvailableRouteBulkActions()
                    .filterNot { it == RouteBulkAction.DELETE_ROUTE }
                    .asGroupedBulkActionMenuUiState(route.isPlanned(), route.isOwnedByCurrentUser),
                metrics = route.getRouteMetricsUiState(),
                isRouteLocked = route.isLocked,
            )
        }
        .flowOn(Dispatchers.Default)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The path is re-subscribed only when the key (route id plus status) changes. The module's
     * compliance path is reset only when that key differs from the last one seen.
     * lastComplianceRunKey outlives each collection, so after a WhileSubscribed restart the same
     * key keeps the existing compliance path instead of wiping it.
     */
    internal val compliancePathPolyLineUiStateFlow: StateFlow<List<PolyLineUiState>> =
        observeCurrentRoute()
            .distinctUntilChangedBy { it?.complianceRunKey() }
            .flatMapLatest { route ->
                val runKey = route?.complianceRunKey()
                if (route == null || runKey == null) {
                    flowOf(emptyList())
                } else {
                    // For example, the same id with a new status gives a new key and a reset; the
                    // same key seen again does not.
                    val isNewRun = runKey != lastComplianceRunKey
                    lastComplianceRunKey = runKey
                    if (isNewRun) routeFeatureModuleProvider.resetRoutePathCompliance()
                    routeFeatureModuleProvider.routePathCompliancePathFlow
                        .map { it.asPolylineUiState() }
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * WhileSubscribed defers collection, so this null initializer runs before the flatMapLatest
     * lambda above ever reads or writes the field.
     */
    internal var lastComplianceRunKey: String? = null

    val routePathPolylineWithBoundsFlow: Flow<Pair<List<PolyLineUiState>, LatLngBounds?>> =
        flow {
            // Read once per collection, so a change to the setting applies only when the flow is
            // collected again.
            val isRouteComplianceEnabled = routeFeatureModuleProvider.isRouteComplianceEnabled()
            // Shared across every inner flow of flatMapLatest: a route's bounds are sent ahead of
            // its path only the first time its id is seen. It resets only when this flow builder
            // is collected anew.
            val lastFramedRouteId = Ref.ObjectRef<String?>()
            emitAll(
                observeCurrentRoute()
                    .filterNotNull()
                    .distinctUntilChanged()
                    .flatMapLatest { route ->
                        flow {
                            // The per-route work is done by RoutePathPolylineFlatMapLatest, which
                            // emits into this inner flow. flatMapLatest cancels it when a
                            // different route arrives.
                            RoutePathPolylineFlatMapLatest(lastFramedRouteId, getCurrentRoutePathWithBounds, isRouteComplianceEnabled, this@RouteScreenViewModel)(this, route)
                        }
                    },
            )
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Pair(emptyList(), null))

    /**
     * Recomputed on Dispatchers.Default for every new RouteDataUiState; starts as an empty list.
     */
    private val clusteredAddressItemUiStateFlow: StateFlow<List<MapClusterAddressItemUiState>> =
        currentRouteDataUiStateFlow
            .filterNotNull()
            .map { getClusteredAddressItemUiStateList(it) }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val mapUiStateFlow: StateFlow<MapUiState> =
        flow {
            // These provider settings are read once at the start of each collection, not per
            // emission.
            val mapType = routeFeatureModuleProvider.getRoutePreviewMapType()
            val nrvMapId = routeFeatureModuleProvider.nrvMapId
            val shouldEnableMapClustering = routeFeatureModuleProvider.isMapClusteringEnabled()
            val addressSizeLimitForMandatoryClustering = routeFeatureModuleProvider.getAddressSizeLimitForMandatoryClustering()
            val simplifiedDestinationMarkers = routeFeatureModuleProvider.isSimplifiedDestinationMarkersEnabled()
            // Route data and clusters are paired first so that the outer combine needs only five
            // flows, which is the largest typed combine overload in kotlinx.coroutines.
            val routeDataWithClustersFlow =
                combine(
                    currentRouteDataUiStateFlow.filterNotNull(),
                    clusteredAddressItemUiStateFlow,
                ) { routeDataUiState, clusteredAddressItemUiStateList -> routeDataUiState to clusteredAddressItemUiStateList }
            emitAll(
                combine(
                    routeDataWithClustersFlow,
                    routePathPolylineWithBoundsFlow,
                    shouldCenterMapFlow,
                    nextToVisitAddressWithIndexFlow,
                    liveLocationWhileMapVisibleFlow,
                ) { routeDataWithClusters, routePathPolylineWithBounds, shouldCenterMap,
                    nextToVisitAddressWithIndex, liveLocation,
                    ->
                    combinedMapUiState(
                        routeDataWithClusters,
                        routePathPolylineWithBounds,
                        shouldCenterMap,
                        nextToVisitAddressWithIndex,
                        liveLocation,
                        simplifiedDestinationMarkers,
                        shouldEnableMapClustering,
                        addressSizeLimitForMandatoryClustering ?: 0,
                        mapType,
                        nrvMapId,
                    )
                },
            )
        }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                MapUiState(nrvMapId = routeFeatureModuleProvider.nrvMapId),
            )

    /**
     * Crew state of the current route; always `null` when the crew feature gate is off.
     */
    private val crewUiStateFlow: StateFlow<RouteScreenUiState.RouteCrewUiState?> =
        (
            if (!routeCrewFeatureGate.isEnabled()) {
                flowOf(null)
            } else {
                // Only the route id and member id are kept, and duplicates are dropped, so other
                // route changes do not restart crew observation.
                currentRouteDataUiStateFlow
                    .filterNotNull()
                    .map { it.route.id to it.route.memberId }
                    .distinctUntilChanged()
                    .flatMapLatest { (routeId, rawMemberId) ->
                        if (routeId == null) {
                            flowOf(null)
                        } else {
                            flow<List<RouteCrewMember>?> {
                                // Resolving the member id inside the flow builder defers that
                                // suspend lookup to collection time. flatMapLatest cancels it if
                                // the id pair changes meanwhile.
                                emitAll(routeCrewProvider.observeRouteCrew(routeId, resolvePrimaryMemberId(routeId, rawMemberId)))
                            }
                        }
                    }
                    .map { crew -> crew?.let { routeCrewUiStateMapper.map(it) } }
            }
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * No state beyond the initial loading state is produced until a route with an id arrives. That
     * is because route data is filtered for non-null, and combine waits for every input to emit
     * once.
     */
    val uiState: StateFlow<RouteScreenUiState> =
        RouteScreenUiStateFlow(
            combine(
                currentRouteDataUiStateFlow.filterNotNull(),
                mapUiStateFlow,
                nextToVisitAddressWithIndexFlow,
                clickAddressPositionFlow,
                hasPendingDataFlow,
                ::combineRouteUiInputs,
            ).combine(crewUiStateFlow, ::pairRouteCrewState),
            this,
        ).distinctUntilChanged()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                RouteScreenUiState(
                    mapUiState =
                        MapUiState(nrvMapId = routeFeatureModuleProvider.nrvMapId),
                    isLoading = true,
                ),
            )

    override fun onCleared() {
        super.onCleared()
        // Clears the compliance path held by the module provider so that it does not carry over
        // beyond this ViewModel.
        routeFeatureModuleProvider.resetRoutePathCompliance()
    }

    /**
     * Returns the launched Job so callers can wait for the event to be handled.
     */
    fun onUiEvent(event: RouteScreenUiEvent): Job =
        viewModelScope.launch {
            // Dispatching is done by RouteScreenUiEventHandler, which receives this ViewModel to
            // reach its flows and handlers.
            RouteScreenUiEventHandler(event, this@RouteScreenViewModel)(this)
        }

    fun checkAndWarnIfCurrentRouteHasUnroutedOrders(): Job =
        viewModelScope.launch {
            routeUiActionHandler.handleAction(
                action = RouteAction.CheckAndWarnIfCurrentRouteHasUnroutedOrders,
            )
        }

    private fun checkAndUpdatePendingDataState(): Job =
        viewModelScope.launch {
            // Queried again on each route emission; the launched job is not awaited by the caller.
            val hasPendingData = routeFeatureModuleProvider.hasPendingData()
            hasPendingDataFlow.update { hasPendingData }
        }

    private fun checkAndUpdateNextToVisitAddress(route: Route): Job =
        viewModelScope.launch(Dispatchers.Default) {
            // Picks the first address that is not a depot and has no status. Example: [depot, A
            // with a status, B with none, C with none] gives IndexedValue(2, B). If every
            // non-depot address has a status, the result is null.
            val nextToVisit = route.addresses.withIndex().firstOrNull { (_, address) -> !address.isDepot && address.status == null }
            nextToVisitAddressWithIndexFlow.update { nextToVisit }
        }

    private fun showNewRouteScreenInfoDialogAndPermissionDialogIfNecessary(): Job =
        viewModelScope.launch {
            // The info dialog is shown when this returns false. The notification permission check
            // runs directly only when it returns true.
            val wasInfoDialogShown = routeFeatureModuleProvider.getAndUpdateNewRouteViewInfoShown()
            if (wasInfoDialogShown) {
                showNotificationPermissionDialogIfNecessary()
            } else {
                uiEffectHandler.showDialog(
                    positiveButtonText = UiText.of(R.string.btn_ok),
                    title = UiText.of(R.string.new_route_view_info_title),
                    message = UiText.of(R.string.new_route_view_info_text),
                    cancelable = false,
                    onClickPositive = NewRouteScreenInfoDialogCallback(this@RouteScreenViewModel)::invoke,
                )
            }
        }

    internal fun showNotificationPermissionDialogIfNecessary(): Job =
        viewModelScope.launch {
            // Returns without asking when there is no current route or the route is not optimized.
            if (observeCurrentRoute.currentValue()?.isOptimized() != true) return@launch

            uiEffectHandler.handle(RouteFeatureUiEffect.AskNotificationPermission)
        }

    internal fun onAddressClicked(position: Int): Job =
        viewModelScope.launch {
            // Setting the flag here cancels any pending first-time auto-navigation.
            hasHandledFirstTimeAddressNavigation.set(true)
            clickAddressPositionFlow.update { position }
        }

    fun onAddressNavigated(): Job =
        viewModelScope.launch { clickAddressPositionFlow.update { null } }

    internal fun onFooterMainButtonActionClicked(buttonActionType: RouteScreenUiState.FooterMainButtonUiState.Action): Job =
        viewModelScope.launch { FooterMainButtonActionHandler(buttonActionType, this@RouteScreenViewModel)(this) }

    internal fun handleRouteAction(action: RouteAction): Job =
        viewModelScope.launch { routeUiActionHandler.handleAction(action) }

    private fun BundledAddress.asAddressItemUiState(
        route: Route,
        index: Int,
        showNotesIcon: Boolean,
        showCustomDataInInfo: Boolean,
        bulkActionsSnapshot: AddressBulkActionsSnapshot,
    ): AddressItemUiState {
        // Every address of the bundle maps to this bundle's list index. Entries are only added or
        // overwritten, never removed.
        for (address in addresses) {
            routeAddressIndexToActualPositionMap[address.indexInRoute] = index
        }
        // Addresses in a bundle group only offer these actions.
        val bundleGroupActions = listOf(AddressBulkAction.ARRIVED, AddressBulkAction.UNMARK_ARRIVED, AddressBulkAction.NAVIGATE)
        // In a bundle group each menu group keeps only the allowed actions, and groups left empty
        // are dropped by mapNotNull. Example: a group with ARRIVED and one other action keeps only
        // ARRIVED.
        val bulkActionMenuGroups =
            bulkActionsSnapshot
                .actionsFor(startingAddress, isForBundleGroup = startingAddress.isInBundleGroup)
                .asGroupedBulkActionMenuUiState()
                .mapNotNull { group ->
                    if (!startingAddress.isInBundleGroup) {
                        group
                    } else {
                        group.items
                            .filter { it.id in bundleGroupActions }
                            .takeIf { it.isNotEmpty() }
                            ?.let { group.copy(items = it) }
                    }
                }
        // Example: three visible custom data entries give the label "3"; no entries, or the
        // setting turned off, give null.
        val customDataCount =
            if (showCustomDataInInfo && startingAddress.visibleCustomData.isNotEmpty()) {
                startingAddress.visibleCustomData.size.toString()
            } else {
                null
            }
        val isCompleted =
            allAddressHasStatus() ||
                (startingAddress.isDepotAddressInRoundTrip && route.isCompleted()) ||
                (startingAddress.isDepot && !startingAddress.isDepotAddressInRoundTrip && (route.isStarted() || route.isCompleted()))
        // The address at route index 0 never shows the notes icon.
        val showNotes = showNotesIcon && startingAddress.indexInRoute != 0
        return AddressItemUiState(
            startingAddress,
            bulkActionMenuGroups,
            isNotesIconVisible = showNotes,
            customFieldsExtraLabel = customDataCount,
        )
    }

    private suspend fun ComparisonResult.asPolylineUiState(): List<PolyLineUiState> =
        withContext(Dispatchers.Default) {
            // polylineUiStates runs on Dispatchers.Default, off the caller's dispatcher.
            polylineUiStates()
        }

    private suspend fun Route.buildAddressItemUiStateList(): List<AddressItemUiState> {
        // Returns early without reading any provider settings or action snapshot.
        if (addresses.isEmpty()) return emptyList()
        val showNotesIcon = routeFeatureModuleProvider.showNotesInfoOnList() && (isStarted() || isCompleted())
        val showCustomDataInInfo = routeFeatureModuleProvider.showCustomDataInInfo()
        // One snapshot is taken and shared by all items, so every item sees the same set of
        // available actions.
        val bulkActionsSnapshot = getAvailableAddressBulkActions.snapshot()
        return buildList {
            addressListAsBundled.forEachIndexed { index, bundledAddress ->
                add(
                    bundledAddress.asAddressItemUiState(
                        this@buildAddressItemUiStateList,
                        index,
                        showNotesIcon,
                        showCustomDataInInfo,
                        bulkActionsSnapshot,
                    ),
                )
            }
            // A round trip ends back at the depot, shown as an extra last item.
            if (isRoundTrip && isOptimized() && addresses.size > 1) {
                // The depot copy is passed index 0, so its address maps back to the first list
                // position rather than to this trailing item.
                val address = addresses.first()
                add(
                    BundledAddress(address.copy(isDepotAddressInRoundTrip = true), listOf(address)).asAddressItemUiState(
                        this@buildAddressItemUiStateList,
                        0,
                        showNotesIcon,
                        showCustomDataInInfo,
                        bulkActionsSnapshot,
                    ),
                )
            }
        }
    }

    private fun Route.complianceRunKey(): String? {
        // A missing id gives a null key, and the compliance flow then emits an empty list.
        val id = id ?: return null
        return "$id:$status"
    }

    private fun destinationMetric(nbWithStatus: Int? = null, total: Int): RouteAddressMetricUiState =
        RouteAddressMetricUiState(
            UiText.Resource(R.string.route_metric_destination),
            UiText.Text(nbWithStatus?.let { "$it/$total" } ?: total.toString()),
        )

    private fun distanceMetric(distanceInMiles: Double, showAsMiles: Boolean): RouteAddressMetricUiState =
        RouteAddressMetricUiState(
            UiText.Resource(R.string.metric_distance),
            distanceInMiles.miles.formattedUiText(if (showAsMiles) Distance.Mode.IMPERIAL else Distance.Mode.METRIC),
        )

    private fun durationMetric(durationInMillis: Long): RouteAddressMetricUiState =
        RouteAddressMetricUiState(
            UiText.Resource(R.string.route_metric_duration),
            durationInMillis.milliseconds.formattedDurationUiText(),
        )

    internal suspend fun getClusteredAddressItemUiStateList(routeDataUiState: RouteDataUiState): List<MapClusterAddressItemUiState> {
        val route = routeDataUiState.route
        val geofencePolygonType = route.geofencePolygonType
        val geofencePolygonSize = route.geofencePolygonSize
        val isGeofenceCheckingEnabled = routeFeatureModuleProvider.isGeofenceCheckingEnabled()
        // The extra round-trip depot item gets no marker. index is the position in
        // addressItemUiStateList, so markers line up with list rows.
        return routeDataUiState.addressItemUiStateList.mapIndexedNotNull { index, addressItemUiState ->
            val address = addressItemUiState.address
            if (address.isDepotAddressInRoundTrip) {
                null
            } else {
                val latLng = LatLng(address.lat, address.lng)
                val geofenceAreaUiState =
                    if (isGeofenceCheckingEnabled) {
                        // A geofence is built only when checking is enabled, using the route's
                        // polygon type and size.
                        buildGeofenceAreaUiState(latLng, geofencePolygonType, geofencePolygonSize)
                    } else {
                        null
                    }
                MapClusterAddressItemUiState(address, geofenceAreaUiState, index)
            }
        }
    }

    internal fun Route.getHeaderUiStateSubtitleText(): UiText =
        with(dateTimeFormatter) {
            // Started is checked before completed, so a route reporting both gets the finishing
            // label. A route that is neither shows its start time with the date always included.
            when {
                isStarted() ->
                    UiText.of(R.string.route_finishing_label).plus(UiText.of(": "))
                        .plus(predictedEndTimeInMillis.formattedDateTimeAdaptive())
                isCompleted() ->
                    UiText.of(R.string.route_finished_label).plus(UiText.of(": "))
                        .plus(endTimestampInMillis.formattedDateTimeAdaptive())
                else ->
                    UiText.of(R.string.route_starting_label).plus(UiText.of(": "))
                        .plus(startTimestampInMillis.formattedDateTimeAdaptive(showDateAlways = true))
            }
        }

    internal fun Route?.getLateArrivalTimeText(): UiText {
        // A null route or a route with no addresses gives an empty text.
        val lastAddress = this?.addresses?.lastOrNull() ?: return UiText.of("")
        val isLate = lastAddress.dynamicEstimatedArrivalTimeInMillis > lastAddress.projectedArrivalTimeInMillis
        // Example: dynamic 3_600_000 ms and projected 3_000_000 ms give a delay of 600_000 ms,
        // shown as "(+" plus ten minutes plus ")". A zero or negative delay gives an empty text.
        val delay = (lastAddress.dynamicEstimatedArrivalTimeInMillis - lastAddress.projectedArrivalTimeInMillis).milliseconds
        val delayText = delay.formattedDurationUiText(true).takeIf { !it.isEmpty && isLate } ?: UiText.empty()
        return if (delayText.isNotEmpty) {
            UiText.of("(+").plus(delayText).plus(UiText.of(")"))
        } else {
            UiText.of("")
        }
    }

    private suspend fun Route.getRouteMetricsUiState(): List<RouteAddressMetricUiState> =
        withContext(Dispatchers.Default) {
            val showOrders = routeFeatureModuleProvider.isOrdersVisible() && nbAddressesWithOrders > 0
            val hasAccessToEnhancedFeatures = routeFeatureModuleProvider.hasAccessToEnhancedFeatures()
            buildList {
                // Once started or completed, destinations show progress only with enhanced
                // features, for example "3/8". Orders show done over total. Before that, the
                // metrics are duration, distance, total orders and total destinations, in that
                // order.
                if (isStarted() || isCompleted()) {
                    add(
                        destinationMetric(
                            if (hasAccessToEnhancedFeatures) nbAddressesWithStatus else null,
                            nbAddressesWithoutDepot,
                        ),
                    )
                    if (showOrders) {
                        add(ordersMetric(nbOrderAddressesWithCompleteStatus, nbAddressesWithOrders))
                    }
                } else {
                    add(durationMetric(durationInMillis))
                    add(distanceMetric(distance, routeFeatureModuleProvider.isDistanceUnitMilesPreferred()))
                    if (showOrders) {
                        add(ordersMetric(totalOrders = nbAddressesWithOrders))
                    }
                    add(destinationMetric(total = nbAddressesWithoutDepot))
                }
            }
        }

    private fun ordersMetric(done: Int? = null, totalOrders: Int): RouteAddressMetricUiState =
        RouteAddressMetricUiState(
            UiText.Resource(R.string.route_metric_orders),
            UiText.Text(done?.let { "$it/$totalOrders" } ?: totalOrders.toString()),
        )

    internal suspend fun resolvePrimaryMemberId(routeId: String, rawMemberId: Long): Long =
        if (rawMemberId > 0L) rawMemberId else routePrimaryMemberProvider.primaryMemberIdFor(routeId)

    internal fun shouldClusterMarkers(isClusteringEnabled: Boolean, clusteringThreshold: Int, destinationCount: Int): Boolean =
        isClusteringEnabled && clusteringThreshold > 0 && destinationCount >= clusteringThreshold
}
