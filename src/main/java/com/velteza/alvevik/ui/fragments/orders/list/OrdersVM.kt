/*
 * Holds the state of the order list screen. It pages orders from the order repository using the
 * current search, date, distance, status and facility filters, tracks multi-order selection and
 * route insertion, and loads the options for the facility filter. Each filter change follows the
 * same path: set page to 1, clear the list with isLoading set, then call loadOrders, whose success
 * handler replaces or appends the page and advances page. All screen state lives in one
 * OrdersScreenUiState StateFlow updated by copy, while the filter values, page and the facility
 * pagination state are plain vars shared by the coroutines. Load errors are sent on the
 * errorMessage SharedFlow, whereas route-insert errors stay in the UI state until
 * onErrorMessageIsHandled clears them.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import androidx.core.util.Pair
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.repositories.facility.FacilitiesRepository
import com.velteza.alvevik.repositories.facility.FacilitiesRepositoryImpl
import com.velteza.alvevik.repositories.orders.OrderRepository
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory
import com.velteza.alvevik.retrofit.model.FacilityItem
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.Loading
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem
import com.velteza.alvevik.ui.fragments.orders.model.FacilitiesPaginationState
import com.velteza.alvevik.ui.fragments.orders.model.FacilityOption
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.extensions.asRouteObjectList
import com.velteza.alvevik.utils.extensions.utcMillisToLocalDate
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class OrdersVM(
    private val ordersRepository: OrderRepository,
    internal val facilitiesRepository: FacilitiesRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()
    /**
     * dateFilter picks the date branch in loadOrders: 1 sends today as both ends of the range, 2
     * sends dateRange, and any other value sends no date filter.
     */
    var dateFilter = 0
    var distanceFilter = 0
    /**
     * statusFilter is an index into one of the two status tables built in init, not a status id.
     * With the default of 1 the three-entry table yields [15]; with the default of 9 the ten-entry
     * table yields its last entry, which holds every id from 0 to 19.
     */
    var statusFilter = if (AccountUtils.isBloomnetOrderFilterEnabled()) 1 else 9
    /**
     * Only read when dateFilter is 2. Both ends are UTC milliseconds, and each is converted to a
     * local date before it is sent.
     */
    var dateRange: Pair<Long, Long>? = null
    /**
     * 0 means no facility filter. Any index i above 0 selects facilityOptions[i - 1], so index 3
     * maps to the third option.
     */
    var facilityFilterIndex = 0

    internal val _facilityOptions = MutableStateFlow<List<FacilityOption>>(emptyList())
    val facilityOptions: StateFlow<List<FacilityOption>> = _facilityOptions.asStateFlow()
    /**
     * Replaced rather than mutated: a reset creates a fresh state and a next-page load copies it,
     * and in both cases isLoading is raised first so overlapping loads are refused.
     */
    internal var facilitiesPaginationState = FacilitiesPaginationState()

    internal val _uiState = MutableStateFlow(OrdersScreenUiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    private val _errorMessage = MutableSharedFlow<String>()
    val errorMessage = _errorMessage.asSharedFlow()

    /**
     * Waits until the query has not changed for 500 ms before emitting, so typing a word triggers
     * only one reload.
     */
    private val searchFlow = _searchQuery
        .debounce(SEARCH_DELAY_IN_MS)

    val userRoutes = MutableStateFlow<List<Route>>(emptyList())

    private var orderStatusFilter: ArrayList<ArrayList<Int>>
    private var bloomnetOrderStatusFilter: ArrayList<ArrayList<Int>>
    /**
     * Holds the next page to request. Every filter change or refresh sets it to 1, and each
     * successful response increments it.
     */
    internal var page = 1

    /**
     * Carries no payload that anyone reads. Each emission only restarts the 500 ms debounce that
     * resets titleClickCount.
     */
    internal val isToolbarTitleClickContinues = MutableSharedFlow<Boolean>()

    init {
        // Order status ids sent to the server, indexed by the selected status filter
        bloomnetOrderStatusFilter = arrayListOf(
            arrayListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19),
            arrayListOf(15),
            arrayListOf(19)
        )
        // Ten entries, so statusFilter values 0 through 9 are valid for this table.
        orderStatusFilter = arrayListOf(
            arrayListOf(0, 1, 16),

            arrayListOf(2, 15),

            arrayListOf(3, 6, 7, 9, 10),

            arrayListOf(13),

            arrayListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17, 18, 19),

            arrayListOf(4, 5, 8, 11, 12),

            arrayListOf(17),

            arrayListOf(18),

            arrayListOf(14),

            arrayListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19)
        )
        // Both collectors are started here for the whole ViewModel lifetime. The title-click
        // collector must already be running for the emit in onClickToolbarTitle to be received.
        listenForToolbarClickAndResetAfterTimeout()
        listenForSearchQueryChanges()
    }

    fun onSearchQueryChanged(text: String) {
        if (text == _searchQuery.value) return
        _searchQuery.update { text }
    }

    private fun clearSearchText() {
        onSearchQueryChanged("")
    }

    private fun listenForToolbarClickAndResetAfterTimeout(): Job =
        viewModelScope.launch {
            // debounce plus collectLatest means the count drops to 0 only 500 ms after the last
            // click. Five quick clicks therefore reach titleClickCount 5 before the reset.
            isToolbarTitleClickContinues.debounce(500).collectLatest { event ->
                _uiState.update { uiState ->
                    uiState.copy(
                        titleClickCount = 0
                    )
                }
            }
        }

    fun onClickToolbarTitle() = viewModelScope.launch {
        // Title clicks are not counted while orders are being selected.
        if (_uiState.value.isInSelectionMode) return@launch
        _uiState.update { uiState ->
            uiState.copy(
                titleClickCount = uiState.titleClickCount + 1
            )
        }
        isToolbarTitleClickContinues.emit(true)
    }

    private fun listenForSearchQueryChanges(): Job =
        viewModelScope.launch {
            // drop(1) skips the StateFlow's initial empty query, so creating the ViewModel does
            // not start a load. collectLatest cancels a loadOrders still running for an older
            // query when a newer one arrives.
            searchFlow.drop(1).collectLatest {
                // A swipe refresh already reloads page 1 with the current query, so a query change
                // that arrives during it is ignored rather than clearing the list.
                if (_uiState.value.isSwipeRefresh) return@collectLatest
                _uiState.update { uiState ->
                    uiState.copy(
                        isSwipeRefresh = false,
                        isLoading = true,
                        orders = emptyList()
                    )
                }
                page = 1
                loadOrders()
            }
        }

    // After each change you need to refresh page to 1
    fun onDateFilterChanged(date: Int) {
        dateFilter = date
        viewModelScope.launch {
            page = 1
            _uiState.update { it.copy(isLoading = true, orders = emptyList()) }
            loadOrders()
        }
    }

    fun onDistanceFilterChanged(distance: Int) {
        distanceFilter = distance
        viewModelScope.launch {
            page = 1
            _uiState.update { it.copy(isLoading = true, orders = emptyList()) }
            loadOrders()
        }
    }

    fun onStatusFilterChanged(status: Int) {
        statusFilter = status
        viewModelScope.launch {
            page = 1
            _uiState.update { it.copy(isLoading = true, orders = emptyList()) }
            loadOrders()
        }
    }

    fun onFacilityFilterChanged(index: Int) {
        if (facilityFilterIndex == index) return
        facilityFilterIndex = index
        AppLogger.d("Facility filter changed -> index=$index")
        viewModelScope.launch {
            page = 1
            _uiState.update { it.copy(isLoading = true, orders = emptyList()) }
            loadOrders()
        }
    }

    /**
     * Leaves selection mode by clearing the selection on every OrderItem and in the screen state.
     * Emptying the search afterwards reloads from page 1 through the search collector, but only if
     * the query was not already empty.
     */
    fun resetUiState() {
        _uiState.update { ordersScreenUiState ->
            ordersScreenUiState.copy(
                selectedOrders = emptyMap(),
                orders = ordersScreenUiState.orders.map {
                    when (it) {
                        Loading -> it
                        is OrderItem -> it.copy(isSelected = false, isInSelectionMode = false)
                    }
                },
                isInSelectionMode = false,
                planRouteButtonEnabled = false
            )
        }
        clearSearchText()
    }

    /**
     * Page 1 replaces the list. Later pages are appended to the existing OrderItems, and
     * filterIsInstance drops the Loading placeholder added by loadMore. For example, 40 loaded
     * orders plus a page of 40 give 80 items, and only the item at index 79 gets isLastItem.
     */
    private fun onGetOrderResponse(getOrdersResponseData: OrderListResponse) {
        val currentOrders = _uiState.value.orders.filterIsInstance<OrderItem>()
        val newOrders = asOrderItemList(getOrdersResponseData.data)
            .let { if (page == 1) it else currentOrders + it }

        _uiState.update { uiState ->
            uiState.copy(
                isLoading = false,
                isSwipeRefresh = false,
                totalNbOrders = getOrdersResponseData.totalOrderCount,
                orders = newOrders.mapIndexed { index, orderItem ->
                    orderItem.copy(
                        isLastItem = index == newOrders.lastIndex
                    )
                },
                scrollPosition = if (uiState.isSwipeRefresh && newOrders.isNotEmpty()) 0 else null,
            )
        }
        // Incremented after the state update, so the page just shown is never requested again by
        // loadMore.
        page++
    }

    /**
     * Toggles one order in the selection map keyed by orderUuid and flags it on its list item. A
     * null order toggles nothing but still switches every item and the screen into selection mode.
     */
    fun onOrderItemSelected(order: OrderRequestResponseData?) = viewModelScope.launch {
        _uiState.update { uiState ->
            val selectedOrders = uiState.selectedOrders.toMutableMap()
            if (order != null) {
                if (selectedOrders.containsKey(order.orderUuid)) {
                    selectedOrders.remove(order.orderUuid)
                } else {
                    selectedOrders[order.orderUuid] = order
                }
            }

            uiState.copy(
                orders = uiState.orders.map { orderUiState ->
                    when (orderUiState) {
                        Loading -> orderUiState
                        is OrderItem -> orderUiState.copy(
                            isSelected = if (orderUiState.order.orderUuid == order?.orderUuid) {
                                !orderUiState.isSelected
                            } else {
                                orderUiState.isSelected
                            },
                            isInSelectionMode = true
                        )
                    }
                },
                selectedOrders = selectedOrders,
                isInSelectionMode = true
            )
        }
        // Done as a second update because canPlanRouteWithSelectedOrders reads _uiState.value,
        // which holds the new selection only once the first update has finished.
        _uiState.update {
            it.copy(planRouteButtonEnabled = canPlanRouteWithSelectedOrders())
        }
    }

    /**
     * The member id and the routes are fetched on the IO dispatcher, and the results are applied
     * on the ViewModel scope. A missing member id and a failed fetch both end with no routes and
     * the insert-route view hidden.
     */
    fun getUserRoutes(): Job = viewModelScope.launch {
        val memberId = withContext(Dispatchers.IO) { userRoutesMemberId() }

        if (memberId == null) {
            _uiState.update {
                it.copy(isInsertRouteViewVisible = false)
            }
            userRoutes.update {
                emptyList()
            }
            return@launch
        }

        val allRoutesResult = withContext(Dispatchers.IO) {
            userRoutesResult(memberId)
        }

        allRoutesResult.onSuccess { response ->
            AppLogger.d("Get filtered routes success: $response")
            val routes = response.routeResponseList.asRouteObjectList()
            userRoutes.update {
                routes
            }
            // Read-only users never get isInsertRouteViewVisible, even when routes are returned.
            val enableAddOrdersToRoute = routes.isNotEmpty() && !AccountUtils.isReadOnlyUser()
            _uiState.update { uiState ->
                uiState.copy(
                    isInsertRouteViewVisible = enableAddOrdersToRoute,
                )
            }
        }

        allRoutesResult.onFailure { error ->
            AppLogger.e("Error has been occurred while trying to get my routes: $error")
            _uiState.update {
                it.copy(isInsertRouteViewVisible = false)
            }
            userRoutes.update {
                emptyList()
            }
        }
    }

    fun onErrorMessageIsHandled() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Replaces the whole selection with the given list, so any order missing from it is
     * unselected. Each item's flag is recomputed by uuid membership in the new map.
     */
    fun onSelectedOrderListUpdated(selectedOrders: List<OrderRequestResponseData>) {
        _uiState.update { uiState ->
            val selectedOrdersMap = selectedOrders.associateBy { it.orderUuid }

            uiState.copy(
                isInSelectionMode = true,
                selectedOrders = selectedOrdersMap,
                orders = uiState.orders.map { orderUiState ->
                    when (orderUiState) {
                        Loading -> orderUiState
                        is OrderItem -> orderUiState.copy(
                            isSelected = selectedOrdersMap.containsKey(orderUiState.order.orderUuid),
                            isInSelectionMode = true
                        )
                    }
                }
            )
        }
        _uiState.update {
            it.copy(planRouteButtonEnabled = canPlanRouteWithSelectedOrders())
        }
    }

    /**
     * Sends a single order to the repository. On success it only records a usage event and a log
     * line; the order list is not reloaded. A failure's message is stored in the UI state and
     * stays there until onErrorMessageIsHandled.
     */
    fun addOrderToSelectedRoute(
        order: OrderRequestResponseData,
        selectedRoute: Route
    ) = viewModelScope.launch {
        val result = ordersRepository.insertOrdersIntoRoute(
            route = selectedRoute,
            orders = listOf(order)
        )
        result.onSuccess { response ->
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Order To Route")
            AppLogger.d("Insert order to route success response: $response")
        }
        result.onFailure { error ->
            _uiState.update { it.copy(errorMessage = error.message) }
        }
    }

    /**
     * "Set as next stop": the order goes into the route in progress, the one DataProvider holds
     * as current. With no current route nothing is sent.
     */
    fun onSetOptimizedOrder(order: OrderRequestResponseData) {
        val currentRoute = DataProvider.getInstance().currentRoute
        // A route that DataProvider holds but whose isCurrent flag is false is also skipped.
        if (currentRoute == null || !currentRoute.isCurrent) return
        addOrderToSelectedRoute(order, currentRoute)
    }

    /**
     * One selected order is enough to enable route planning.
     */
    internal fun canPlanRouteWithSelectedOrders(): Boolean {
        val selectedOrders = _uiState.value.selectedOrders
        val enoughOrderAreSelected = selectedOrders.size > 0
        return enoughOrderAreSelected
    }

    fun showLoadingAndLoadOrders() {
        viewModelScope.launch {
            // During a swipe refresh the list is left as it is, since that refresh already reloads
            // page 1.
            if (_uiState.value.isSwipeRefresh) return@launch
            page = 1
            _uiState.update { it.copy(isLoading = true, orders = emptyList()) }
            loadOrders()
        }
    }

    fun loadFacilitiesForFilter(reset: Boolean = true) {
        // Returns without launching when a facility load is running, or when a next-page load is
        // asked for and the state says there are no more pages.
        if (!tryStartFacilitiesLoad(reset)) return
        viewModelScope.launch {
            // A failed page keeps the options loaded so far; the load flag is cleared either way.
            runCatching { loadFacilitiesForFilterPage(reset) }
                .onFailure { error -> AppLogger.e(error.message ?: "Error loading facilities") }
        }
    }

    fun loadMoreFacilitiesForFilter() {
        loadFacilitiesForFilter(reset = false)
    }

    /**
     * Trims each alias and drops items whose alias is blank, so such facilities never appear as
     * filter options.
     */
    internal fun mapToFacilityOptions(facilityItems: List<FacilityItem>): List<FacilityOption> {
        return facilityItems.asSequence()
            .mapNotNull { item ->
                val alias = item.facilityAlias.trim()
                if (alias.isBlank()) return@mapNotNull null
                FacilityOption(id = item.facilityId, alias = alias)
            }
            .toList()
    }

    /**
     * distinctBy keeps the first occurrence, so for a duplicate id the option already held in
     * current wins over the incoming one. The result is always ordered by id.
     */
    internal fun mergeFacilityOptions(
        current: List<FacilityOption>,
        incoming: List<FacilityOption>
    ): List<FacilityOption> = (current + incoming)
        .distinctBy { it.id }
        .sortedBy { it.id }

    private fun tryStartFacilitiesLoad(reset: Boolean): Boolean {
        if (facilitiesPaginationState.isLoading) return false
        if (!reset && !facilitiesPaginationState.hasMore) return false

        // A reset starts from a fresh pagination state instead of copying, which discards the
        // previous paging position.
        facilitiesPaginationState = if (reset) {
            FacilitiesPaginationState(isLoading = true)
        } else {
            facilitiesPaginationState.copy(isLoading = true)
        }
        return true
    }

    internal fun finishFacilitiesLoad() {
        facilitiesPaginationState = facilitiesPaginationState.copy(
            isLoading = false
        )
    }

    private fun selectedFacilityOrNull(): FacilityOption? {
        // Index 0 or any negative index means no facility filter, and an index past the end of the
        // options also gives null, so no facility id is sent.
        if (facilityFilterIndex <= 0) return null
        return facilityOptions.value.getOrNull(facilityFilterIndex - 1)
    }

    /**
     * Builds every request parameter from the current filter fields and page, then calls the
     * repository once. Success goes through onGetOrderResponse; failure keeps the orders already
     * shown.
     */
    internal suspend fun loadOrders() {
        val showSusrOrders = AppGeneralDataUtil.getUserAccountPref()
            .getBoolean("SHOW_SUSR_ORDERS", false)

        // For this account type the list stays empty unless the SHOW_SUSR_ORDERS preference is
        // true. The 500 ms delay keeps the loading state visible before the empty result is shown.
        if (AccountUtils.isDeliveryItAccountType() && !showSusrOrders) {
            delay(500)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isSwipeRefresh = false,
                    orders = emptyList()
                )
            }
            return
        }

        // Indexes whichever table the account flag selects with statusFilter. The three-entry
        // table therefore accepts only values 0 to 2.
        val selectedOrderStatusFilter = if (AccountUtils.isBloomnetOrderFilterEnabled()) {
            bloomnetOrderStatusFilter[statusFilter]
        } else {
            orderStatusFilter[statusFilter]
        }

        val selectedDateRangeFilter: ArrayList<String>? = when (dateFilter) {
            1 -> {
                // Today comes from the server time, which is in seconds and multiplied by 1000 for
                // the formatter. It is sent as both ends of the range, for example ["2024-01-05",
                // "2024-01-05"] in yyyy-MM-dd form.
                val today = Formatters.getCurrentDateFormat(
                    AccountUtils.getCurrentServerTimeInSeconds() * 1000,
                    "yyyy-MM-dd"
                )
                arrayListOf(today, today)
            }

            2 -> {
                val from = (dateRange?.first).utcMillisToLocalDate()
                val to = (dateRange?.second).utcMillisToLocalDate()
                arrayListOf(from.toString(), to.toString())
            }

            else -> null
        }

        // isImperial is true when getDistanceUnit returns 0. It chooses between the two fixed
        // values for distance choices 2 and 3, while choice 1 always sends 1 and any other choice
        // sends no distance filter.
        val isImperial = AccountUtils.getDistanceUnit() == 0
        val selectedDistanceMeterFilter: Int? = when (distanceFilter) {
            1 -> 1

            2 -> {
                if (isImperial) 16 else 10
            }

            3 -> {
                if (isImperial) 3218 else 2000
            }

            else -> null
        }

        val selectedFacilityOption = selectedFacilityOrNull()
        // Sends a single-element id list when a facility is selected, and null otherwise.
        val selectedFacilityIds = selectedFacilityOption?.let { listOf(it.id) }

        AppLogger.d(
            """
        Facility filter:
        index = $facilityFilterIndex
        alias = ${selectedFacilityOption?.alias}
        id = ${selectedFacilityOption?.id}
        facilityIds sent to filter = $selectedFacilityIds
    """.trimIndent()
        )

        val ordersActionResult = ordersRepository.getOrders(
            page,
            PAGE_SIZE,
            selectedDateRangeFilter,
            _searchQuery.value,
            selectedOrderStatusFilter,
            selectedDistanceMeterFilter,
            selectedFacilityIds
        )

        ordersActionResult.onSuccess { orderListResponse ->
            onGetOrderResponse(orderListResponse)
        }

        // filterIsInstance removes the Loading placeholder from a failed loadMore and leaves the
        // loaded orders in place. page is not incremented, so the next attempt requests the same
        // page.
        ordersActionResult.onFailure { error ->
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isSwipeRefresh = false,
                    orders = it.orders.filterIsInstance<OrderItem>()
                )
            }
            // MutableSharedFlow with no replay does not keep the value, so a message emitted while
            // nothing collects errorMessage is lost.
            error.message?.let { message -> _errorMessage.emit(message) }
            AppLogger.e(error.message)
        }
    }

    /**
     * Items keep their selection flag when their uuid is already in selectedOrders, so orders on
     * newly loaded pages stay selected across paging and reloads.
     */
    private fun asOrderItemList(orderRequests: List<OrderRequestResponseData>): List<OrderItem> =
        orderRequests.map { orderRequest ->
            OrderItem(
                order = orderRequest,
                isSelected = _uiState.value.selectedOrders.containsKey(orderRequest.orderUuid),
                isInSelectionMode = _uiState.value.isInSelectionMode,
                isSelectionAllowed = !AccountUtils.isReadOnlyUser() && !AccountUtils.shouldHideMultiOrdersRoutingOption()
            )
        }

    /**
     * Clears the one-shot scroll request once the list has scrolled, so it is not applied again on
     * the next state emission.
     */
    fun onScrolled() {
        _uiState.update {
            it.copy(
                scrollPosition = null,
            )
        }
    }

    /**
     * Unlike the filter handlers, this does not clear the list; the current orders stay visible
     * until page 1 replaces them. getUserRoutes runs as its own coroutine alongside the order
     * load.
     */
    fun onRefresh(): Job = viewModelScope.launch {
        if (_uiState.value.isSwipeRefresh || _uiState.value.isLoading) return@launch
        page = 1
        _uiState.update { it.copy(isSwipeRefresh = true) }
        getUserRoutes()
        loadOrders()
    }

    fun selectUnSelectAllOrders(
        isSelected: Boolean,
        isBackButtonClicked: Boolean = false
    ) =
        viewModelScope.launch {
            // Selecting all takes only orders already loaded into the list, keyed by uuid. Pages
            // not yet loaded are not included.
            val selectedOrders = if (isSelected) {
                _uiState.value.orders.filterIsInstance<OrderItem>()
                    .associateBy({ it.order.orderUuid }, { it.order })
            } else {
                emptyMap()
            }
            // Selection mode becomes isBackButtonClicked == isSelected. For example, (isSelected =
            // false, back = false) gives true, (false, true) gives false, and (true, false) gives
            // false.
            val updatedOrdersList = _uiState.value.orders.map { orderItem ->
                when (orderItem) {
                    Loading -> orderItem
                    is OrderItem -> orderItem.copy(
                        isSelected = isSelected,
                        isInSelectionMode = isBackButtonClicked == isSelected
                    )
                }
            }
            _uiState.update {
                it.copy(
                    orders = updatedOrdersList,
                    isInSelectionMode = isBackButtonClicked == isSelected,
                    selectedOrders = selectedOrders,
                    planRouteButtonEnabled = selectedOrders.isNotEmpty()
                )
            }
        }

    fun loadMore(): Job = viewModelScope.launch {
        // This flag is true while the server total exceeds the number of list items, so it means
        // more pages remain. For example, 100 total with 80 loaded still loads.
        val isAllOrdersLoaded = _uiState.value.totalNbOrders > _uiState.value.orders.size
        val isLoadingOrdersAlreadyStarted =
            _uiState.value.orders.any { it is Loading }

        if (isAllOrdersLoaded && !isLoadingOrdersAlreadyStarted) {
            // The Loading placeholder also guards against a second loadMore while this one runs.
            // onGetOrderResponse or the failure branch of loadOrders removes it.
            _uiState.update { it.copy(orders = it.orders + listOf(Loading)) }
            loadOrders()
        }
    }

    companion object {
        private const val PAGE_SIZE = 40
        private const val FACILITY_FILTER_PAGE_SIZE = 25
        private const val SEARCH_DELAY_IN_MS = 500L
        const val ORDER_DATE_FORMAT = "dd MMM yyyy"
        const val MAX_NB_TITLE_CLICKS = 5

        /**
         * The gradual-release flag is read once, when each ViewModel is created, to choose the
         * order repository implementation. A change to the flag takes effect only for later
         * instances.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val savedStateHandle = createSavedStateHandle()
                val isSwitchToV5OrderApiEnabled =
                    AccountUtils.getGradualReleaseData()
                        .featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API)
                OrdersVM(
                    ordersRepository = OrderRepositoryFactory.create(isSwitchToV5OrderApiEnabled),
                    facilitiesRepository = FacilitiesRepositoryImpl(),
                    savedStateHandle = savedStateHandle
                )
            }
        }
    }
}
