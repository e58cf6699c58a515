/*
 * Backs a screen that reviews a chosen list of orders before they are routed. The orders arrive
 * through the SavedStateHandle, are wrapped into item UI states, and live in one StateFlow of
 * screen state that every click handler replaces with an immutable copy. Planning a new route
 * takes one of two paths: it emits a one-time work action carrying optimization data, or it stores
 * a navigation bundle in state that the UI must clear with onNavigatedToPlanNewRoute. Adding the
 * orders to an existing route goes through the repository. Success is reported on a shared flow,
 * while failure fills errorMessage, which the UI must clear with onErrorMessageIsHandled.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import androidx.core.os.bundleOf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.repositories.orders.OrderRepository
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.extensions.asAddressList
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.OptimizationProblemOptimizeData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.Parameters

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import kotlinx.coroutines.Dispatchers

import logging.AppLogger

class OrdersReviewVM(
    savedStateHandle: SavedStateHandle,
    private val ordersRepository: OrderRepository
) : ViewModel(){

    companion object {
        /**
         * The initializer builds the SavedStateHandle from the creation extras and picks the
         * repository implementation from the gradual-release flag. Because of this, the VM has to
         * be obtained through a ViewModelProvider that uses this Factory.
         */
        val Factory: ViewModelProvider.Factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(OrdersReviewVM::class) {
                val savedStateHandle = createSavedStateHandle()
                val isSwitchToOrdersPlatformAPIFeatureEnabled =
                    AccountUtils.getGradualReleaseData()
                        .featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API)
                val repository = OrderRepositoryFactory.create(isSwitchToOrdersPlatformAPIFeatureEnabled)
                OrdersReviewVM(savedStateHandle, repository)
            }
        }.build()
    }

    /**
     * Set to true on every plan-route click and never reset in this class; callers read it after
     * the VM hands the planning off.
     */
    var isRouteCreatedFromOrders: Boolean = false

    /**
     * Loading stays true only until the first value of the selected-orders flow is collected in
     * init.
     */
    private val _uiState = MutableStateFlow(
        OrderReviewScreenUiState(
            isLoading = true
        )
    )
    val uiState: StateFlow<OrderReviewScreenUiState> = _uiState.asStateFlow()

    /**
     * Only planInitialRouteForDeliveryIt emits here, always with the code 11 and false. A
     * MutableSharedFlow with no replay drops any emission made while nothing is collecting.
     */
    private val _onWorkAction = MutableSharedFlow<Triple<Int, AbstractRequestData, Boolean>>()
    val onWorkAction = _onWorkAction.asSharedFlow()

    private val _onAddOrdersToSelectedRouteResult = MutableSharedFlow<Boolean>()
    val onAddOrdersToSelectedRouteResult = _onAddOrdersToSelectedRouteResult.asSharedFlow()

    init {
        val selectedOrdersFlow =
            savedStateHandle.getStateFlow("ARGS_LIST_SELECTED_ORDERS", emptyList<OrderRequestResponseData>())
        viewModelScope.launch {
            // collectLatest replaces the whole orders list on each new value, so earlier deletions
            // and selections are lost whenever the saved-state list changes.
            selectedOrdersFlow.collectLatest { orders: List<OrderRequestResponseData> ->
                val isTodayOrdersEmpty =
                    savedStateHandle.get<Boolean>("ARGS_IS_TODAY_ORDERS_EMPTY") ?: true
                _uiState.update { prev ->
                    prev.copy(
                        isLoading = false,
                        orders = orders.asOrderItemList(),
                        planNewRouteButtonVisible = isTodayOrdersEmpty.not() && AccountUtils.isReadOnlyUser().not(),
                        isAddToRouteButtonVisible = true
                    )
                }
            }
        }
    }

    /**
     * Every item starts unselected, with the second flag false and delete shown. Address selection
     * is enabled only for users who are not read-only and for whom multi-order routing is not
     * hidden.
     */
    private fun List<OrderRequestResponseData>.asOrderItemList(): List<OrderItemUiState.OrderItem> {
        return this.map { order ->
            val isAddressSelectionEnabled = AccountUtils.isReadOnlyUser().not() &&
                    AccountUtils.shouldHideMultiOrdersRoutingOption().not()
            OrderItemUiState.OrderItem(order, false, false, isAddressSelectionEnabled, deleteVisible = true)
        }
    }

    /**
     * Only the isSelected flag is reset; other item fields and non-order items stay unchanged.
     */
    private fun clearSelection(orders: List<OrderItemUiState>): List<OrderItemUiState> {
        return orders.map { item ->
            when (item) {
                is OrderItemUiState.OrderItem -> item.copy(
                    isSelected = false
                )

                else -> item
            }
        }
    }


    fun onClickPlanNewRoute() {
        // The addresses come from the orders still in state, so orders deleted on this screen are
        // not planned; their count is what gets logged.
        val orderList = arrayListOf<Address>().apply {
            addAll(uiState.value.orders.asAddressList(false))
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Plan Route With Selected Orders", orderList.size.toLong())
        isRouteCreatedFromOrders=true
        val planningOptimizationProfileId = planningOptimizationProfileId()
        // A DeliveryIt profile sends planning to the background optimization path; otherwise the
        // screen navigates with a bundle of addresses.
        if (planningOptimizationProfileId != null) {
            planInitialRouteForDeliveryIt(planningOptimizationProfileId)
        } else {
            // The bundle is only built when there is no DeliveryIt profile. planNewRouteArgs is a
            // one-time navigation signal that onNavigatedToPlanNewRoute resets to null.
            val bundle = bundleOf()
            bundle.putSerializable("INTENT_KEY_ADDRESS_LIST", orderList )
            _uiState.update { prev -> prev.copy(planNewRouteArgs = bundle) }
        }
    }

    fun planningOptimizationProfileId(): String? {
        val optimizationProfileId = AccountUtils.getDeliveryItData().optimizationProfileId
        // Both conditions must hold to get an id. For example, an account with a profile id that
        // is not a DeliveryIt account returns null and takes the bundle path.
        return if (optimizationProfileId == null || AccountUtils.isDeliveryItAccountType().not()) {
            null
        } else {
            optimizationProfileId
        }
    }

    private fun planInitialRouteForDeliveryIt(optimizationProfileId: String) = viewModelScope.launch {
        // getOptimizationData writes to the database, so it runs inside withContext(Dispatchers.IO) and
        // not directly in viewModelScope's context.
        val optimizationData = withContext(Dispatchers.IO) {
            getOptimizationData(optimizationProfileId)
        }
        val triple = Triple(
            11,
            optimizationData,
            false
        )
        _onWorkAction.emit(triple)
    }

    /**
     * The route is named from a string resource and starts at the current time, and its start time
     * and date feed the request parameters. It then becomes the current route and is saved to the
     * database before the data is returned, so the route is already stored when the work action is
     * emitted.
     */
    private fun getOptimizationData(optimizationProfileId: String): OptimizationProblemOptimizeData {
        val context = RouteForMeApplication.getInstance().applicationContext
        val route = Route().apply {
            routeName = context.getString(R.string.delivery_it_route_name)
            setStartDateAndTime(Calendar.getInstance().timeInMillis)
        }
        val data = OptimizationProblemOptimizeData()
        val dataParameters = Parameters()
        dataParameters.setRoute_time(route.timeStart)
        dataParameters.setRoute_date(route.dateStart.toString())
        data.parameters = dataParameters
        // Each address keeps its order id through toProblemDataAddressWithOrderId.
        data.setAddresses(_uiState.value.orders.asAddressList(false)
            .map { it.toProblemDataAddressWithOrderId() })
        data.setOptimizationProfileId(optimizationProfileId)

        DataProvider.getInstance().currentRoute = route
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(context))
        return data
    }

    fun addOrdersToSelectedRoute(
        selectedRoute: Route,
    ): Job {
        // All OrderItem entries currently in state are sent, including any left after deletions.
        // Success emits true, but failure never emits false; it only sets errorMessage.
        return viewModelScope.launch {
            val orders =
                _uiState.value.orders.filterIsInstance<OrderItem>().map { it.order }

            ordersRepository.insertOrdersIntoRoute(selectedRoute, orders)
                .onSuccess { response ->
                    _onAddOrdersToSelectedRouteResult.emit(true)
                    AppLogger.d("Insert orders response: $response")
                }.onFailure { exception ->
                    val errorMessage = when (exception) {
                        is ApiError.Http -> exception.message.takeIf { it.isNotNullOrBlank() } ?: extractErrorMessage(exception.errorBody)
                        else -> exception.message
                    }
                    _uiState.update { prev -> prev.copy(errorMessage = errorMessage) }
                    AppLogger.e("Insert orders error response: $exception")
                }
        }
    }

    // Returns the text between the first [" and "] of the error body, or the whole body if there is none.
    fun extractErrorMessage(errorBodyRawString: String?): String? {
        if (errorBodyRawString.isNullOrBlank()) return null

        val startIndex = errorBodyRawString.indexOf("[\"")
        val endIndex = errorBodyRawString.indexOf("\"]")
        // Both indexes are first occurrences. For a body of ["bad"], start is 0 and end is 5, so
        // substring(2, 5) returns bad. If "] comes before [" the check fails and the whole body is
        // returned.
        return if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            errorBodyRawString.substring(startIndex + 2, endIndex).replace("\\\"", "\"")
        } else {
            errorBodyRawString
        }
    }

    /**
     * Returns the first OrderItem whose uuid matches, or null; items that are not orders are
     * skipped.
     */
    fun getOrderItemFromOrderId(orderUuid: String): OrderItem? {
        return _uiState.value.orders
            .firstNotNullOfOrNull { item ->
                if (item is OrderItem && item.order.orderUuid == orderUuid) item else null
            }
    }

    /**
     * A uuid that is not found yields 0, the same value as a match at the first position.
     */
    fun getOrderItemPositionFromOrderId(orderUuid: String): Int {
        return _uiState.value.orders
            .indexOfFirst { it is OrderItem && it.order.orderUuid == orderUuid }
            .takeIf { it != -1 } ?: 0
    }

    fun onClickOrderItem(orderUid: String?) {
        // Only items whose uuid equals orderUid become selected and all others are deselected.
        // Focusing an order swaps which of the two map buttons is shown.
        _uiState.update { prev ->
            prev.copy(
                focusedOrderUuid = orderUid,
                orders = prev.orders.map { item ->
                    when (item) {
                        is OrderItem -> item.copy(isSelected = orderUid == item.order.orderUuid)
                        else -> item
                    }
                },
                isCurrentLocationButtonVisible = false,
                isCentralMarkersButtonVisible = true
            )
        }
    }

    fun onClickDeleteOrder(orderItem: OrderItemUiState) {
        _uiState.update { prev ->
            val updatedOrderList = prev.orders - orderItem
            val focusedOrderUuid = prev.focusedOrderUuid
            val isFocusedOrderDeleted = focusedOrderUuid == (orderItem as? OrderItem)?.order?.orderUuid
            prev.copy(
                orders = updatedOrderList,
                focusedOrderUuid = null,
                isCurrentLocationButtonVisible = if (isFocusedOrderDeleted) true else prev.isCurrentLocationButtonVisible,
                isCentralMarkersButtonVisible = if (isFocusedOrderDeleted) false else prev.isCentralMarkersButtonVisible
            )
        }
    }

    /**
     * This button and the central-markers button are shown one at a time.
     */
    fun onClickCurrentLocationButton() {
        _uiState.update { prev ->
            prev.copy(
                isCurrentLocationButtonVisible = false,
                isCentralMarkersButtonVisible = true
            )
        }
    }

    /**
     * Going back to the overview clears both the selection and the focus, so no order stays
     * highlighted.
     */
    fun onClickCentralMarkersButton() {
        _uiState.update { prev ->
            prev.copy(
                orders = clearSelection(prev.orders),
                focusedOrderUuid = null,
                isCurrentLocationButtonVisible = true,
                isCentralMarkersButtonVisible = false
            )
        }
    }

    /**
     * Without this reset, a re-collected state would still carry planNewRouteArgs and navigate
     * again.
     */
    fun onNavigatedToPlanNewRoute() {
        _uiState.update { prev -> prev.copy(planNewRouteArgs = null) }
    }

    fun onErrorMessageIsHandled() {
        _uiState.update { prev -> prev.copy(errorMessage = null) }
    }


}
