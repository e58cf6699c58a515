/*
 * Drives a screen that lists one group of addresses from the current route and shows them on a
 * map. The current route and the addresses inside the geofence zone are combined into a list of
 * address item states. For each address, that list holds a view mode and a footer main button. The
 * list, a map-centering flag and the live device location are then folded into a map state, and
 * the list and map state are merged into `uiState`. UI events enter through `onUiEvent`. They
 * either toggle the centering flag or are turned into an `AddressAction` that is passed to
 * `routeAddressUiActionHandler`. All derived flows stay active for 5 seconds after the last
 * subscriber leaves.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.BundledAddress
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.StatusBoxUiType
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.asGroupedBulkActionMenuUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.isArriveEnabled
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.isNavigateEnabled
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.isSetStatusEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds this ViewModel through the assisted `Factory`. The caller supplies only the nav key,
 * which carries the starting address position; every other dependency is injected.
 */
@HiltViewModel(assistedFactory = BundledDestinationListScreenViewModel.Factory::class)
class BundledDestinationListScreenViewModel @AssistedInject constructor(
    @Assisted val navKey: RouteFeatureNavKeys.BundledDestinationList,
    private val observeCurrentRoute: ObserveCurrentRoute,
    observeCurrentLocation: ObserveCurrentLocation,
    observeRouteAddressesInGeofenceZone: ObserveRouteAddressesInGeofenceZone,
    private val getAvailableAddressBulkActions: GetAvailableAddressBulkActions,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    private val routeAddressUiActionHandler: RouteAddressUiActionHandler,
    private val uiEffectHandler: UiEffectHandler,
) : ViewModel() {

    /**
     * Starts as true. `OnClickCenterMap` sets it to true and `OnClickMyLocation` sets it to false,
     * and each change re-emits the map state with the new `shouldCenterMap`.
     */
    private val shouldCenterMapFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Seeded from the nav key. It is only read through `.value` inside the route mapping, so the
     * shown bundle is reselected on each route emission rather than when this value changes.
     */
    private val bundledDestinationStartingAddressPositionFlow: MutableStateFlow<Int> = MutableStateFlow(navKey.startingAddressPosition)

    /**
     * Builds one item state per address in the bundle, on `Dispatchers.Default`. It reads the
     * route and the bulk actions as one-off snapshots, not as flows, so new values only show up
     * when the combined inputs emit again.
     */
    private suspend fun buildAddressItemUiStateList(
        bundledAddress: BundledAddress,
        addressListInGeofenceZone: List<Address>,
    ): List<AddressItemUiState> = withContext(Dispatchers.Default) {
        // Holds the provider's hidden-for-user flag. Its only use is as the argument to
        // `getNextToVisitAddress` below.
        val isSetStatusAvailableForUser = routeFeatureModuleProvider.isSetStatusOrMarkArrivedHiddenForUser()
        val setStatusMenuItemTitle = routeFeatureModuleProvider.getSetStatusButtonTitle()
        // When there is no current route, this is null, so no address can get the `NextToVisit`
        // mode in this build.
        val nextToVisitAddress = observeCurrentRoute.currentValue()
            ?.getNextToVisitAddress(isSetStatusAvailableForUser)

        // Taken once per build and shared by every address in the loop.
        val availableAddressBulkActions = getAvailableAddressBulkActions.snapshot()

        // The output keeps the size and order of the bundle's `addresses`. Map markers and bounds
        // are later derived from this same list.
        bundledAddress.addresses.map { address ->
            val bulkActions = availableAddressBulkActions.actionsFor(address)
            // The grouped menu is used both to derive the three enabled flags and as the footer's
            // bulk action groups.
            val groupedBulkActionMenuUiState = bulkActions.asGroupedBulkActionMenuUiState()

            val isSetStatusButtonEnabled = groupedBulkActionMenuUiState.isSetStatusEnabled()
            val isArrivedButtonEnabled = groupedBulkActionMenuUiState.isArriveEnabled()
            val isNavigationButtonEnabled = groupedBulkActionMenuUiState.isNavigateEnabled()

            // Navigation availability is passed in so the mode can hide the navigate button for
            // addresses already visited.
            val viewMode = getAddressItemViewMode(
                address,
                nextToVisitAddress?.value,
                addressListInGeofenceZone,
                isNavigationButtonEnabled,
            )

            // Picks the footer main button from the view mode. Inside each mode, the first
            // matching condition wins, so a visited address without a status gets `SET_STATUS`
            // ahead of any other choice.
            val mainButtonUiState = when (viewMode) {
                is AddressItemUiState.ViewMode.Nearby -> when {
                    // `viewMode.isVisited` is copied from `address.isVisited` when the `Nearby`
                    // mode is built. Example: a nearby, visited address with no status and set
                    // status enabled gets a `SET_STATUS` button labelled with the provider's
                    // title.
                    viewMode.isVisited && isSetStatusButtonEnabled && address.status == null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS,
                            configurableTitle = setStatusMenuItemTitle,
                        )
                    }

                    // A visited address that already has a status shows a button derived from that
                    // status.
                    address.isVisited && address.status != null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromStatus(address.status)
                    }

                    // A nearby address not yet visited gets `ARRIVED` when the arrive action is
                    // enabled. It reuses the configurable set-status title.
                    viewMode.isVisited.not() && isArrivedButtonEnabled -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.ARRIVED,
                            configurableTitle = setStatusMenuItemTitle,
                        )
                    }

                    else -> {
                        // Fallback for nearby addresses, using the default style of the
                        // `ADDRESS_INFO` action.
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO,
                        )
                    }
                }

                is AddressItemUiState.ViewMode.NextToVisit -> when {
                    // Same set-status rule as for nearby addresses, but this mode has no arrived
                    // branch. An unvisited next stop falls through to address info.
                    address.isVisited && isSetStatusButtonEnabled && address.status == null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS,
                            configurableTitle = setStatusMenuItemTitle,
                        )
                    }

                    address.isVisited && address.status != null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromStatus(address.status)
                    }

                    else -> {
                        // Outside the `Nearby` mode, the address info fallback is restyled as
                        // neutral.
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO,
                        ).copy(style = VelteZaButtonStyle.NEUTRAL)
                    }
                }

                is AddressItemUiState.ViewMode.PendingStop -> when {
                    address.isVisited && isSetStatusButtonEnabled && address.status == null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS,
                            configurableTitle = setStatusMenuItemTitle,
                        )
                    }

                    // A pending stop that is visited and already has a status shows that status on
                    // its button.
                    address.isVisited && address.status != null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromStatus(address.status)
                    }

                    else -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO,
                        ).copy(style = VelteZaButtonStyle.NEUTRAL)
                    }
                }

                is AddressItemUiState.ViewMode.StatusAssigned -> when {
                    // `StatusAssigned` is only produced when `address.status` is non-null, so this
                    // branch shows the assigned status.
                    address.status != null -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromStatus(address.status)
                    }

                    else -> {
                        AddressFooterButtonsUiState.MainButtonUiState.fromAction(
                            action = AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO,
                        ).copy(style = VelteZaButtonStyle.NEUTRAL)
                    }
                }
            }

            // This screen has no selection, so items get no menu groups; only the footer has them.
            AddressItemUiState(
                address = address,
                bulkActionGroups = emptyList(),
                viewMode = viewMode,

                addressFooterButtonsUiState = AddressFooterButtonsUiState(
                    mainButtonUiState = mainButtonUiState,
                    bulkActionGroups = groupedBulkActionMenuUiState,
                ),
            )
        }
    }

    /**
     * Recomputes the item list whenever either the route bundle or the geofence address list
     * emits. It starts as an empty list until both sources have produced a value.
     */
    private val addressItemUiStateFlow: StateFlow<List<AddressItemUiState>> =
        combine(
            // The bundle that contains the address at the starting position
            observeCurrentRoute().filterNotNull().mapNotNull { route ->
                val addressIndex = bundledDestinationStartingAddressPositionFlow.value
                // Example: with starting position 7, this picks the first bundle containing an
                // address whose `indexInRoute` is 7. If no bundle matches, `mapNotNull` drops the
                // emission and the previous list stays. Bundles without addresses are filtered out
                // next.
                route.addressListAsBundled.firstOrNull { it.addresses.any { it.indexInRoute == addressIndex } }
            }.filter { (it.addresses.isNotEmpty()) },
            observeRouteAddressesInGeofenceZone(),
            ::buildAddressItemUiStateList
        )
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Wrapping the flow in `flow {}` means the map type and map id are read from the provider each
     * time collection starts, not when the ViewModel is built.
     */
    private val mapUiStateFlow: StateFlow<MapUiState> = flow {
        val mapTypeId = routeFeatureModuleProvider.getRoutePreviewMapType()
        // The same `nrvMapId` also seeds the initial map states below, so the map id is known
        // before any address arrives.
        val nrvMapTypeId = routeFeatureModuleProvider.nrvMapId

        // Re-emits on any change to the item list, the centering flag or the live location.
        // Emission only begins once each of the three has produced a value.
        val mapUiStateFlow = combine(
            addressItemUiStateFlow.filterNotNull(),
            shouldCenterMapFlow,
            observeCurrentLocation(useForLiveUpdates = true),
        ) { addressItemUiStateList, shouldCenterMap, currentLocation ->
            val mapMarkersUiStateList = addressItemUiStateList.map { addressItemUiState ->
                MapClusterAddressItemUiState(
                    address = addressItemUiState.address,
                    index = addressItemUiState.address.indexInRoute,
                )
            }

            // Each marker's index is the address's `indexInRoute`, not its position in this list.
            MapUiState(
                shouldCenterMap = shouldCenterMap,
                latLngBounds = addressItemUiStateList
                    .fold<AddressItemUiState, LatLngBounds?>(null) { acc, uiState ->
                        val latLng = LatLng(uiState.address.lat, uiState.address.lng)
                        // The fold grows the bounds one address at a time. Example: addresses at
                        // (1, 1) and (3, 2) give bounds from (1, 1) to (3, 2). An empty list
                        // leaves the bounds null.
                        if (acc != null) {
                            acc.including(latLng)
                        } else {
                            // The first address starts the bounds as a single point, using its
                            // location as both corners.
                            LatLngBounds(latLng, latLng)
                        }
                    },
                clusteredAddressItemUiState = mapMarkersUiStateList,
                currentLocation = currentLocation?.let { LatLng(it.latitude, it.longitude) },
                mapType = mapTypeId,
                nrvMapId = nrvMapTypeId,
            )
        }
        // Forwards every combined map state until the collector is cancelled.
        // `distinctUntilChanged` then drops states that are equal to the previous one.
        emitAll(mapUiStateFlow)
    }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MapUiState(nrvMapId = routeFeatureModuleProvider.nrvMapId),
        )

    /**
     * Combines the item list and the map state into the screen state. Both inputs are
     * `StateFlow`s, so they already hold values and the combination emits as soon as it is
     * collected.
     */
    val uiState: StateFlow<BundledDestinationListScreenUiState> =
        combine(
            addressItemUiStateFlow,
            mapUiStateFlow,
            ::BundledDestinationListScreenUiState,
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = BundledDestinationListScreenUiState(
                mapUiState = MapUiState(
                    nrvMapId = routeFeatureModuleProvider.nrvMapId,
                ),
            ),
        )

    /**
     * Resolves one mode per address in priority order: an assigned status first, then presence in
     * the geofence zone for non-depots, then being the next address to visit, else pending stop.
     */
    private fun getAddressItemViewMode(
        address: Address,
        nextToVisitAddress: Address?,
        addressListInGeofenceZone: List<Address>,
        isNavigationButtonEnabled: Boolean = false,
    ): AddressItemUiState.ViewMode {
        // STATUS_ASSIGNED (highest priority)
        val status = address.status
        if (status != null) {
            // Exhaustive over the three statuses, so each one maps to the status box type of the
            // same name.
            val statusBoxUiType = when (status) {
                Address.Status.SKIPPED -> StatusBoxUiType.SKIPPED
                Address.Status.FAILED -> StatusBoxUiType.FAILED
                Address.Status.COMPLETED -> StatusBoxUiType.COMPLETED
            }
            return AddressItemUiState.ViewMode.StatusAssigned(statusBoxUiType = statusBoxUiType)
        }

        // NEARBY (high priority) filter - check if the address is within the geofence zone
        // only if it is not a depot
        val isAddressInGeofenceZone =
            addressListInGeofenceZone.any { it.id == address.id }
        // A depot inside the geofence zone is not treated as nearby and falls through to the next
        // checks.
        if (isAddressInGeofenceZone && address.isDepot.not()) {
            return AddressItemUiState.ViewMode.Nearby(
                isVisited = address.isVisited,
                isNavigateButtonVisible = isNavigationButtonEnabled && address.isVisited.not(),
            )
        }

        // NEXT_TO_VISIT filter
        if (nextToVisitAddress != null && address.id == nextToVisitAddress.id) {
            // Matched by `id`, so an equal address object from a different route snapshot still
            // counts as the next stop.
            return AddressItemUiState.ViewMode.NextToVisit(
                isNavigateButtonVisible = isNavigationButtonEnabled && address.isVisited.not(),
            )
        }

        // PENDING_STOP (default)
        return AddressItemUiState.ViewMode.PendingStop()
    }

    /**
     * Launches a coroutine that turns a menu item into an `AddressAction` and passes it to the
     * shared action handler. The returned `Job` is not awaited by the callers shown here.
     */
    private fun onAddressBulkActionMenuItemClicked(
        address: Address,
        bulkAction: AddressBulkAction,
    ) = viewModelScope.launch {
        val addressAction = when (bulkAction) {
            AddressBulkAction.NAVIGATE -> AddressAction.Navigate(address.id)
            AddressBulkAction.SHARE_ARRIVAL_TIME -> AddressAction.ShareEstimatedArrivalTime(
                phoneNumber = address.phoneNumber,
                trackingNumber = address.trackingNumber,
            )

            AddressBulkAction.CALL_CUSTOMER -> AddressAction.CallCustomer(address.phoneNumber)
            AddressBulkAction.OPEN_NOTES -> AddressAction.OpenNotes(address.id)
            // `EDIT`, `DELETE` and `SET_AS_DEPOT` produce null, so selecting them from this screen
            // does nothing.
            AddressBulkAction.EDIT -> null
            AddressBulkAction.SCAN_BARCODE -> AddressAction.ScanBarcode(address.id)
            // Every status change from this screen updates only this address, not its whole bundle.
            AddressBulkAction.MARK_AS_COMPLETED ->
                AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.COMPLETED,
                    updateAllBundledAddressesIfNecessary = false,
                )

            AddressBulkAction.MARK_AS_FAILED -> AddressAction.UpdateStatus(
                addressId = address.id,
                status = Address.Status.FAILED,
                updateAllBundledAddressesIfNecessary = false,
            )

            AddressBulkAction.CLEAR_STATUS -> AddressAction.UpdateStatus(
                addressId = address.id,
                status = null,
                updateAllBundledAddressesIfNecessary = false,
            )

            AddressBulkAction.MARK_AS_SKIPPED -> AddressAction.UpdateStatus(
                addressId = address.id,
                status = Address.Status.SKIPPED,
                updateAllBundledAddressesIfNecessary = false,
            )

            // `ARRIVED` and `UNMARK_ARRIVED` only change the visited flag. They leave any status
            // unchanged.
            AddressBulkAction.ARRIVED -> AddressAction.UpdateVisitedState(
                addressId = address.id,
                visited = true,
            )

            AddressBulkAction.UNMARK_ARRIVED -> AddressAction.UpdateVisitedState(
                addressId = address.id,
                visited = false,
            )

            AddressBulkAction.DELETE -> null
            AddressBulkAction.SET_AS_DEPOT -> null
        }

        // Runs inside the launched coroutine, so `handleAction` may suspend without blocking the
        // caller.
        addressAction?.let {
            routeAddressUiActionHandler.handleAction(it)
        }
    }

    /**
     * Only `ADDRESS_INFO`, `ARRIVED` and `SET_STATUS` do anything here; every other main-button
     * action is ignored on this screen.
     */
    private fun onAddressFooterMainButtonActionClicked(
        address: Address,
        action: AddressFooterButtonsUiState.MainButtonUiState.Action,
    ) {
        when (action) {
            AddressFooterButtonsUiState.MainButtonUiState.Action.GO_TO_CURRENT,
            AddressFooterButtonsUiState.MainButtonUiState.Action.OPEN_NOTES,
            AddressFooterButtonsUiState.MainButtonUiState.Action.CLEAR_STATUS,
            AddressFooterButtonsUiState.MainButtonUiState.Action.CALL_CUSTOMER,
            AddressFooterButtonsUiState.MainButtonUiState.Action.START_LOADING,
            AddressFooterButtonsUiState.MainButtonUiState.Action.START_ROUTE,
            AddressFooterButtonsUiState.MainButtonUiState.Action.RESUME_ROUTE,
            AddressFooterButtonsUiState.MainButtonUiState.Action.FINISH_ROUTE,
            AddressFooterButtonsUiState.MainButtonUiState.Action.NAVIGATE,
            AddressFooterButtonsUiState.MainButtonUiState.Action.VIEW_DESTINATIONS -> { /* No-op */
            }

            // Re-enters `onUiEvent` with `OnClickAddressInfo`, which launches a separate coroutine
            // for that event.
            AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO ->
                onUiEvent(BundledDestinationListScreenUiEvent.OnClickAddressInfo(address = address))

            // Reuses the bulk action path, so the footer arrived button marks only this address as
            // visited.
            AddressFooterButtonsUiState.MainButtonUiState.Action.ARRIVED ->
                onAddressBulkActionMenuItemClicked(
                    address = address,
                    bulkAction = AddressBulkAction.ARRIVED,
                )

            // The footer set-status button always maps to `MARK_AS_COMPLETED` for this single
            // address. It never maps to failed or skipped.
            AddressFooterButtonsUiState.MainButtonUiState.Action.SET_STATUS ->
                onAddressBulkActionMenuItemClicked(
                    address = address,
                    bulkAction = AddressBulkAction.MARK_AS_COMPLETED,
                )
        }
    }

    /**
     * Handles every screen event in a new coroutine on `viewModelScope` and returns its `Job`.
     */
    fun onUiEvent(event: BundledDestinationListScreenUiEvent) = viewModelScope.launch {
        when (event) {
            is BundledDestinationListScreenUiEvent.OnClickCenterMap -> {
                // Causes `mapUiStateFlow` to re-emit with centering enabled.
                shouldCenterMapFlow.update { true }
            }

            is BundledDestinationListScreenUiEvent.OnClickMyLocation -> {
                // Turns off map centering on the next map state.
                shouldCenterMapFlow.update { false }
            }

            is BundledDestinationListScreenUiEvent.OnClickAddressInfo -> {
            }

            is BundledDestinationListScreenUiEvent.OnClickAddressFooterMainButtonAction -> {
                // The footer action dispatch runs synchronously inside this coroutine; some of its
                // branches launch further coroutines.
                onAddressFooterMainButtonActionClicked(
                    address = event.address,
                    action = event.action,
                )
            }

            is BundledDestinationListScreenUiEvent.OnClickAddressBulkActionsMenuItem -> {
                onAddressBulkActionMenuItemClicked(
                    address = event.address,
                    bulkAction = event.bulkActionType,
                )
            }
        }
    }

    /**
     * Lets Hilt create the ViewModel with the nav key passed at runtime, as named by
     * `assistedFactory` on the class annotation.
     */
    @AssistedFactory
    interface Factory {
        fun create(navKey: RouteFeatureNavKeys.BundledDestinationList): BundledDestinationListScreenViewModel
    }
}
