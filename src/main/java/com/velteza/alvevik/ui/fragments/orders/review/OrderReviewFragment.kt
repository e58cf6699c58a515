/*
 * Shows the orders picked on an earlier screen as map markers and as a list in a bottom sheet, and
 * lets the user plan a new route from them or add them to an existing route. OrdersReviewVM owns
 * the screen state: observeValues collects it and redraws the buttons, the list, the markers and
 * the toolbar subtitle, and it reacts to one-shot fields such as planNewRouteArgs and
 * errorMessage. Server work is started through mParentActivity.doWork, and its outcome comes back
 * through the response overrides, keyed by workID. The companion flags are static state that other
 * screens can read. After orders are added to a route, the fragment selects the stops tab and
 * broadcasts a reload.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.UserAgent
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.Address as AddressBook
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.FragmentOrderReviewBinding
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey
import com.velteza.alvevik.feature.routesettings.impl.data.PredefinedRouteAddressStash
import com.velteza.alvevik.services.pusher_notification.PusherNotificationHandler
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.fragments.orders.list.OrdersListAdapter
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Click
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Delete
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.extensions.flowCollectWrapper
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.mapToRouteObject
import com.velteza.alvevik.utils.extensions.setActionBarVisibility
import com.velteza.alvevik.utils.extensions.setMapType
import com.velteza.alvevik.utils.extensions.setSystemBarColor
import com.velteza.alvevik.utils.extensions.bitmapDescriptorFromVector
import com.velteza.alvevik.utils.hasLocationPermission
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.response.v4.optimization_problems.ProblemsData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.alvevik.model.BaseUrlModel
import app.alvevik.model.ConfigModel
import app.alvevik.model.RouteSelectionForOrdersModel
import app.model.RouteItemResponse
import app.routelist.ui.RouteListFragment
import timber.log.Timber

class OrderReviewFragment : MainFragment() {
    /**
     * Scoped to this fragment and built by OrdersReviewVM.Factory, so the state outlives view
     * recreation but not the fragment.
     */
    private val viewModel: OrdersReviewVM by viewModels { OrdersReviewVM.Factory }

    /**
     * Set in onCreateView and nulled in onDestroyView. Every use goes through ?. so that posted
     * runnables and map callbacks that run after the view is gone do nothing.
     */
    private var binding: FragmentOrderReviewBinding? = null
    /**
     * Null until getMapAsync delivers the map, so marker and camera calls made before then are
     * silently skipped.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Lives on the fragment rather than the view, so the same adapter is reattached to the new
     * RecyclerView each time initViews runs.
     */
    private val selectedOrderListAdapter by lazy { OrdersListAdapter() }
    /**
     * Kept so onDestroyView can unregister it. Without that, every view recreation would add one
     * more observer to the long-lived adapter.
     */
    private var ordersAdapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Set when a list row is clicked and cleared by focusOrderInList once a focused order arrives
     * in the state.
     */
    private var isOrderItemClickedFromList: Boolean = false

    companion object {
        /**
         * Delay before the second copy of the reload broadcast is sent in
         * notifyStopsScreenToReload.
         */
        private const val STOPS_RELOAD_RETRY_DELAY_MS = 600L

        /**
         * true while an optimization started from this screen is in progress.
         */
        @JvmField
        var isOptimizationInProgress: Boolean = false

        /**
         * Set to DataProvider's current route when adding orders to a route finishes; exposed as a
         * static field.
         */
        @JvmField
        var currentlyOptimizedRoute: Route? = null
        /**
         * Used both as the argument key for the incoming orders and as the request key and bundle
         * key of the result that navigateBack sends.
         */
        const val ARGS_LIST_SELECTED_ORDERS: String = "ARGS_LIST_SELECTED_ORDERS"
        /**
         * Key for the boolean passed to newInstance; this class writes it but never reads it back.
         */
        const val ARGS_IS_USER_ROUTES_EMPTY: String = "ARGS_IS_TODAY_ORDERS_EMPTY"
        /**
         * Caps the bottom sheet at this share of the container height, e.g. a 2000 px container
         * allows at most 1300 px.
         */
        private const val MAX_ORDERS_HEIGHT_RATIO = 0.65f

        //region NEW INSTANCE OF THE FRAGMENT
        fun newInstance(
            selectedOrders: List<OrderRequestResponseData>,
            isUserRoutesEmpty: Boolean,
        ): OrderReviewFragment {
            val fragment = OrderReviewFragment()
            // Each order is converted with swapCustomJsonElementWithString(true) before it is
            // serialized into the arguments.
            selectedOrders.forEach { it.swapCustomJsonElementWithString(true) }
            val args = bundleOf()
            // Copied into an ArrayList because putSerializable needs a Serializable value and the
            // List interface is not one.
            args.putSerializable(ARGS_LIST_SELECTED_ORDERS, ArrayList(selectedOrders))
            args.putBoolean(ARGS_IS_USER_ROUTES_EMPTY, isUserRoutesEmpty)
            fragment.arguments = args
            return fragment
        }
        //endregion NEW INSTANCE OF THE FRAGMENT
    }

    //region VIEWS INITIALIZATION / LIFECYCLE / OVERRIDE
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Also called from onResume, so the host's action bar and toolbar frame are hidden again
        // whenever this screen returns to the foreground.
        hideAppBar()

        binding = FragmentOrderReviewBinding.inflate(inflater, container, false)
        // The non-null assertion cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The same registration is repeated before each doWork call in observeValues.
        mParentActivity.registerFragmentObserver(this)
        // initViews runs before observeValues, so the adapter is attached and the map is requested
        // before the first state is drawn.
        initViews(view)
        setClicks()
        observeValues()
        trackScreen()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the plan progress dialog from staying on screen while the fragment is paused.
        dismissPlanProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the shared flag, even if an optimization had set it before the screen
        // was left.
        isOptimizationInProgress = false
        activity?.setSystemBarColor(true)
        hideAppBar()
    }

    override fun onDestroyView() {
        // Unregistered before super and before binding is cleared, so a late notification cannot
        // touch a destroyed view.
        ordersAdapterObserver?.let { selectedOrderListAdapter.unregisterAdapterDataObserver(it) }
        ordersAdapterObserver = null

        super.onDestroyView()
        binding = null
    }

    override fun initViews(v: View) {
        binding?.selectedOrdersRV?.adapter = selectedOrderListAdapter
        // Inserts, removals and full changes all recompute the sheet height; range updates and
        // moves are not overridden, so they do not.
        ordersAdapterObserver =
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = setBottomSheetHeight()

                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int,
                ) = setBottomSheetHeight()

                override fun onItemRangeRemoved(
                    positionStart: Int,
                    itemCount: Int,
                ) = setBottomSheetHeight()
            }.also { selectedOrderListAdapter.registerAdapterDataObserver(it) }

        // The dialog is created here, shown on the plan click, and dismissed on pause, on errors
        // and on results.
        initializePlanProgressDialog()
        initMap()
    }

    fun navigateBack() {
        // Only OrderItem entries are real orders; any other item kinds in the state list are
        // dropped before the result is built.
        val selectedOrders = viewModel.uiState.value.orders.filterIsInstance<OrderItem>().map { it.order }
        // The result is set while this screen is still attached; the pop runs after the
        // transaction that may be running now (the observer can fire while the screen starts).
        val data = bundleOf()
        data.putSerializable(ARGS_LIST_SELECTED_ORDERS, ArrayList(selectedOrders))
        // The result is delivered under the same key that the incoming orders used.
        setFragmentResult(ARGS_LIST_SELECTED_ORDERS, data)
        (requireActivity() as MainActivity).supportFragmentManager.popBackStack()
    }

    //endregion VIEWS INITIALIZATION / LIFECYCLE / OVERRIDE

    //region MAP LOGIC
    private fun addAsMapMarkers(selectedOrders: List<OrderRequestResponseData>) {
        // Orders without both coordinates get no marker, which makes the !! below safe.
        val latLangExistsOrders = selectedOrders.filter { it.latitude != null && it.longitude != null }
        // Each marker is tagged with its orderUuid so that the marker click listener can map it
        // back to an order.
        latLangExistsOrders.map { orderItem ->
            googleMap?.addMarker(
                MarkerOptions()
                    .apply {
                        icon(
                            context?.bitmapDescriptorFromVector(
                                R.drawable.ic_map_marker_round,
                            ),
                        )
                        position(
                            LatLng(
                                orderItem.latitude!!,
                                orderItem.longitude!!,
                            ),
                        )
                        title(orderItem.getAddressAlias())
                    },
            )?.also { it.tag = orderItem.orderUuid }
        }
    }

    /**
     * Starts from a zero-size box around the first located order and widens it with each further
     * one. For example, points (10,20) and (12,18) give southwest (10,18) and northeast (12,20).
     * It returns null when no order has coordinates, and the caller then leaves the camera alone.
     */
    private fun getMapLatLngBounds(selectedOrders: List<OrderRequestResponseData>): LatLngBounds? {
        val located = selectedOrders.filter { it.latitude != null && it.longitude != null }
        if (located.isEmpty()) {
            return null
        }

        val first = located.first()
        var bounds =
            LatLngBounds(
                LatLng(first.latitude!!, first.longitude!!),
                LatLng(first.latitude!!, first.longitude!!),
            )

        located.drop(1).forEach {
            bounds =
                bounds.including(
                    LatLng(it.latitude!!, it.longitude!!),
                )
        }
        return bounds
    }

    private fun initMap() {
        // The SupportMapFragment is looked up in the container view, and the map arrives
        // asynchronously in the callback.
        binding?.mapContainer?.getFragment<SupportMapFragment>()?.getMapAsync { map ->
            googleMap = map
            // Returning true consumes the click, so the map's default reaction (info window and
            // camera move) does not happen; only the view model hears about the order.
            googleMap?.setOnMarkerClickListener { marker ->
                val orderUuid = marker.tag as? String
                if (orderUuid != null) {
                    viewModel.onClickOrderItem(orderUuid)
                }
                true
            }
            // The map callback can arrive after the view is destroyed, and in that case the map is
            // not configured or drawn.
            view?.let {
                map.setMapType()
                // The my-location layer is enabled only with location permission, because Google
                // Maps throws a SecurityException when it is enabled without permission.
                map.isMyLocationEnabled = it.context.hasLocationPermission()
                map.uiSettings.apply {
                    isZoomControlsEnabled = false
                    isMyLocationButtonEnabled = true
                    isCompassEnabled = false
                    isMapToolbarEnabled = false
                    isRotateGesturesEnabled = false
                }
                // First draw once the map exists; state updates that came earlier found googleMap
                // null and drew nothing.
                updateOrdersInGoogleMap()
            }
        }
    }

    private fun updateOrdersInGoogleMap() {
        // Redraws the order markers and moves the camera after a short delay.
        binding?.mapContainer?.postDelayed({
            val uiState = viewModel.uiState.value
            val selectedOrders = uiState.orders.filterIsInstance<OrderItem>().map { it.order }
            val focusedOrderUuid = uiState.focusedOrderUuid
            // Removes every marker before re-adding, so deleted orders disappear from the map.
            googleMap?.clear()

            // Camera updates can throw, for instance newLatLngBounds before the map view has been
            // laid out, so failures are only logged.
            try {
                addAsMapMarkers(selectedOrders)
                getMapLatLngBounds(selectedOrders)?.let { bounds ->
                    if (focusedOrderUuid != null) {
                        // A focused order takes priority over fitting all markers.
                        focusOrderInMap(focusedOrderUuid)
                    } else if (!uiState.isCentralMarkersButtonVisible) {
                        // A single order has zero-size bounds, so the camera zooms to level 15 on
                        // it. Otherwise all markers are fitted with 40 dp padding. While the
                        // central-markers button is visible, the camera is not moved.
                        if (selectedOrders.size == 1 && bounds.center != null) {
                            googleMap?.moveCamera(
                                CameraUpdateFactory
                                    .newLatLngZoom(
                                        bounds.center,
                                        15f,
                                    ),
                            )
                        } else {
                            googleMap?.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    UnitConversion.convertDpToPx(40),
                                ),
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }, 100L)
    }

    /**
     * Looks the order up through the view model; an unknown uuid or an order without coordinates
     * leaves the camera unchanged.
     */
    private fun focusOrderInMap(focusedOrderUuid: String) {
        viewModel.getOrderItemFromOrderId(focusedOrderUuid)?.order?.let { order ->
            if (order.latitude != null && order.longitude != null) {
                val selectedOrderLatLng = LatLng(order.latitude!!, order.longitude!!)
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        selectedOrderLatLng,
                        15f,
                    ),
                )
            }
        }
    }

    /**
     * Only resets the list-click flag.
     */
    private fun focusOrderInList() {
        if (isOrderItemClickedFromList) {
            isOrderItemClickedFromList = false
        }
    }

    //endregion MAP LOGIC

    //region OTHER
    private fun navigateToRouteSelection(
        nbOrders: Int,
        onRouteSelected: (Route) -> Unit,
    ) {
        // A route is preselected only when DataProvider's current route is marked current;
        // otherwise an empty id is passed.
        val currentRoute = DataProvider.getInstance().currentRoute
        val selectedRouteId =
            currentRoute
                ?.takeIf { it.isCurrent }
                ?.routeId

        AppGeneralDataUtil.getSettingsPref()
        // In the ConfigModel flag below, && binds tighter than ||, so the flag reads: not that
        // account type, and either (the plan check passes and the user is not a sub-user driver)
        // or the drivers' all-routes tab is shown.
        val routeSelectionListFragment = RouteListFragment.newInstance(
            AccountUtils.getMemberID().toString(),
            AppGeneralDataUtil.getRequestCommonParams(),
            object : RouteListFragment.RouteListActionsWithDefaults {
                override fun onOpenRouteClicked(selectedRoute: RouteItemResponse?) {
                    // A null selection returns without calling onRouteSelected; otherwise the
                    // picked item is mapped to a Route first.
                    onRouteSelected((selectedRoute ?: return).mapToRouteObject())
                }
            },
            AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan(),
            AccountUtils.isAccountSubUserDriver(),
            AccountUtils.isReadOnlyUser(),
            AccountUtils.hasMobileFreePlan(),
            AccountUtils.isAnonymousAuthentication(),
            AccountUtils.getDistanceUnit() == 0,
            selectedRouteId.orEmpty(),
            ConfigModel.create(
                RouteSelectionForOrdersModel(
                    AccountUtils.isDeliveryItAccountType(),
                    nbOrders,
                ),
                !AccountUtils.isDeliveryItAccountType() &&
                        (
                                AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() &&
                                        !AccountUtils.isAccountSubUserDriver() ||
                                        // We need to pass the param showAllRoutesForDriver to know if
                                        // the driver account can choose multiple routes.
                                        AccountUtils.showAllRoutesTabForDrivers()
                                ),
            ),
            BaseUrlModel(
                RouteForMeApplication.getInstance().getString(R.string.end_point_domain),
                RouteForMeApplication.getInstance().getString(
                    R.string.end_point_api_domain,
                ),
            ),
            UserAgent.get(),
        )

        (requireActivity() as MainActivity).navigateToFragment(routeSelectionListFragment)
    }
    //endregion OTHER

    private fun setClicks() {
        binding?.navigationIconButton?.setOnClickListener {
            navigateBack()
        }

        binding?.planNewRouteButton?.setOnClickListener {
            // The progress dialog and the flag are set only when the view model has a planning
            // optimization profile; onClickPlanNewRoute is called in both cases.
            if (viewModel.planningOptimizationProfileId() != null) {
                isOptimizationInProgress = true
                planProgressDialog.show()
            }
            viewModel.onClickPlanNewRoute()
            // Copies the view model's flag into the static handler field after the view model has
            // handled the click.
            PusherNotificationHandler.isRouteCreatedFromOrders = viewModel.isRouteCreatedFromOrders
        }

        binding?.currentLocationButton?.setOnClickListener {
            viewModel.onClickCurrentLocationButton()
            // Moves the camera only if the map is ready; the view model is told about the click
            // either way.
            googleMap?.let { map ->
                MapUtils.moveToCurrentUserLocation(requireActivity(), map)
            }
        }

        binding?.centralMarkersButton?.setOnClickListener {
            viewModel.onClickCentralMarkersButton()
            // Redraws the map directly as well, in addition to the redraw that the next state
            // emission triggers.
            updateOrdersInGoogleMap()
        }

        binding?.addToRouteButton?.setOnClickListener {
            // Counts every entry of uiState.orders, whatever its item kind.
            val nbOrders = viewModel.uiState.value.orders.size
            navigateToRouteSelection(nbOrders) { route ->
                isOptimizationInProgress = true
                mParentActivity.showProgress()
                viewModel.addOrdersToSelectedRoute(route)
            }
        }

        selectedOrderListAdapter.onEventOccurred = { orderItemEvent ->
            when (orderItemEvent) {
                is Click -> {
                    // The flag is set before the view model call so it is already true when the
                    // focused-order state arrives.
                    isOrderItemClickedFromList = true
                    viewModel.onClickOrderItem(orderItemEvent.order.orderUuid)
                }
                is Delete -> viewModel.onClickDeleteOrder(orderItemEvent.item)
                else -> Unit
            }
        }
    }

    private fun navigateToRouteSettings(params: Bundle) {
        // Clears the plan state before leaving, so the dialog does not remain over the next
        // screen.
        isOptimizationInProgress = false
        dismissPlanProgressDialog()
        // Stage any picked addresses for the route settings screen.
        @Suppress("UNCHECKED_CAST")
        (params.getSerializable("INTENT_KEY_ADDRESS_LIST") as? ArrayList<AddressBook>)
            ?.let { PredefinedRouteAddressStash.stage(it) }
        // If the host is not a MainActivity, nothing navigates, but the view model is still told
        // that the arguments were consumed.
        val mainActivity = activity as? MainActivity
        mainActivity?.appNavigator?.goTo(
            RouteSettingsNavKey(
                hasPredefinedAddresses = true,
            ),
        )
        // Without this, the next state emission would still carry planNewRouteArgs and would
        // navigate again.
        viewModel.onNavigatedToPlanNewRoute()
    }

    private fun observeValues() {
        flowCollectWrapper {
            launch {
                // The block has no suspension points, so each state runs through to completion
                // before the next one is handled.
                viewModel.uiState.collectLatest { uiState ->
                    binding?.apply {
                        progressBar.isVisible = uiState.isLoading
                        addToRouteButton.isVisible = uiState.isAddToRouteButtonVisible
                        planNewRouteButton.isVisible = uiState.planNewRouteButtonVisible
                        // Only show current location button if permission is granted
                        currentLocationButton.isVisible =
                            requireContext().hasLocationPermission() && uiState.isCurrentLocationButtonVisible

                        centralMarkersButton.isVisible = uiState.isCentralMarkersButtonVisible
                    }

                    // submitList diffs off the main thread; the sheet height is recomputed in the
                    // commit callback, once the new rows are in place.
                    selectedOrderListAdapter.submitList(uiState.orders) {
                        setBottomSheetHeight()
                    }
                    updateOrdersInGoogleMap()

                    binding?.toolbar?.subtitle =
                        if (uiState.orders.size == 1) {
                            getString(R.string.main_screen_subtitle_one_order, uiState.orders.size)
                        } else {
                            getString(R.string.main_screen_subtitle_orders, uiState.orders.size)
                        }

                    // Once loading has finished with no orders left, the screen closes itself and
                    // returns an empty selection.
                    if (uiState.orders.isEmpty() && !uiState.isLoading) {
                        navigateBack()
                    }
                    uiState.planNewRouteArgs?.let { params ->
                        navigateToRouteSettings(params)
                    }

                    // The error is shown once: both progress indicators are dismissed, the dialog
                    // is shown, and then the view model clears the message.
                    if (uiState.errorMessage.isNotNullOrBlank()) {
                        dismissPlanProgressDialog()
                        mParentActivity.dismissProgress()
                        showErrorDialog(uiState.errorMessage)
                        viewModel.onErrorMessageIsHandled()
                    }

                    // Runs on every emission that has a focused order, not only when that order
                    // changes.
                    uiState.focusedOrderUuid?.let { focusedOrderUuid ->
                        focusOrderInList()
                        focusOrderInMap(focusedOrderUuid)
                    }
                }
            }
            launch {
                // Each emitted triple starts a server work item, and the fragment is registered
                // again beforehand.
                viewModel.onWorkAction.collectLatest { (workId, parameters, canShowProgress) ->
                    mParentActivity.registerFragmentObserver(this@OrderReviewFragment)
                    mParentActivity.doWork(
                        workId,
                        parameters,
                        canShowProgress,
                    )
                }
            }
            launch {
                // Emits the in-progress flag that is passed on to the stops screen.
                viewModel.onAddOrdersToSelectedRouteResult.collectLatest { inProgress ->
                    handleAddOrdersToSelectedRouteResult(inProgress)
                }
            }
        }
    }

    private fun handleAddOrdersToSelectedRouteResult(inProgress: Boolean) {
        // Order matters here: the flags are saved, progress is dismissed and the route status is
        // filled in before the stops screen is told about the optimization and selected.
        isOptimizationInProgress = inProgress
        val route = DataProvider.getInstance().currentRoute
        currentlyOptimizedRoute = route
        dismissPlanProgressDialog()
        mParentActivity.dismissProgress()
        ensureRoutePlanned(route)
        StopScreenFragment.setOptimizationInProgress(inProgress)
        openStopsScreen()
    }

    /**
     * Marks the route as planned when it has no status yet.
     */
    private fun ensureRoutePlanned(route: Route) {
        // Only a missing status is set; an existing status is kept.
        if (route.status == null) {
            route.status = "planned"
        }
    }

    private fun openStopsScreen() {
        // Selects the stops screen tab and asks it to reload.
        StopScreenFragment.setRouteCreatedFromOrders(viewModel.isRouteCreatedFromOrders)
        (mParentActivity as MainTabActivity).selectItem(
            when (
                ApplicationUtils.isTablet(mParentActivity) &&
                        !AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
                            "8631f8bfc10d8bcc8bc9883bc47bb8a4",
                        )
            ) {
                // Tab index 8 is used when the device is a tablet and the feature check passes;
                // otherwise index 7 is used.
                true -> 8
                false -> 7
            },
        )
        // The reload is requested after the tab switch, so the stops screen can act on it.
        notifyStopsScreenToReload()
    }

    /**
     * Broadcasts a reload request to the stops screen once right away and once more
     * after a short delay.
     */
    private fun notifyStopsScreenToReload() {
        // Posted to the view's queue; the same intent is sent right away and again after
        // STOPS_RELOAD_RETRY_DELAY_MS. If the view is gone by then, the delayed send is skipped.
        binding?.root?.post {
            val intent =
                Intent("com.velteza.alvevik.DestinationsActivity.RELOAD").apply {
                    putExtra("com.velteza.alvevik.DestinationsActivity.SCROLL_DOWN_DESTINATION_LIST", true)
                }
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
            localBroadcastManager.sendBroadcast(intent)

            binding?.root?.postDelayed(
                {
                    localBroadcastManager.sendBroadcast(intent)
                },
                STOPS_RELOAD_RETRY_DELAY_MS,
            )
        }
    }

    //region SERVER RESPONSES WORK PROCESSING
    override fun onOkResponseResult(response: ServerResponse?) {
        // Works 88 and 90 are handed to the host activity, work 11 carries ProblemsData for the
        // stops screen, and work 8 ends adding orders to a route with inProgress true.
        when (response?.workID) {
            88, 90 -> {
                (activity as MainTabActivity?)?.onOkHandler(response)
            }

            11 -> {
                val problemData = response?.data as? ProblemsData
                // A missing payload still resets the stops screen state, to a null id and an empty
                // route list.
                StopScreenFragment.setCurrentOptimizationProblemId(problemData?.optimization_problem_id)
                StopScreenFragment.setCurrentlyOptimizedRouteIdList(problemData?.routeIdList ?: emptyList())

                // A blank problem id is turned into null, so it never overwrites the current
                // route's problemID.
                problemData
                    ?.optimization_problem_id
                    ?.ifBlank { null }
                    ?.let {
                        DataProvider.getInstance().currentRoute?.problemID = it
                    }
                dismissPlanProgressDialog()
            }

            8 -> {
                handleAddOrdersToSelectedRouteResult(true)
            }
        }
    }

    override fun onErrorResponseResult(response: AbstractServerResponse) {
        // Errors for works 11 and 8 are shown here after the dialog is closed; all other works use
        // the parent's handling.
        when (response?.workID) {
            11,
            8,
            -> {
                dismissPlanProgressDialog()
                showErrorDialog(response?.message)
            }

            else -> {
                super.onErrorResponseResult(response)
            }
        }
    }

    override fun onNoInetResponseResult(response: AbstractServerResponse) {
        // The parent handles the no-connection case, and then the plan dialog is closed.
        super.onNoInetResponseResult(response)
        dismissPlanProgressDialog()
    }
    //endregion SERVER RESPONSES WORK PROCESSING

    private fun hideAppBar() {
        (activity as? AppCompatActivity)?.let { appCompactActivity ->
            appCompactActivity.setActionBarVisibility(false)
            // The toolbar frame may be missing in the host layout, and then only the action bar is
            // hidden.
            val flToolbar = appCompactActivity.findViewById<View>(R.id.frame_toolbar)
            flToolbar?.visibility = View.GONE
        }
    }

    /**
     * Called from the adapter observer and after each list commit.
     */
    private fun setBottomSheetHeight() {
        // Posted so the computation runs on the next frame instead of the current one.
        binding?.selectedOrdersRV?.post {
            // A container that has not been laid out yet reports height 0 and is skipped.
            binding?.containerView?.height?.let { containerHeight ->
                if (containerHeight > 0) {
                    val maxBottomSheetHeight = (containerHeight * MAX_ORDERS_HEIGHT_RATIO).toInt()
                    // Content height is the list's scroll range plus the resizer height and the
                    // container's vertical padding. For example, 900 + 40 + 16 + 16 = 972, which
                    // fits under a 1300 px cap.
                    binding?.selectedOrdersRV?.let { selectedOrdersRV ->
                        val contentHeight =
                            selectedOrdersRV.computeVerticalScrollRange() +
                                    (binding?.resizer?.height ?: 0) +
                                    (binding?.orderContainerView?.paddingTop ?: 0) +
                                    (binding?.orderContainerView?.paddingBottom ?: 0)

                        // When the content fits, both views wrap their content and nested
                        // scrolling is off, because every row is visible.
                        if (contentHeight <= maxBottomSheetHeight) {
                            binding?.orderContainerView?.let {
                                it.layoutParams = it.layoutParams?.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            }
                            binding?.selectedOrdersRV?.let {
                                it.layoutParams = it.layoutParams?.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            }
                            binding?.selectedOrdersRV?.isNestedScrollingEnabled = false
                        } else {
                            // When the content does not fit, the container is capped at the
                            // maximum, the list height is set to 0, and nested scrolling is
                            // enabled so the rows scroll inside the sheet.
                            binding?.orderContainerView?.let {
                                it.layoutParams = it.layoutParams?.apply {
                                    height = maxBottomSheetHeight
                                }
                            }
                            binding?.selectedOrdersRV?.let {
                                it.layoutParams = it.layoutParams?.apply {
                                    height = 0
                                }
                            }
                            binding?.selectedOrdersRV?.isNestedScrollingEnabled = true
                            binding?.orderContainerView?.requestLayout()
                        }
                    }
                }
            }
        }
    }
}
