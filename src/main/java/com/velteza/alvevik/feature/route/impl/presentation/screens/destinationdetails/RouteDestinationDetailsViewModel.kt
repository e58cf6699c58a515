/*
 * Builds the screen state for one stop of the current route and handles the screen's clicks; the
 * stop is chosen by navKey.addressPosition, with null meaning index 0. uiState joins the
 * current-route flow with the flow of addresses inside the geofence zone. On each emission it
 * rebuilds the whole screen: header fields, top field pairs, the visit, customer, order and
 * custom-data tabs, and the footer buttons. UI events arrive through onUiEvent. Footer actions are
 * mapped onto bulk actions, and bulk actions onto single-address actions for
 * routeAddressUiActionHandler, while route-level actions go to routeUiActionHandler. Both the
 * state builder and the click path look the stop up again by position in the latest route.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.components.DetailCardDisplayStyle
import com.velteza.alvevik.core.compose.components.DetailCardItemUiState
import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.core.compose.components.StyledValuePart
import com.velteza.alvevik.core.compose.components.ValueDisplayStyle
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState.MainButtonUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.StatusBoxUiType
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.asGroupedBulkActionMenuUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Created through Factory: the nav key is supplied at creation and every other dependency comes
 * from the injection graph. observeRouteAddressesInGeofenceZone is a plain constructor parameter,
 * used only while initialising uiState, so no method can reach it later.
 */
class RouteDestinationDetailsViewModel @AssistedInject constructor(
    @Assisted val navKey: RouteFeatureNavKeys.RouteDestinationDetails,
    private val dateTimeFormatter: DateTimeFormatter,
    private val routeAddressUiActionHandler: RouteAddressUiActionHandler,
    private val routeUiActionHandler: RouteUiActionHandler,
    private val observeCurrentRoute: ObserveCurrentRoute,
    observeRouteAddressesInGeofenceZone: ObserveRouteAddressesInGeofenceZone,
    private val getAvailableAddressBulkActions: GetAvailableAddressBulkActions,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
) : ViewModel() {

    /**
     * The UI can read this flag, but only onInitialTabSelectionHandled can set it, and it only
     * ever sets it to true.
     */
    var initialTabSelectionHandled = false
        private set

    /**
     * Computed once, when the ViewModel is built, from the nav key and the flag's value at that
     * moment; it is not re-evaluated when the flag changes later. A null shouldOpenCustomDataTab
     * counts as false.
     */
    private val shouldShowCustomDataTabInitially =
        navKey.shouldOpenCustomDataTab == true && !initialTabSelectionHandled

    /**
     * combine waits until both flows have emitted once, then rebuilds the state whenever either
     * emits. A missing route, a null address list or a position past the end yields the empty
     * default state; for example, position 5 on a three-address route gives the default state.
     * stateIn shares one upstream collection, keeps it running for 5 seconds after the last
     * collector leaves, and starts every collector from the empty default state.
     */
    val uiState: StateFlow<RouteDestinationDetailsUiState> =
        combine(
            observeCurrentRoute(),
            observeRouteAddressesInGeofenceZone(),
        ) { route, addressesInGeofenceZone ->

            val address =
                route?.addresses?.getOrNull(navKey.addressPosition ?: 0)
                    ?: return@combine RouteDestinationDetailsUiState()

            // A stop counts as near only if its id is among the geofence-zone addresses and it is
            // not a depot, so a depot inside the zone still gives false.
            val isNearDestination = addressesInGeofenceZone.any {
                it.id == address.id && !address.isDepot
            }

            // Suspends inside the combine block. The footer logic reads the route again through
            // observeCurrentRoute.currentValue() instead of using the route value passed in here.
            val mainButtonState = getAddressFooterButtonUiState(address, isNearDestination)
            // Both feature checks are asked again on every emission, so a changed answer appears
            // only when the route or geofence flow emits next.
            val isBarcodeScanningSupported = routeFeatureModuleProvider.isBarcodeFeatureEnabled()
            val hasAccessToEnhancedFeatures = routeFeatureModuleProvider.hasAccessToEnhancedFeatures()
            
            // Each tab builder returns an empty list, not an empty section, when none of its rows
            // has a value.
            RouteDestinationDetailsUiState(
                address = address.address,
                alias = address.alias,
                isDepot = address.isDepot,
                sequenceNumber = address.indexInRoute.toString(),
                statusBoxUiType = getStatusBoxUiType(address),
                topVisibleFields = createTopVisibleFields(address, isBarcodeScanningSupported, hasAccessToEnhancedFeatures),
                visitDetailsTabContent = createVisitDetailsContent(address),
                customerDetailsTabContent = createCustomerContent(address),
                orderDetailsTabContent = createOrderContent(address),
                customDataTabContent = createCustomDataContent(address),
                addressFooterButtonsUiState = mainButtonState,
                siteMapUrl = address.sitemapUrl,
            ).let { state ->
                val customDataTabIndex = state.visibleTabs.indexOf(
                    RouteDestinationDetailsUiState.Tab.CUSTOM_DATA
                )

                // The index is looked up in the built state's visibleTabs, so the position refers
                // to the visible tab list. For example, if CUSTOM_DATA is the third visible tab
                // the initial position is 2. If it is not visible, indexOf gives -1 and the
                // position stays null.
                state.copy(
                    initialTabPosition = if (
                        shouldShowCustomDataTabInitially && customDataTabIndex != -1
                    ) {
                        customDataTabIndex
                    } else {
                        null
                    }
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = RouteDestinationDetailsUiState(),
        )

    /**
     * Builds one untitled column-style section from visibleCustomData. The three exact spellings
     * of barcode get the localised code label; any other spelling, such as "BarCode", keeps its
     * raw key as the label. Rows failing hasValue are dropped, and when none remain the result is
     * an empty list.
     */
    private fun createCustomDataContent(stop: Address): List<DetailCardSectionUiState> =
        buildList<DetailCardSectionUiState> {
            DetailCardSectionUiState(
                title = UiText.empty(),
                items = stop.visibleCustomData.map { customDataItem ->
                    DetailCardItemUiState(
                        label = when (customDataItem.key) {
                            "Barcode",
                            "barcode",
                            "BARCODE",
                                -> UiText.of(R.string.label_code)

                            else -> UiText.of(customDataItem.key)
                        },
                        value = UiText.of(customDataItem.value)
                    )
                }.filter(DetailCardItemUiState::hasValue),
                displayStyle = DetailCardDisplayStyle.Column
            ).apply {
                // Inside apply, items and this refer to the section, while add resolves to the
                // outer buildList receiver. The section is therefore added to the result only when
                // it has rows.
                if (items.isNotEmpty()) add(this)
            }
        }

    /**
     * Holds six rows of customer data in one untitled section. Email, phone and customer PO are
     * passed as styled value parts with their own display style; the other three are plain values.
     * Rows failing hasValue are dropped before the section is built, so the caller gets an empty
     * list when all six are blank.
     */
    private fun createCustomerContent(stop: Address): List<DetailCardSectionUiState> =
        buildList<DetailCardSectionUiState> {
            DetailCardSectionUiState(
                title = UiText.empty(),
                items = listOf(
                    DetailCardItemUiState(
                        label = UiText.of(R.string.address_book_first_name),
                        value = UiText.of(stop.firstName)
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.address_book_last_name),
                        value = UiText.of(stop.lastName)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.address_book_email),
                        listOf(StyledValuePart(UiText.of(stop.email))),
                        valueDisplayStyle = ValueDisplayStyle.Email
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.address_book_phone),
                        listOf(StyledValuePart(UiText.of(stop.phone))),
                        valueDisplayStyle = ValueDisplayStyle.Phone
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.customer_po),
                        listOf(StyledValuePart(UiText.of(stop.customerPo))),
                        valueDisplayStyle = ValueDisplayStyle.SingleLine
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.address_book_group),
                        value = UiText.of(stop.group)
                    )
                ).filter(DetailCardItemUiState::hasValue)
            ).apply {
                // Same empty-section rule as the custom-data tab.
                if (items.isNotEmpty()) add(this)
            }
        }

    /**
     * Holds ten order fields. The displayed order is fixed by this listOf, and filtering keeps the
     * remaining rows in place; for example, with only weight and priority set, the section holds
     * those two rows in that order.
     */
    private fun createOrderContent(stop: Address): List<DetailCardSectionUiState> =
        buildList<DetailCardSectionUiState> {
            DetailCardSectionUiState(
                title = UiText.empty(),
                items = listOf(
                    DetailCardItemUiState(
                        UiText.of(R.string.order_tracking_number),
                        value = UiText.of(stop.orderTrackingNumber)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.order_number),
                        value = UiText.of(stop.orderNumber)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.invoice_number),
                        value = UiText.of(stop.invoiceNumber)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.reference_no),
                        value = UiText.of(stop.referenceNumber)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.revenue),
                        value = UiText.of(stop.revenue)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.order_cost),
                        value = UiText.of(stop.orderCost)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.cube),
                        value = UiText.of(stop.cube)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.pieces),
                        value = UiText.of(stop.pieces)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.weight),
                        value = UiText.of(stop.weight)
                    ),
                    DetailCardItemUiState(
                        UiText.of(R.string.priority),
                        value = UiText.of(stop.priority)
                    ),
                ).filter(DetailCardItemUiState::hasValue)
            ).apply {
                // Drops the section when every order field was filtered out.
                if (items.isNotEmpty()) add(this)
            }
        }

    /**
     * Builds the label and value pairs shown above the tabs. Without enhanced-feature access the
     * list is always empty.
     */
    private fun createTopVisibleFields(
        stop: Address,
        isBarcodeFeatureEnabled: Boolean,
        hasAccessToEnhancedFeatures: Boolean,
    ): List<Pair<UiText, UiText>> {
        if (!hasAccessToEnhancedFeatures) {
            return emptyList()
        }

        // Load status and load-assist id are added only for a delivery stop that has a barcode
        // while the barcode feature is enabled. For example, a delivery stop without a barcode
        // shows only service time and service category.
        val isLoadStatusAvailable =
            stop.isDeliveryStop &&
                    stop.hasBarcode &&
                    isBarcodeFeatureEnabled
        // The when covers every LoadStatus value. It is evaluated even when the load rows end up
        // not being added.
        val loadStatusText = when (stop.loadStatus) {
            Address.LoadStatus.LOADED -> UiText.of(R.string.loaded)
            Address.LoadStatus.UNLOADED -> UiText.of(R.string.unloaded)
            Address.LoadStatus.NOTLOADED -> UiText.of(R.string.notloaded)
        }
        // The pairs come in this order: load status, load-assist id, service time, service
        // category. The trailing filter removes any pair whose value text is empty, so a blank
        // load-assist id or stop type drops just that row.
        return buildList {
            if (isLoadStatusAvailable) {
                add(UiText.of(R.string.load_status) to loadStatusText)
                add(UiText.of(R.string.load_assist_id) to UiText.of(stop.loadAssistId))
            }

            val formattedServiceTime =
                stop.serviceTimeInMillis.toDuration(DurationUnit.MILLISECONDS)
                    .formattedDurationUiText()

            add(UiText.of(R.string.metric_service_time) to formattedServiceTime)

            // Only the first character is uppercased after lowercasing; for example, "ABC DEF"
            // becomes "Abc def". An empty string stays empty, and its row is filtered out.
            val stopTypeTextRawValue = stop.stopTypeText
                .lowercase()
                .replaceFirstChar { char -> char.uppercase() }

            add(UiText.of(R.string.service_category) to UiText.of(stopTypeTextRawValue))
        }.filter { (_, value) -> value.isNotEmpty }
    }

    /**
     * Builds up to two sections, time windows first and then general visit times. It reads the
     * route snapshot from observeCurrentRoute.currentValue() rather than from the combine input.
     */
    private fun createVisitDetailsContent(stop: Address): List<DetailCardSectionUiState> {
        val route = observeCurrentRoute.currentValue()
        // For the depot of a round trip, the times are taken from the route's last address
        val routeDepotAddress = route?.addresses?.lastOrNull()?.takeIf {
            stop.isDepotAddressInRoundTrip
        }

        // Each window becomes empty text unless both bounds are positive, and its row is added
        // only when that text is non-empty. For example, window 1 set and window 2 absent gives
        // one row.
        val formattedTimeWindow1 =
            getFormattedAddressTimeWindowText(
                stop.timeWindowStart1InMillis,
                stop.timeWindowEnd1InMillis
            )
        val formattedTimeWindow2 =
            getFormattedAddressTimeWindowText(
                stop.timeWindowStart2InMillis,
                stop.timeWindowEnd2InMillis
            )
        val timeWindowItems = buildList {
            if (formattedTimeWindow1.isNotEmpty) {
                add(DetailCardItemUiState(UiText.of(R.string.time_window_1), formattedTimeWindow1))
            }
            if (formattedTimeWindow2.isNotEmpty) {
                add(DetailCardItemUiState(UiText.of(R.string.time_window_2), formattedTimeWindow2))
            }
        }

        // The items of this section may be empty; it is added to the result only further down, and
        // only when it has items.
        val timeWindowSection = DetailCardSectionUiState(
            title = UiText.of(R.string.title_time_windows),
            items = timeWindowItems
        )

        // Only the arrival and departure times switch to the round-trip source; service time
        // further down always comes from stop.
        val routeSource = routeDepotAddress ?: stop
        val projectedArrivalTime = routeSource.projectedArrivalTimeInMillis
        val dynamicEstimatedArrivalTime = routeSource.dynamicEstimatedArrivalTimeInMillis
        val lastVisitTime = routeSource.lastVisitedTimeInMillis
        val projectedDepartureTime = routeSource.projectedDepartureTimeInMillis
        val dynamicEstimatedDepartureTime = routeSource.dynamicEstimatedDepartureTimeInMillis
        val lastLeaveTime = routeSource.lastDepartedTimeInMillis

        // The "General" title appears only when a time-window section sits above it; otherwise
        // this section is untitled.
        val visitDetailsTitle =
            if (timeWindowItems.isEmpty()) UiText.empty() else UiText.of(R.string.general)

        val visitDetailsItems = buildList {
            // A non-depot stop that is not yet visited shows planned and predicted arrival plus
            // planned and predicted departure. Once visited, actual arrival replaces predicted
            // arrival. Once departed with a status set, actual departure replaces predicted
            // departure. A departed stop with a null status keeps predicted departure. A depot
            // never shows planned or predicted arrival.
            val shouldDisplayPlannedArrivalTime = !stop.isDepot
            val shouldDisplayPredictedArrivalTime = !stop.isDepot && !stop.isVisited
            val shouldDisplayActualArrivalTime = stop.isVisited
            val shouldDisplayPlannedDepartureTime = true // shown for every stop, depots included
            // The two departure predicates are exact complements, so for every stop exactly one of
            // predicted and actual departure is attempted.
            val shouldDisplayPredictedDepartureTime = !stop.isDeparted || stop.status == null
            val shouldDisplayActualDepartureTime = stop.isDeparted && stop.status != null

            // Each row formats its millisecond value with formattedDateTimeAdaptive. Rows whose
            // formatted text fails hasValue are removed by the filter after the list.
            if (shouldDisplayPlannedArrivalTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_planned_arrival_time),
                        with(dateTimeFormatter) { projectedArrivalTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            if (shouldDisplayPredictedArrivalTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_predicted_arrival_time),
                        with(dateTimeFormatter) { dynamicEstimatedArrivalTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            if (shouldDisplayActualArrivalTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_actual_arrival_time),
                        with(dateTimeFormatter) { lastVisitTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            if (shouldDisplayPlannedDepartureTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_planned_departure_time),
                        with(dateTimeFormatter) { projectedDepartureTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            if (shouldDisplayPredictedDepartureTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_predicted_departure_time),
                        with(dateTimeFormatter) { dynamicEstimatedDepartureTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            if (shouldDisplayActualDepartureTime) {
                add(
                    DetailCardItemUiState(
                        UiText.of(R.string.stop_info_actual_departure_time),
                        with(dateTimeFormatter) { lastLeaveTime.formattedDateTimeAdaptive() }
                    )
                )
            }

            // Service time is always appended last and is filtered like the other rows.
            val formattedServiceTime =
                stop.serviceTimeInMillis.toDuration(DurationUnit.MILLISECONDS)
                    .formattedDurationUiText()

            add(
                DetailCardItemUiState(
                    label = UiText.of(R.string.metric_service_time),
                    value = formattedServiceTime
                )
            )
        }.filter(DetailCardItemUiState::hasValue)

        val visitDetailsSection = DetailCardSectionUiState(
            title = visitDetailsTitle,
            items = visitDetailsItems,
        )
        // Sections with no items are left out, so a stop with no windows and no displayable times
        // yields an empty list.
        return buildList {
            if (timeWindowSection.items.isNotEmpty()) {
                add(timeWindowSection)
            }
            if (visitDetailsSection.items.isNotEmpty()) {
                add(visitDetailsSection)
            }
        }
    }

    /**
     * Returns null when there is no current route or when no main button applies. A navigate
     * action on its own never produces a footer.
     */
    private suspend fun getAddressFooterButtonUiState(
        address: Address,
        isInGeofenceZone: Boolean,
    ): AddressFooterButtonsUiState? {

        val route = observeCurrentRoute.currentValue() ?: return null

        // Gets the actions available for this address, grouped into menu groups. Each flag below
        // searches every item of every group for one action id.
        val availableBulkActions = getAvailableAddressBulkActions(
            address,
            address.indexInRoute
        ).asGroupedBulkActionMenuUiState()

        // isHiddenForUser is passed to getNextToVisitAddress. isNextStop compares ids with the
        // address that call returns, and is false when it returns null.
        val isHiddenForUser = routeFeatureModuleProvider.isSetStatusOrMarkArrivedHiddenForUser()
        val nextStopOnRoute = route.getNextToVisitAddress(isHiddenForUser, true)

        // isStopAtDestination is false only for depots, which never get a main button.
        val isStopAtDestination = !address.isDepot
        val isNextStop = address.id == nextStopOnRoute?.value?.id
        val isStopVisited = address.isVisited
        val stopStatus = address.status

        val hasNavigateAction =
            availableBulkActions.any { group -> group.items.any { item -> item.id == AddressBulkAction.NAVIGATE } }
        val hasArrivedAction =
            availableBulkActions.any { group -> group.items.any { item -> item.id == AddressBulkAction.ARRIVED } }
        val hasOpenNotesAction =
            availableBulkActions.any { group -> group.items.any { item -> item.id == AddressBulkAction.OPEN_NOTES } }
        val hasCallAction =
            availableBulkActions.any { group -> group.items.any { item -> item.id == AddressBulkAction.CALL_CUSTOMER } }
        val hasClearStatusAction =
            availableBulkActions.any { group ->
                group.items.any { it.id == AddressBulkAction.CLEAR_STATUS }
            }
        // True when any of the three mark actions or CLEAR_STATUS is offered.
        val hasSetStatusAction =
            availableBulkActions.any { group ->
                group.items.any { item ->
                    item.id == AddressBulkAction.MARK_AS_COMPLETED ||
                        item.id == AddressBulkAction.MARK_AS_SKIPPED ||
                        item.id == AddressBulkAction.MARK_AS_FAILED ||
                        item.id == AddressBulkAction.CLEAR_STATUS
                }
            }
        val firstBulkAction = availableBulkActions.firstOrNull()?.items?.firstOrNull()

        // Cases are tried in order and the first match wins. For example, a next stop that is not
        // visited, with ARRIVED offered but outside the geofence, skips case 2 and falls through
        // to notes, call or clear status, in that order. For notes, nbNotes 0 gives the add-note
        // text and icon, while 3 gives open-notes.
        val mainButton =
            if (!isStopAtDestination) {
                null
            } else if (isNextStop && isStopVisited && stopStatus == null && hasSetStatusAction) {
                // Case 1: visited + no status → set status (allowed anywhere)
                MainButtonUiState.fromAction(
                    MainButtonUiState.Action.SET_STATUS,
                    routeFeatureModuleProvider.getSetStatusButtonTitle()
                )
            } else if (isNextStop && !isStopVisited && hasArrivedAction && isInGeofenceZone) {
                // Case 2: not visited + ARRIVED + near destination → show arrived
                MainButtonUiState.fromAction(
                    action = MainButtonUiState.Action.ARRIVED
                )
            } else if (hasOpenNotesAction) {
                // Case 3: show notes (neutral style)
                MainButtonUiState.fromAction(
                    action = MainButtonUiState.Action.OPEN_NOTES
                ).copy(
                    textResId = if (address.nbNotes > 0) R.string.open_notes else R.string.add_note,
                    startIconResId = if (address.nbNotes > 0) R.drawable.ic_note_v2 else R.drawable.ic_add_note_v2,
                    style = VelteZaButtonStyle.NEUTRAL
                )
            } else if (hasCallAction) {
                // Case 4: call (neutral style)
                MainButtonUiState.fromAction(
                    action = MainButtonUiState.Action.CALL_CUSTOMER
                ).copy(
                    style = VelteZaButtonStyle.NEUTRAL
                )
            } else if (hasClearStatusAction) {
                // Case 5: clear status (neutral style)
                MainButtonUiState.fromAction(
                    action = MainButtonUiState.Action.CLEAR_STATUS
                ).copy(
                    style = VelteZaButtonStyle.NEUTRAL
                )
            } else {
                null
            }
        // The second button is NAVIGATE when that action is offered and absent otherwise. The full
        // grouped action list is passed on as bulkActionGroups.
        return mainButton?.let { defaultMainButton ->
            AddressFooterButtonsUiState(
                mainButtonUiState = defaultMainButton,
                secondButtonAction = if (hasNavigateAction) MainButtonUiState.Action.NAVIGATE else null,
                bulkActionGroups = availableBulkActions
            )
        }
    }

    /**
     * Returns empty text when either bound is null, zero or negative; callers check isNotEmpty to
     * drop the row. The end is formatted with the start passed in as startTimeOffset. The
     * separator uses narrow no-break spaces (U+202F) so the range does not wrap at the dash.
     */
    private fun getFormattedAddressTimeWindowText(
        startTimeInMillis: Long?,
        endTimeInMillis: Long?
    ): UiText {
        // A start of 0 with a positive end still yields empty text, so a half-set window produces
        // no row.
        return if (
            (startTimeInMillis ?: 0L) <= 0L ||
            (endTimeInMillis ?: 0L) <= 0L
        ) {
            UiText.of("")
        } else {
            with(dateTimeFormatter) {
                val formattedStartTime =
                    startTimeInMillis.formattedDateTimeAdaptive(
                        ignoreMonthAndYear = true,
                        showDayOffsetSuperscript = true
                    )

                val formattedEndTime =
                    endTimeInMillis.formattedDateTimeAdaptive(
                        ignoreMonthAndYear = true,
                        showDayOffsetSuperscript = true,
                        startTimeOffset = startTimeInMillis
                    )

                formattedStartTime
                    .plus(UiText.of("\u202F-\u202F"))
                    .plus(formattedEndTime)
            }
        }
    }

    /**
     * Maps each status to its status box; a stop with no status has no box. The when is
     * exhaustive, so a new Status value must be added here.
     */
    private fun getStatusBoxUiType(stop: Address): StatusBoxUiType? {
        return when (stop.status) {
            null -> null
            Address.Status.SKIPPED -> StatusBoxUiType.SKIPPED
            Address.Status.FAILED -> StatusBoxUiType.FAILED
            Address.Status.COMPLETED -> StatusBoxUiType.COMPLETED
        }
    }

    /**
     * Sets the flag to true; nothing here sets it back, so repeated calls have the same effect as
     * one.
     */
    fun onInitialTabSelectionHandled() {
        initialTabSelectionHandled = true
    }

    /**
     * Looks the address up again in the latest route by navKey.addressPosition, with null meaning
     * 0. It returns quietly when the route, its address list or that position is missing. The
     * launched Job is returned so callers can wait for it or cancel it.
     */
    internal fun onAddressBulkActionMenuItemClicked(bulkAction: AddressBulkAction): Job =
        viewModelScope.launch {
            val route = observeCurrentRoute.currentValue() ?: return@launch
            val routeAddresses = route.addresses ?: return@launch
            val address = routeAddresses.getOrNull(navKey.addressPosition ?: 0)
                ?: return@launch

            // Actions without a single-address counterpart map to null
            val singleAddressAction = when (bulkAction) {
                // SET_AS_DEPOT, EDIT and DELETE do nothing on this screen. The when is used as a
                // value and must list every AddressBulkAction, so a new action fails to compile
                // until it is mapped here.
                AddressBulkAction.SET_AS_DEPOT,
                AddressBulkAction.EDIT,
                AddressBulkAction.DELETE,
                    -> null

                AddressBulkAction.NAVIGATE -> AddressAction.Navigate(addressId = address.id)
                // Share passes the stop's phoneNumber and trackingNumber as they are, with no
                // checks here.
                AddressBulkAction.SHARE_ARRIVAL_TIME -> AddressAction.ShareEstimatedArrivalTime(
                    phoneNumber = address.phoneNumber,
                    trackingNumber = address.trackingNumber,
                )

                AddressBulkAction.CALL_CUSTOMER -> AddressAction.CallCustomer(address.phoneNumber)
                AddressBulkAction.OPEN_NOTES -> AddressAction.OpenNotes(addressId = address.id)
                AddressBulkAction.SCAN_BARCODE -> AddressAction.ScanBarcode(addressId = address.id)
                // Every status change goes through UpdateStatus; CLEAR_STATUS sends a null status.
                AddressBulkAction.MARK_AS_COMPLETED -> AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.COMPLETED
                )
                AddressBulkAction.MARK_AS_FAILED -> AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.FAILED
                )
                AddressBulkAction.CLEAR_STATUS -> AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = null
                )
                AddressBulkAction.MARK_AS_SKIPPED -> AddressAction.UpdateStatus(
                    addressId = address.id,
                    status = Address.Status.SKIPPED
                )
                // Marks the stop visited and then sets it completed. UNMARK_ARRIVED
                // below only clears the visited state.
                AddressBulkAction.ARRIVED -> AddressAction.UpdateVisitedState(
                    addressId = address.id,
                    visited = true,
                    shouldSetCompletedStatusAfterVisited = true
                )
                AddressBulkAction.UNMARK_ARRIVED -> AddressAction.UpdateVisitedState(
                    addressId = address.id,
                    visited = false
                )
            }
            // Execute action if it's a non-bulk single address action
            singleAddressAction?.let {
                // Only non-null actions are sent, and handleAction runs inside this coroutine.
                routeAddressUiActionHandler.handleAction(it)
            }
        }

    /**
     * Footer actions are translated into the matching bulk action, so both entry points share one
     * path. ADDRESS_INFO, GO_TO_CURRENT and VIEW_DESTINATIONS do nothing here.
     */
    internal fun onAddressFooterButtonActionClicked(action: MainButtonUiState.Action) {
        when (action) {
            MainButtonUiState.Action.ADDRESS_INFO -> Unit
            MainButtonUiState.Action.GO_TO_CURRENT -> Unit
            MainButtonUiState.Action.VIEW_DESTINATIONS -> Unit
            MainButtonUiState.Action.OPEN_NOTES -> {
                onAddressBulkActionMenuItemClicked(AddressBulkAction.OPEN_NOTES)
            }
            MainButtonUiState.Action.CLEAR_STATUS -> {
                onAddressBulkActionMenuItemClicked(AddressBulkAction.CLEAR_STATUS)
            }
            MainButtonUiState.Action.CALL_CUSTOMER ->
                onAddressBulkActionMenuItemClicked(AddressBulkAction.CALL_CUSTOMER)
            MainButtonUiState.Action.ARRIVED ->
                onAddressBulkActionMenuItemClicked(AddressBulkAction.ARRIVED)
            // SET_STATUS always marks the stop completed; the footer never chooses another status.
            MainButtonUiState.Action.SET_STATUS ->
                onAddressBulkActionMenuItemClicked(AddressBulkAction.MARK_AS_COMPLETED)
            // Route-level actions skip the address lookup and go straight to routeUiActionHandler,
            // each in its own coroutine.
            MainButtonUiState.Action.START_ROUTE -> viewModelScope.launch {
                routeUiActionHandler.handleAction(RouteAction.StartCurrentRoute)
            }
            MainButtonUiState.Action.START_LOADING -> viewModelScope.launch {
                routeUiActionHandler.handleAction(RouteAction.LoadMoreIntoCurrentRoute)
            }
            MainButtonUiState.Action.RESUME_ROUTE -> viewModelScope.launch {
                routeUiActionHandler.handleAction(RouteAction.ResumeCurrentRoute)
            }
            MainButtonUiState.Action.FINISH_ROUTE -> viewModelScope.launch {
                routeUiActionHandler.handleAction(RouteAction.FinishCurrentRoute())
            }
            MainButtonUiState.Action.NAVIGATE -> {
                onAddressBulkActionMenuItemClicked(AddressBulkAction.NAVIGATE)
            }
        }
    }

    /**
     * The handlers called here launch their own coroutines in viewModelScope, so the returned Job
     * can finish before the action itself has run.
     */
    fun onUiEvent(event: RouteDestinationDetailsUiEvent) = viewModelScope.launch {
        when (event) {
            is RouteDestinationDetailsUiEvent.OnClickAddressBulkActionsMenuItem -> {
                onAddressBulkActionMenuItemClicked(event.bulkActionType)
            }

            is RouteDestinationDetailsUiEvent.OnClickAddressFooterButtonAction -> {
                onAddressFooterButtonActionClicked(event.action)
            }
        }
    }

    /**
     * With assisted injection, callers pass only the nav key and the generated implementation
     * supplies every other constructor argument.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            navKey: RouteFeatureNavKeys.RouteDestinationDetails,
        ): RouteDestinationDetailsViewModel
    }
}
