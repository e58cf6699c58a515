/*
 * Builds the state of a screen that pages through a route's stops one bundle at a time, with a map
 * and footer actions for each stop. The current route and the addresses inside the geofence zone
 * are combined into a DestinationPages batch. That batch is turned into AddressItemUiState items
 * in chunks, starting with the pages nearest the displayed position. In parallel, the raw page
 * list feeds a map state, and both merge with the loading, image-mode and position flows into one
 * uiState. Mutable fields such as the displayed position, the next-to-visit position, the last
 * published items and the first-seen route status are shared between these flows. Footer button
 * clicks go to the route, address or bulk-action handlers.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkActionsSnapshot
import com.velteza.alvevik.feature.route.api.address.BundledAddress
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteAddressMetricUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.StatusBoxUiType
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds
import com.google.maps.android.compose.MapType

/**
 * Created through the assisted Factory, so navigation supplies navKey and Hilt injects the rest;
 * navKey.addressPosition seeds the first displayed page.
 */
@HiltViewModel(assistedFactory = RouteDestinationScreenViewModel.Factory::class)
class RouteDestinationScreenViewModel @AssistedInject constructor(
    @Assisted val navKey: RouteFeatureNavKeys.RouteDestination,
    private val observeCurrentRoute: ObserveCurrentRoute,
    observeRouteAddressesInGeofenceZone: ObserveRouteAddressesInGeofenceZone,
    internal val getAvailableAddressBulkActions: GetAvailableAddressBulkActions,
    private val dateTimeFormatter: DateTimeFormatter,
    internal val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    internal val routeUiActionHandler: RouteUiActionHandler,
    internal val routeAddressUiActionHandler: RouteAddressUiActionHandler,
    internal val handleAddressBulkActionUiAction: HandleAddressBulkActionUiAction,
    observeCurrentLocation: ObserveCurrentLocation,
    private val uiEffectHandler: UiEffectHandler,
) : ViewModel() {

    /**
     * One pager page per bundled address. previousAddress is the starting address of the preceding
     * bundle, or null on the first page, and is used only to compute a round-trip depot's time in
     * getAddressesMetrics.
     */
    class DestinationPage(
        val bundle: BundledAddress,
        val previousAddress: Address?,
    )

    /**
     * One batch of input for building every page: the route, geofence matches, next-to-visit
     * address, set-status title and bulk-action snapshot are fetched once per route emission by
     * prepareDestinationPages, then shared by every buildPage call.
     */
    class DestinationPages(
        val route: Route,
        val addressListInGeofenceZone: List<Address>,
        val nextToVisitAddressWithIndex: IndexedValue<Address>?,
        val setStatusButtonTitle: String,
        val bulkActionsSnapshot: AddressBulkActionsSnapshot,
        val pages: List<DestinationPage>,
    )

    /**
     * Index of the page the user is viewing, starting at the nav key's position or 0. The map
     * reads it as its highlighted position, and each hydration reads it once, when it starts, to
     * choose which pages to build first.
     */
    internal val currentDisplayedAddressPositionFlow =
        MutableStateFlow(navKey.addressPosition ?: 0)
    internal var nbAddressWithoutStatus = -1
    /**
     * Route status from the first route that passes the non-null and non-empty filters, set once.
     * isRouteStatusUpdatedToState compares later statuses against it, so a route that was already
     * COMPLETED on arrival never reports a change to completed.
     */
    private var initialRouteStatus: Route.Status? = null
    /**
     * Stays true until markRouteDataLoaded runs after the first list is published, including an
     * empty list.
     */
    private val isLoadingFlow = MutableStateFlow(true)
    /**
     * first is whether street view is preferred for the address image, second is the map type;
     * these defaults hold until the init block loads the stored preferences.
     */
    private val isAddressImageInStreetViewAndMapTypeFlow = MutableStateFlow(
        Pair(true, MapType.NORMAL),
    )
    /**
     * Written by prepareDestinationPages from the chosen next-to-visit index, or 0 when there is
     * none. getNextToVisitAddress reads the previous value back as its fallback before that write
     * happens.
     */
    internal val nextToVisitAddressPositionFlow = MutableStateFlow(0)
    /**
     * True at start and whenever the order of address ids changes; it is passed through to
     * MapUiState.shouldCenterMap.
     */
    internal val shouldCenterMapFlow = MutableStateFlow(true)
    /**
     * Hash of the ordered address ids from the last route emission, null before the first, used to
     * detect reordering.
     */
    internal var previousRouteAddressOrderHash: Int? = null
    /**
     * One-shot guard so the loading flag is cleared only by the first publish.
     */
    private var isRouteDataLoadedFirstTime = false
    private var lastSelectedAddressIdToVisit: Long? = null
    internal var routeAddressIndexToActualPositionMap = mutableMapOf<Int, Int>()

    /**
     * Loads both stored preferences in one coroutine; the update lambda ignores the current pair
     * and replaces both values.
     */
    init {
        viewModelScope.launch {
            isAddressImageInStreetViewAndMapTypeFlow.update { current ->
                Pair(
                    routeFeatureModuleProvider.isStreetViewPreferredForAddress(),
                    routeFeatureModuleProvider.getRoutePreviewMapType(),
                )
            }
        }
    }

    /**
     * Raw page list, written as soon as a batch is prepared and before hydration. The map builds
     * its markers from it, so markers follow route changes without waiting for item hydration.
     */
    internal val destinationPagesFlow = MutableStateFlow(emptyList<DestinationPage>())

    /**
     * Written from the hydration coroutine on Dispatchers.Default and read when the next hydration
     * starts, so the field is volatile. It holds the last emitted list so a new batch can reuse
     * items for pages it has not rebuilt yet.
     */
    @Volatile
    internal var lastPublishedPages: List<AddressItemUiState> = emptyList()

    /**
     * Route emissions pass only when non-null, non-empty and different from the previous one, then
     * combine with the geofence list into a DestinationPages batch. flatMapLatest cancels a
     * hydration still running when a newer batch arrives, so chunks from older data stop being
     * sent. Upstream keeps running for 5000 ms after the last collector leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val addressItemUiStateFlow: StateFlow<List<AddressItemUiState>> =
        combine(
            observeCurrentRoute()
                .filterNotNull()
                .filter { route -> route.addresses.isNotEmpty() }
                .distinctUntilChanged()
                .onEach { route ->
                    viewModelScope.launch {
                        // A reordered route recenters the map
                        val routeAddressOrderHash = route.addresses.map { address -> address.id }.hashCode()
                        // Example: ids [3, 5, 7] becoming [5, 3, 7] give different list hashes and
                        // recenter the map, while a status change that keeps the same ids in the
                        // same order does not.
                        if (previousRouteAddressOrderHash != routeAddressOrderHash) {
                            previousRouteAddressOrderHash = routeAddressOrderHash
                            shouldCenterMapFlow.value = true
                        }
                    }
                    // Only the first route that passes the filters sets this; later emissions
                    // leave it unchanged.
                    if (initialRouteStatus == null) {
                        initialRouteStatus = route.status
                    }
                },
            observeRouteAddressesInGeofenceZone(),
        ) { route, addressListInGeofenceZone ->
            prepareDestinationPages(
                route = route,
                addressListInGeofenceZone = addressListInGeofenceZone,
            )
        }
            .flatMapLatest { destinationPages -> hydratePagesFlow(destinationPages) }
            .flowOn(Dispatchers.Default)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList<AddressItemUiState>(),
            )

    /**
     * Map type and map id are read once each time collection starts. Later changes made through
     * toggleAddressImageViewMode reach uiState.mapType but not this MapUiState.mapType. The
     * displayed page index is passed as nextToVisitAddressPosition.
     */
    private val mapUiStateFlow: StateFlow<MapUiState> =
        flow {
            val mapType = routeFeatureModuleProvider.getRoutePreviewMapType()
            val nrvMapId = routeFeatureModuleProvider.nrvMapId
            val combinedMapStateFlow = combine(
                currentDisplayedAddressPositionFlow,
                destinationPagesFlow,
                shouldCenterMapFlow,
                observeCurrentLocation(useForLiveUpdates = true),
            ) { currentAddressPosition, pages, shouldCenterMap, currentLocation ->
                MapUiState(
                    clusteredAddressItemUiState = pages.map { page -> MapClusterAddressItemUiState(page.bundle.startingAddress, index = page.bundle.startingAddress.indexInRoute) },
                    currentLocation = LatLng(currentLocation.latitude, currentLocation.longitude),
                    mapType = mapType,
                    nextToVisitAddressPosition = currentAddressPosition,
                    shouldCenterMap = shouldCenterMap,
                    nrvMapId = nrvMapId,
                )
            }
            // Keeps this flow collecting the combined map inputs for as long as it is collected.
            emitAll(combinedMapStateFlow)
        }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = MapUiState(
                    nrvMapId = routeFeatureModuleProvider.nrvMapId,
                ),
            )

    /**
     * Pairs the displayed and next-to-visit positions so uiState combines five flows. The same
     * flow is exposed through getAddressPositionPairFlow.
     */
    private val addressPositionPairFlow = combine(
        currentDisplayedAddressPositionFlow,
        nextToVisitAddressPositionFlow,
    ) { currentAddressPosition, nextAddressPosition ->
        currentAddressPosition to nextAddressPosition
    }

    /**
     * The route is read synchronously through currentValue whenever any of the five inputs emits,
     * so the completed flag and address count follow the latest route even when only a position
     * changed.
     */
    internal val uiState: StateFlow<RouteDestinationScreenUiState> = combine(
        addressItemUiStateFlow,
        isLoadingFlow,
        isAddressImageInStreetViewAndMapTypeFlow,
        addressPositionPairFlow,
        mapUiStateFlow,
    ) { items, isLoading, isAddressImageInStreetViewAndMapType, addressPairPosition, mapUiState ->
        val (currentAddressPosition, nextAddressPosition) = addressPairPosition
        val route = observeCurrentRoute.currentValue()
        // True only after the status moves from its first-seen value to COMPLETED while this
        // ViewModel is alive.
        val isRouteCompleted = route.isRouteStatusUpdatedToState(
            status = Route.Status.COMPLETED,
        )
        RouteDestinationScreenUiState(
            addressItemUiStateList = items,
            isLoading = isLoading,
            currentDisplayedAddressPosition = currentAddressPosition,
            isAddressImageInMapMode = !isAddressImageInStreetViewAndMapType.first,
            nextToVisitAddressPosition = nextAddressPosition,
            nbTotalAddresses = route?.nbAddressesWithoutDepot ?: 0,
            mapType = isAddressImageInStreetViewAndMapType.second,
            isRouteStatusUpdatedToFinishState = isRouteCompleted,
            mapUiState = mapUiState,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = RouteDestinationScreenUiState(
            isLoading = true,
            currentDisplayedAddressPosition = navKey.addressPosition ?: 0,
            mapUiState = MapUiState(
                nrvMapId = routeFeatureModuleProvider.nrvMapId,
            ),
        ),
    )

    /**
     * Runs on Dispatchers.Default and has two side effects before it returns: it updates
     * nextToVisitAddressPositionFlow and destinationPagesFlow. The position and the map markers
     * therefore change before any item is hydrated.
     */
    private suspend fun prepareDestinationPages(
        route: Route,
        addressListInGeofenceZone: List<Address>,
    ): DestinationPages = withContext(Dispatchers.Default) {
        val bundledAddresses = route.addressListAsBundled
        // A route with no bundles gives an empty batch, which hydratePagesFlow publishes as an
        // empty list while marking the data loaded.
        if (bundledAddresses.isEmpty()) return@withContext emptyDestinationPages(route = route)

        // The fallback inside getNextToVisitAddress uses the position stored by the previous
        // batch, because the write below has not happened yet.
        val nextToVisitAddressWithIndex = getNextToVisitAddress(
            route = route,
            isSetStatusAndMarkVisitedHiddenForUser = routeFeatureModuleProvider
                .isSetStatusOrMarkArrivedHiddenForUser(),
        )
        nextToVisitAddressPositionFlow.value = nextToVisitAddressWithIndex?.index ?: 0
        // Example: bundles [A, B, C] give pages (A, null), (B, A.startingAddress) and (C,
        // B.startingAddress).
        val pages = bundledAddresses.mapIndexed { pageIndex, bundledAddress ->
            DestinationPage(
                bundle = bundledAddress,
                previousAddress = bundledAddresses.getOrNull(pageIndex - 1)?.startingAddress,
            )
        }
        destinationPagesFlow.value = pages
        // The set-status title and the bulk-action snapshot are fetched once here and shared by
        // every page in this batch.
        DestinationPages(
            route = route,
            addressListInGeofenceZone = addressListInGeofenceZone,
            nextToVisitAddressWithIndex = nextToVisitAddressWithIndex,
            setStatusButtonTitle = routeFeatureModuleProvider.getSetStatusButtonTitle(),
            bulkActionsSnapshot = getAvailableAddressBulkActions.snapshot(),
            pages = pages,
        )
    }

    /**
     * Clears the map markers as well and leaves the title empty with no next-to-visit address; the
     * route and a fresh bulk-action snapshot are still carried.
     */
    internal suspend fun emptyDestinationPages(route: Route): DestinationPages {
        destinationPagesFlow.value = emptyList()
        return DestinationPages(
            route = route,
            addressListInGeofenceZone = emptyList(),
            nextToVisitAddressWithIndex = null,
            setStatusButtonTitle = "",
            bulkActionsSnapshot = getAvailableAddressBulkActions.snapshot(),
            pages = emptyList(),
        )
    }

    /**
     * Uses channelFlow so the loop can send several lists from one hydration, and ensureActive
     * lets a flatMapLatest cancellation stop the loop between pages.
     */
    internal fun hydratePagesFlow(destinationPages: DestinationPages): Flow<List<AddressItemUiState>> {
        return channelFlow {
            val pages = destinationPages.pages

            if (pages.isEmpty()) {
                publishPages(emptyList())
                markRouteDataLoaded()
                return@channelFlow
            }

            // Snapshot of the previous batch's items keyed by pageKey, taken once at the start,
            // used to fill pages this batch has not rebuilt yet.
            val existingByKey = lastPublishedPages.associateBy { itemUiState -> itemUiState.address.pageKey() }

            // Example: size 5 with start 2 gives order [2, 1, 3, 0, 4]. The distances are 0, 1, 1,
            // 2 and 2, and sortedBy keeps ties in ascending index order.
            val order = hydrationOrder(
                size = pages.size,
                startPosition = currentDisplayedAddressPositionFlow.value,
            )

            // Keys are address id plus round-trip flag, the same key used by existingByKey, so a
            // rebuilt page replaces its old item.
            val hydratedByKey = hashMapOf<Pair<Long, Boolean>, AddressItemUiState>()

            for (i in order.indices) {
                ensureActive()
                val pageToHydrate = order[i]
                val key = pages[pageToHydrate].bundle.startingAddress.pageKey()
                hydratedByKey[key] = destinationPages.buildPage(pageToHydrate)

                // Publish after every full chunk and once all pages are hydrated
                if (hydratedByKey.size % PAGE_HYDRATION_CHUNK_SIZE != 0 && i != order.lastIndex) {
                    continue
                }

                // The list always follows route page order, not hydration order. A page not
                // hydrated yet reuses the item from the previous publish with the same key. If any
                // page has neither, the early publish is skipped, so every publish matches pages.
                val pageItems = pages.mapNotNull { page ->
                    val pageKey = page.bundle.startingAddress.pageKey()
                    hydratedByKey[pageKey] ?: existingByKey[pageKey]
                }
                // On a first load existingByKey is empty, so only the final attempt can have every
                // page and be published. Later batches can publish early because older items fill
                // the gaps.
                if (pageItems.size != pages.size) {
                    continue
                }
                // The first list that gets published, full or empty, is also the one that clears
                // the loading flag.
                publishPages(pageItems)
                markRouteDataLoaded()
            }
        }
    }

    /**
     * Builds the item for one page index using the batch-wide values stored in this
     * DestinationPages.
     */
    private suspend fun DestinationPages.buildPage(position: Int): AddressItemUiState {
        val page = pages[position]
        return page.bundle.asAddressItemUiState(
            route = route,
            nextToVisitAddressWithIndex = nextToVisitAddressWithIndex,
            addressListInGeofenceZone = addressListInGeofenceZone,
            previousAddress = page.previousAddress,
            setStatusButtonTitle = setStatusButtonTitle,
            bulkActionsSnapshot = bulkActionsSnapshot,
        )
    }

    /**
     * Stores the list before sending it, so the next hydration takes as its reuse source exactly
     * what was last handed to the channel.
     */
    private suspend fun SendChannel<List<AddressItemUiState>>.publishPages(
        addressItemUiStateList: List<AddressItemUiState>,
    ) {
        lastPublishedPages = addressItemUiStateList
        send(addressItemUiStateList)
    }

    // Pages closest to the start position are hydrated first
    internal fun hydrationOrder(size: Int, startPosition: Int): List<Int> {
        // Returns every index from 0 until size once; size 0 gives an empty list.
        return (0 until size).sortedBy { position -> abs(position - startPosition) }
    }

    /**
     * The round-trip flag is part of the key, so entries with the same id and a different flag
     * count as separate pages.
     */
    private fun Address.pageKey(): Pair<Long, Boolean> {
        return id to isDepotAddressInRoundTrip
    }

    /**
     * Works out what the bundle's starting address can do from its available bulk actions, picks
     * the view mode, then chooses the main footer button. The route's start or end depot takes
     * route-level actions and every other stop takes stop-level actions. Finally it adjusts the
     * button label, filters the actions for bundles and adds the metrics.
     */
    private suspend fun BundledAddress.asAddressItemUiState(
        route: Route,
        nextToVisitAddressWithIndex: IndexedValue<Address>?,
        addressListInGeofenceZone: List<Address>,
        previousAddress: Address?,
        setStatusButtonTitle: String,
        bulkActionsSnapshot: AddressBulkActionsSnapshot,
    ): AddressItemUiState {
        val address = startingAddress
        val bulkActionsUi = bulkActionsSnapshot.actionsFor(
            address = address,
            isForBundleGroup = address.isInBundleGroup,
        ).asGroupedBulkActionMenuUiState()
        // These three flags come from the grouped menu, so a button such as Arrived or Set status
        // is offered only when the matching bulk action is available for this address.
        val bundledAddressHasNavigateAction = bulkActionsUi.any { group ->
            group.items.any { item -> item.id == AddressBulkAction.NAVIGATE }
        }
        val bundledAddressHasArrivalAction = bulkActionsUi.any { group ->
            group.items.any { item -> item.id == AddressBulkAction.ARRIVED }
        }
        val bundledAddressCanHandleAddressStatus = bulkActionsUi.any { group ->
            group.items.any { item ->
                item.id == AddressBulkAction.MARK_AS_COMPLETED ||
                    item.id == AddressBulkAction.MARK_AS_SKIPPED ||
                    item.id == AddressBulkAction.MARK_AS_FAILED ||
                    item.id == AddressBulkAction.CLEAR_STATUS
            }
        }
        // A depot that is not the round-trip return is the route's start or end point; such items
        // get route buttons (start, load, finish, resume) instead of stop buttons.
        val isStartOrEndDepot = address.isDepot && !address.isDepotAddressInRoundTrip
        val addressItemViewMode = getAddressItemViewMode(
            bundledAddress = this,
            nextToVisitAddressWithIndex = nextToVisitAddressWithIndex,
            addressListInGeofenceZone = addressListInGeofenceZone,
            isNavigateEnabled = bundledAddressHasNavigateAction && !isStartOrEndDepot,
        )
        val mainButtonUiState = if (!isStartOrEndDepot) {
            // On a completed route stop buttons are read-only: notes if the address has any,
            // otherwise address info, both styled neutral.
            if (route.isCompleted()) {
                AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                    if (address.hasNotes) {
                        AddressFooterButtonsUiState.MainButtonUiState.Action.OPEN_NOTES
                    } else {
                        AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO
                    },
                ).copy(style = VelteZaButtonStyle.NEUTRAL)
            } else {
                when (addressItemViewMode) {
                    is AddressItemUiState.ViewMode.Nearby -> {
                        // For Nearby stops the title is kept only for SET_STATUS. Priority runs
                        // from Arrived for an unvisited stop, to Set status while some address in
                        // the bundle still has no status, to address info.
                        var mainButtonTitle = setStatusButtonTitle
                        val action = if (!addressItemViewMode.isVisited && bundledAddressHasArrivalAction) {
                            mainButtonTitle = ""
                            AddressFooterButtonsUiState.MainButtonUiState.Action.ARRIVED
                        } else if (bundledAddressCanHandleAddressStatus && !allAddressHasStatus()) {
                            AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS
                        } else {
                            mainButtonTitle = ""
                            AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO
                        }
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(action, mainButtonTitle)
                    }

                    is AddressItemUiState.ViewMode.NextToVisit -> when {
                        // A visited next stop that can still take a status offers Set status. A
                        // bundle offers its destinations list instead, and a single stop shows
                        // neutral address info.
                        address.isVisited && bundledAddressCanHandleAddressStatus && !allAddressHasStatus() ->
                            AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                                AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS,
                                setStatusButtonTitle,
                            )

                        address.isInBundleGroup ->
                            AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                                AddressFooterButtonsUiState.MainButtonUiState.Action.VIEW_DESTINATIONS,
                            )

                        else ->
                            AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                                AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO,
                            ).copy(style = VelteZaButtonStyle.NEUTRAL)
                    }

                    is AddressItemUiState.ViewMode.PendingStop -> when {
                        // A pending stop offers Set status only when visited and still missing
                        // statuses; otherwise it jumps back to the current stop.
                        address.isVisited && bundledAddressCanHandleAddressStatus && !allAddressHasStatus() ->
                            AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                                AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS,
                                setStatusButtonTitle,
                            )

                        else ->
                            AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                                AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT,
                            )
                    }

                    is AddressItemUiState.ViewMode.StatusAssigned ->
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT,
                        ).copy(style = VelteZaButtonStyle.NEUTRAL)
                }
            }
        } else {
            // Branch order matters: completed resumes, then finish when every address has a status
            // or, without enhanced features, every address was reached by navigation. Then an
            // unstarted route loads or starts depending on preloading, else it goes to the current
            // stop. Example: a started route with all statuses set gets FINISH_ROUTE.
            val allAddressesHaveStatus = route.allAddressesHaveStatus()
            val hasEnhancedFeatures = routeFeatureModuleProvider.hasAccessToEnhancedFeatures()
            val allAddressesReachedByNavigation = route.allAddressesReachedByNavigation()
            val requiresPreloading = routeFeatureModuleProvider.requiresPreloadingBeforeRouteStarted()
            val action = when {
                route.isCompleted() -> AddressFooterButtonsUiState.MainButtonUiState.Action.RESUME_ROUTE

                !route.isCompleted() &&
                    (
                        allAddressesHaveStatus ||
                            (
                                !hasEnhancedFeatures &&
                                    allAddressesReachedByNavigation
                                )
                        ) ->
                    AddressFooterButtonsUiState.MainButtonUiState.Action.FINISH_ROUTE

                !route.isStarted() && requiresPreloading ->
                    AddressFooterButtonsUiState.MainButtonUiState.Action.START_LOADING

                !route.isStarted() && !requiresPreloading ->
                    AddressFooterButtonsUiState.MainButtonUiState.Action.START_ROUTE

                else -> AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT
            }
            // Route buttons are accented except on a completed route.
            AddressFooterButtonsUiState.MainButtonUiState.fromAction(action).copy(
                style = if (route.isCompleted()) VelteZaButtonStyle.NEUTRAL else VelteZaButtonStyle.ACCENT,
            )
        }
        // Example: GO_TO_CURRENT with a non-depot next stop at index 4 shows the suffix " (4)".
        // With no next stop, or a depot as next stop, the text switches to go to origin with no
        // suffix.
        val isGoToCurrentAction = mainButtonUiState.action ==
            AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT
        val isGoToOrigin = isGoToCurrentAction &&
            (nextToVisitAddressWithIndex == null || nextToVisitAddressWithIndex.value.isDepot)
        val goToCurrentLabel = if (isGoToCurrentAction && !isGoToOrigin && nextToVisitAddressWithIndex != null) {
            " (${nextToVisitAddressWithIndex.index})"
        } else {
            ""
        }
        val mainButtonTextResId = if (isGoToOrigin) {
            R.string.btn_go_to_origin
        } else {
            mainButtonUiState.textResId
        }
        // Bundled addresses only keep the actions that apply to the whole bundle
        val bundleGroupActionIds = listOf(
            AddressBulkAction.ARRIVED,
            AddressBulkAction.UNMARK_ARRIVED,
            AddressBulkAction.NAVIGATE,
        )
        // For bundles each group keeps only the bundle-wide actions and empty groups are dropped;
        // single addresses keep every group as it is.
        val filteredBulkActionsUi = bulkActionsUi.mapNotNull { group ->
            if (address.isInBundleGroup) {
                val items = group.items.filter { item -> bundleGroupActionIds.contains(item.id) }
                if (items.isNotEmpty()) group.copy(items) else null
            } else {
                group
            }
        }
        // The same filtered groups go into the footer and into the item's own bulkActionGroups.
        val footerButtonsUiState = AddressFooterButtonsUiState(
            mainButtonUiState = mainButtonUiState.copy(
                textResId = mainButtonTextResId,
                extraText = goToCurrentLabel,
            ),
            bulkActionGroups = filteredBulkActionsUi,
        )
        val addressesMetrics = getAddressesMetrics(
            route = route,
            previousAddress = previousAddress,
            address = address,
        )
        return AddressItemUiState(
            address = address,
            bulkActionGroups = filteredBulkActionsUi,
            metrics = addressesMetrics,
            viewMode = addressItemViewMode,
            addressFooterButtonsUiState = footerButtonsUiState,
            isLoading = false,
        )
    }

    /**
     * Precedence: when every address in the bundle has a status and the starting address has one,
     * that status decides the mode. Otherwise a non-depot start inside the geofence zone is
     * Nearby, a bundle containing the next-to-visit id is NextToVisit, and anything else is
     * pending. Example: a bundle that is both nearby and next to visit shows as Nearby.
     */
    private fun getAddressItemViewMode(
        bundledAddress: BundledAddress,
        nextToVisitAddressWithIndex: IndexedValue<Address>?,
        addressListInGeofenceZone: List<Address>,
        isNavigateEnabled: Boolean = false,
    ): AddressItemUiState.ViewMode {
        val startingAddress = bundledAddress.startingAddress
        val status = startingAddress.status
        val nextAddressToVisit = nextToVisitAddressWithIndex?.value
        // status is nullable; once it is non-null the when covers all three statuses, so no else
        // branch is needed.
        if (bundledAddress.allAddressHasStatus() && status != null) {
            val statusType = when (status) {
                Address.Status.SKIPPED -> StatusBoxUiType.SKIPPED
                Address.Status.FAILED -> StatusBoxUiType.FAILED
                Address.Status.COMPLETED -> StatusBoxUiType.COMPLETED
            }
            return AddressItemUiState.ViewMode.StatusAssigned(statusType)
        }

        return when {
            addressListInGeofenceZone.any { it.id == startingAddress.id } &&
                !startingAddress.isDepot -> {
                AddressItemUiState.ViewMode.Nearby(
                    isVisited = startingAddress.isVisited,
                    isNavigateButtonVisible = isNavigateEnabled && !startingAddress.isVisited,
                )
            }

            // With no next-to-visit address the compared id is null, which no Long id equals, so
            // the bundle falls through to PendingStop.
            bundledAddress.addresses.any { it.id == nextAddressToVisit?.id } -> {
                AddressItemUiState.ViewMode.NextToVisit(
                    isNavigateButtonVisible = isNavigateEnabled && !startingAddress.isVisited,
                )
            }

            else -> AddressItemUiState.ViewMode.PendingStop()
        }
    }

    /**
     * A start or end depot gets a single route-time metric. Any other address gets up to three
     * metrics: time window, ETA or arrival time with a late suffix, and service time.
     */
    private fun getAddressesMetrics(
        route: Route,
        previousAddress: Address?,
        address: Address,
    ): List<RouteAddressMetricUiState> {
        // Same test as isStartOrEndDepot in asAddressItemUiState, so both functions treat the same
        // addresses as route endpoints.
        val isRoundTripDepotAddress = address.isDepot && !address.isDepotAddressInRoundTrip
        val isAddressCompleted = address.isVisited && !address.isDepotAddressInRoundTrip
        // A visited stop shows its actual visit time and a round-trip return depot shows the
        // previous stop's departure plus its driving time. Missing previous values count as 0, and
        // every other stop shows its dynamic ETA. Example: a departure at t ms plus 900000 ms of
        // driving shows t + 900000.
        val metricDynamicDepartureTimeInMillis = when {
            isAddressCompleted -> address.lastVisitedTimeInMillis
            address.isDepotAddressInRoundTrip -> {
                (previousAddress?.dynamicEstimatedDepartureTimeInMillis ?: 0L) +
                    (previousAddress?.drivingTimeToNextDestinationInMillis ?: 0L)
            }
            else -> address.dynamicEstimatedArrivalTimeInMillis
        }
        val dynamicArrivalFormatted = with(dateTimeFormatter) {
            metricDynamicDepartureTimeInMillis.formattedDateTimeAdaptive(
                showDateAlways = true,
            )
        }
        // Any estimate strictly later than the projected arrival counts as late. The offset is
        // shown as a duration, and on time or early shows nothing.
        val isLateArrivalMoreThan1Minute =
            address.dynamicEstimatedArrivalTimeInMillis > address.projectedArrivalTimeInMillis
        // Example: an estimate of 1200000 ms against a projected 1000000 ms gives an offset of
        // 200000 ms, which is formatted and shown after " +" in error style.
        val timeOffset =
            (address.dynamicEstimatedArrivalTimeInMillis - address.projectedArrivalTimeInMillis).milliseconds
        val lateArrivalFormatted = (
            if (isLateArrivalMoreThan1Minute) {
                timeOffset.formattedDurationUiText()
            } else {
                null
            }
            ) ?: UiText.of("")
        val isServiceTimeVisible = address.serviceTimeInMillis > 0 && !address.isInBundleGroup
        val timeWindowStart1InMillis = address.timeWindowStart1InMillis ?: 0L
        val timeWindowEnd1InMillis = address.timeWindowEnd1InMillis ?: 0L
        // A missing bound is treated as 0, which hides the window; both bounds must be positive to
        // show it.
        val isTimeWindowVisible = timeWindowStart1InMillis > 0 && timeWindowEnd1InMillis > 0
        val serviceTimeFormatted = address.serviceTimeInMillis.milliseconds.formattedDurationUiText()
        // The window text is always built. The end is formatted relative to the start through
        // startTimeOffset, and showDayOffsetSuperscript is set on both ends.
        val timeWindowFormatted = with(dateTimeFormatter) {
            address.timeWindowStart1InMillis.formattedDateTimeAdaptive(
                showDateAlways = true,
                showDayOffsetSuperscript = true,
            ) + UiText.of("\u202F-\u202F") +
                address.timeWindowEnd1InMillis.formattedDateTimeAdaptive(
                    showDateAlways = true,
                    showDayOffsetSuperscript = true,
                    startTimeOffset = address.timeWindowStart1InMillis,
                )
        }

        // The depot's label and time come from the route state, and its late suffix comes from the
        // route's last address instead of this one.
        if (isRoundTripDepotAddress) {
            val startOrEndTimeMetric = RouteAddressMetricUiState(
                label = route.getTimeLabelText(),
                styledTextList = buildList {
                    add(
                        RouteAddressMetricUiState.StyledTextPart(
                            text = route.getStartOrEndTimeText(),
                        ),
                    )
                    route.getLateArrivalTimeText()
                        .takeIf { it.isNotEmpty }
                        ?.also { lateArrivalTime ->
                            add(
                                RouteAddressMetricUiState.StyledTextPart(
                                    text = UiText.of(" +") + lateArrivalTime,
                                    style = RouteAddressMetricUiState.StyledTextStyle.Error,
                                ),
                            )
                        }
                },
            )
            return buildList { add(startOrEndTimeMetric) }
        }
        // Metric order is fixed: time window, then ETA or arrival, then service time.
        return buildList {
            if (isTimeWindowVisible) {
                add(
                    RouteAddressMetricUiState(
                        label = UiText.Resource(R.string.metric_time_window),
                        text = timeWindowFormatted,
                    ),
                )
            }
            add(
                RouteAddressMetricUiState(
                    label = UiText.Resource(
                        if (isAddressCompleted) R.string.metric_arrived else R.string.metric_eta,
                    ),
                    styledTextList = buildList {
                        add(
                            RouteAddressMetricUiState.StyledTextPart(
                                text = dynamicArrivalFormatted,
                            ),
                        )
                        lateArrivalFormatted
                            .takeIf { it.isNotEmpty }
                            ?.also { lateArrivalTime ->
                                add(
                                    RouteAddressMetricUiState.StyledTextPart(
                                        text = UiText.of(" +") + lateArrivalTime,
                                        style = RouteAddressMetricUiState.StyledTextStyle.Error,
                                    ),
                                )
                            }
                    },
                ),
            )
            if (isServiceTimeVisible) {
                add(
                    RouteAddressMetricUiState(
                        label = UiText.Resource(R.string.metric_service_time),
                        text = serviceTimeFormatted,
                    ),
                )
            }
        }
    }

    /**
     * Started is checked before completed, and getStartOrEndTimeText uses the same order, so the
     * label and the time it describes always match.
     */
    private fun Route.getTimeLabelText(): UiText {
        return when {
            isStarted() -> {
                UiText.Resource(R.string.route_finishing_label)
            }

            isCompleted() -> {
                UiText.Resource(R.string.route_finished_label)
            }

            else -> {
                UiText.Resource(R.string.route_starting_label)
            }
        }
    }

    /**
     * Started shows the predicted end, completed shows the recorded end, otherwise the planned
     * start.
     */
    private fun Route.getStartOrEndTimeText(): UiText {
        return when {
            isStarted() -> {
                with(dateTimeFormatter) {
                    predictedEndTimeInMillis.formattedDateTimeAdaptive()
                }
            }

            isCompleted() -> {
                with(dateTimeFormatter) {
                    endTimestampInMillis.formattedDateTimeAdaptive()
                }
            }

            else -> {
                with(dateTimeFormatter) {
                    startTimestampInMillis.formattedDateTimeAdaptive()
                }
            }
        }
    }

    /**
     * A null route or an empty address list gives an empty text. Otherwise the last address's
     * offset is shown only when its estimate is strictly later than projected and the formatted
     * text is not empty.
     */
    private fun Route?.getLateArrivalTimeText(): UiText {
        val lastAddress = this?.addresses?.lastOrNull() ?: return UiText.empty()
        val isLateArrivalMoreThan1Minute =
            lastAddress.dynamicEstimatedArrivalTimeInMillis >
            lastAddress.projectedArrivalTimeInMillis
        val timeOffset =
            (
                lastAddress.dynamicEstimatedArrivalTimeInMillis -
                    lastAddress.projectedArrivalTimeInMillis
                ).milliseconds
        val lateArrivalTime = timeOffset.formattedDurationUiText()
        return lateArrivalTime
            .takeIf { isLateArrivalMoreThan1Minute && it.isNotEmpty }
            ?: UiText.empty()
    }

    /**
     * Prefers the route's own choice of next address. If that is null, it falls back to the
     * address at the stored position in route.addresses, and returns null when that position is
     * out of range.
     */
    internal fun getNextToVisitAddress(
        route: Route,
        isSetStatusAndMarkVisitedHiddenForUser: Boolean,
    ): IndexedValue<Address>? {
        val nextToVisitAddressPosition = nextToVisitAddressPositionFlow.value
        val destinationFragmentSelectedAddress =
            route.addresses.getOrNull(nextToVisitAddressPosition)?.let { address ->
                IndexedValue(
                    index = nextToVisitAddressPosition,
                    value = address,
                )
            }
        return route.getNextToVisitAddress(
            isSetStatusAndMarkVisitedHiddenForUser = isSetStatusAndMarkVisitedHiddenForUser,
        ) ?: destinationFragmentSelectedAddress
    }

    /**
     * Example: first seen as STARTED and now COMPLETED gives true. First seen as COMPLETED, or no
     * route seen yet, gives false.
     */
    private fun Route?.isRouteStatusUpdatedToState(
        status: Route.Status,
    ): Boolean {
        val currentState = this?.status
        return when {
            initialRouteStatus == null -> false

            currentState != initialRouteStatus &&
                currentState == status -> true

            else -> false
        }
    }

    /**
     * Each event runs as its own OnUiEventAction in viewModelScope; the returned Job lets callers
     * wait for it or cancel it.
     */
    fun onUiEvent(event: RouteDestinationScreenUiEvent): Job = viewModelScope.launch {
        OnUiEventAction(event, this@RouteDestinationScreenViewModel)(this)
    }

    /**
     * The map reacts at once; hydration only reads the new position when the next batch starts.
     */
    fun selectAddressPosition(position: Int) {
        currentDisplayedAddressPositionFlow.update { position }
    }

    /**
     * Every handled action is launched in viewModelScope so the click returns immediately. The
     * actions mapped to Unit do nothing here, SET_STATUS sends the MARK_AS_COMPLETED bulk action,
     * and VIEW_DESTINATIONS raises the same event as ADDRESS_INFO.
     */
    internal fun onAddressFooterMainButtonActionClicked(
        address: Address,
        action: AddressFooterButtonsUiState.MainButtonUiState.Action,
    ) {
        when (action) {
            AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT -> Unit

            AddressFooterButtonsUiState.MainButtonUiState.Action.NAVIGATE -> Unit
            AddressFooterButtonsUiState.MainButtonUiState.Action.ARRIVED -> {
                viewModelScope.launch {
                    handleAddressBulkActionUiAction(
                        address = address,
                        bulkAction = AddressBulkAction.ARRIVED,
                    )
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.CALL_CUSTOMER -> Unit
            AddressFooterButtonsUiState.MainButtonUiState.Action.OPEN_NOTES -> {
                viewModelScope.launch {
                    routeAddressUiActionHandler.handleAction(AddressAction.OpenNotes(address.id))
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO -> onUiEvent(
                RouteDestinationScreenUiEvent.OnClickAddressInfo(address),
            )

            AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS -> {
                viewModelScope.launch {
                    handleAddressBulkActionUiAction(
                        address = address,
                        bulkAction = AddressBulkAction.MARK_AS_COMPLETED,
                    )
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.CLEAR_STATUS -> Unit

            AddressFooterButtonsUiState.MainButtonUiState.Action.START_ROUTE -> {
                viewModelScope.launch {
                    routeUiActionHandler.handleAction(action = RouteAction.StartCurrentRoute)
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.START_LOADING -> {
                viewModelScope.launch {
                    routeUiActionHandler.handleAction(action = RouteAction.LoadMoreIntoCurrentRoute)
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.RESUME_ROUTE -> {
                viewModelScope.launch {
                    routeUiActionHandler.handleAction(action = RouteAction.ResumeCurrentRoute)
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.FINISH_ROUTE -> {
                viewModelScope.launch {
                    routeUiActionHandler.handleAction(
                        action = RouteAction.FinishCurrentRoute(),
                    )
                }
            }

            AddressFooterButtonsUiState.MainButtonUiState.Action.VIEW_DESTINATIONS -> onUiEvent(
                RouteDestinationScreenUiEvent.OnClickAddressInfo(address),
            )
        }
    }

    fun getUiState(): StateFlow<RouteDestinationScreenUiState> = uiState
    fun getAddressPositionPairFlow(): Flow<Pair<Int, Int>> = addressPositionPairFlow

    /**
     * Flips only the street-view preference and persists the new value inside the update; the map
     * type in second is kept.
     */
    internal fun toggleAddressImageViewMode(): Job = viewModelScope.launch {
        isAddressImageInStreetViewAndMapTypeFlow.update { oldState ->
            val shouldPreferStreetViewForAddress = !oldState.first
            routeFeatureModuleProvider.updateAddressImagePreference(shouldPreferStreetViewForAddress)
            oldState.copy(first = shouldPreferStreetViewForAddress)
        }
    }

    /**
     * Later publishes never set loading back to true, because the flag is never reset.
     */
    internal fun markRouteDataLoaded() {
        if (isRouteDataLoadedFirstTime) {
            return
        }
        isLoadingFlow.value = false
        isRouteDataLoadedFirstTime = true
    }

    private companion object {
        /**
         * Number of newly built pages between publish attempts in hydratePagesFlow.
         */
        const val PAGE_HYDRATION_CHUNK_SIZE = 32
    }

    /**
     * Hilt uses this factory to pass the navigation key into the constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(navKey: RouteFeatureNavKeys.RouteDestination): RouteDestinationScreenViewModel
    }
}
