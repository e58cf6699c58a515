/*
 * Shows a paged, filterable list of orders with search, selection mode, per-order menus and a flow
 * for adding an order to a route. User input from filter popups, the search field, list row events
 * and toolbar buttons goes to the activity-scoped OrdersVM, and four flows collected in
 * observeValues feed the results back into the views. Server responses arrive through the
 * MainFragment callbacks, and the companion flags carry state between this fragment and other
 * screens across pause and resume. onViewCreated sets things up in a fixed order: it loads data,
 * then runs initViews, which assigns infiniteScrollListener, and only then wires the click
 * handlers and starts the observers.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import app.routelist.ui.RouteListFragment
import ui2.setPreferenceClickListener
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.UserAgent
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.OrderFragmentBinding
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.OrderInfoActivity
import com.velteza.alvevik.ui.activities.PackageSorterActivity
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.fragments.orders.model.FacilityOption
import com.velteza.alvevik.ui.fragments.orders.review.OrderReviewFragment
import com.velteza.alvevik.ui.fragments.stopscreen.PopupMenuAdapter
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenPopupMenuBuilder
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InfiniteScrollListener
import com.velteza.alvevik.utils.KeyboardEventListener
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.extensions.setActionBarVisibility
import com.velteza.alvevik.utils.extensions.setSystemBarColor
import com.velteza.alvevik.utils.extensions.flowCollectWrapper
import com.velteza.alvevik.utils.extensions.utcMillisToLocalDate
import com.velteza.alvevik.utils.extensions.formatUiDate
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.ServerResponse
import app.alvevik.model.ConfigModel
import app.alvevik.model.RouteSelectionForOrdersModel
import app.alvevik.model.BaseUrlModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import logging.AppLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Implements OnCheckedChangeListener so a select-all checkbox can use the fragment itself as its
 * listener, which selects or clears every order.
 */
class OrdersFragment : MainFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Holds a value only between onCreateView and onDestroyView. The binding getter throws outside
     * that window, so posted or delayed work must check _binding first.
     */
    private var _binding: OrderFragmentBinding? = null
    internal val binding get() = _binding!!
    /**
     * Scoped to the activity, so filter indices, the date range and selections outlive this
     * fragment's view. That is why setFilterLayouts rebuilds the filter labels from the view
     * model.
     */
    internal val viewModel: OrdersVM by activityViewModels { OrdersVM.Factory }
    /**
     * Records the layout's own top padding before any inset adjustment.
     * ensureOrdersContentBelowStatusBar adds the overlap to this base, so repeated calls never
     * stack.
     */
    private var rootPaddingTop = 0

    companion object {
        @JvmField
        var shouldRefreshList = false

        /**
         * Set when a route is picked in addOrderToRoute. Work id 8 in onOkResponseResult opens the
         * stops screen only while this is true, and that handler always clears it.
         */
        var isAddedToRoute = false

        /**
         * Set to true when a route is chosen for an order and reset to false on every onResume.
         */
        @JvmField
        var isOptimizationInProgress = false
    }

    internal val orderListAdapter by lazy {
        OrdersListAdapter()
    }

    /**
     * A filter tap that lands within this many milliseconds of the last popup dismissal is
     * ignored. For example, with a dismissal at 1000 ms, a tap at 1200 ms is dropped and a tap at
     * 1300 ms opens the popup.
     */
    private var defaultInterval = 250
    private var lastTimePopupClosed: Long = 0
    /**
     * Assigned in initViews. Each filter change and each refresh calls reset() on it before asking
     * the view model for data, so paging starts again from the top.
     */
    internal lateinit var infiniteScrollListener: InfiniteScrollListener

    /**
     * Filter popups and the per-order options menu share this field. Only the most recently opened
     * popup is tracked for dismissal by onPause and the back action.
     */
    internal var orderItemPopupWindow: ListPopupWindow? = null
    private var selectedRoute: Route? = null
    private var addressToBeAddedToRoute: Address? = null
    /**
     * Read again on every access, because the status labels depend on an account setting.
     * viewModel.statusFilter is used as an index into this array.
     */
    private val statusFilter
        get() = if (AccountUtils.isBloomnetOrderFilterEnabled()) {
            requireContext().resources.getStringArray(R.array.status_list_bloomnet_filter)
        } else {
            requireContext().resources.getStringArray(R.array.status_list_filter)
        }

    /**
     * Registered in onResume and unregistered in onPause, so a local "REFRESH_ORDER_LIST"
     * broadcast only refreshes the list while the fragment is resumed.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshOrders()
        }
    }

    /**
     * Each collector runs in its own launch because collecting a flow suspends until it ends.
     * Collecting them one after another would block every flow after the first.
     */
    private fun observeValues() {
        flowCollectWrapper {
            launch {
                observeUiState()
            }
            launch {
                observeSearchQuery()
            }
            launch {
                observeErrorMessage()
            }
            launch {
                // collectLatest cancels a facility-options update that is still running when a
                // newer list arrives.
                viewModel.facilityOptions.collectLatest { options -> applyFacilityOptions(options) }
            }
        }
    }

    /**
     * Picking the filter that is already active does nothing. Otherwise the label changes, paging
     * is reset, and the view model reloads with the new index.
     */
    private fun onStatusFilterSelected(popupMenuItem: StopScreenPopupMenuBuilder.PopupMenuItem) {
        if (viewModel.statusFilter != popupMenuItem.menuItemId) {
            binding.statusFilter.text = popupMenuItem.menuItemTitle
            infiniteScrollListener.reset()
            viewModel.onStatusFilterChanged(popupMenuItem.menuItemId)
        }
    }

    private fun onDistanceFilterSelected(popupMenuItem: StopScreenPopupMenuBuilder.PopupMenuItem) {
        if (viewModel.distanceFilter != popupMenuItem.menuItemId) {
            binding.distanceFilter.text = popupMenuItem.menuItemTitle
            infiniteScrollListener.reset()
            viewModel.onDistanceFilterChanged(popupMenuItem.menuItemId)
        }
    }

    private fun onDateFilterSelected(popupMenuItem: StopScreenPopupMenuBuilder.PopupMenuItem) {
        // Entry 2 of the date list opens a range picker instead of applying a fixed choice. Its
        // label and reload happen only if the user confirms a range.
        if (popupMenuItem.menuItemId == 2) {
            openDateRangePicker(popupMenuItem)
        } else {
            if (viewModel.dateFilter != popupMenuItem.menuItemId) {
                binding.dateFilter.text = popupMenuItem.menuItemTitle
                infiniteScrollListener.reset()
                viewModel.onDateFilterChanged(popupMenuItem.menuItemId)
            }
        }
    }

    private fun onFacilityFilterSelected(popupMenuItem: StopScreenPopupMenuBuilder.PopupMenuItem) {
        if (viewModel.facilityFilterIndex != popupMenuItem.menuItemId) {
            binding.facilityFilter.text = popupMenuItem.menuItemTitle
            infiniteScrollListener.reset()
            viewModel.onFacilityFilterChanged(popupMenuItem.menuItemId)
        }
    }

    private fun openDateRangePicker(popupMenuItem: StopScreenPopupMenuBuilder.PopupMenuItem) {
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val calendar = TimeUtil.getCalendar()
        calendar.timeInMillis = today
        calendar.roll(Calendar.YEAR, 1)
        calendar.roll(Calendar.YEAR, -1)
        // The picker opens with the range already stored in the view model, so a user who reopens
        // it sees the previous choice.
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setSelection(viewModel.dateRange).setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR).setTheme(R.style.MyMaterialCalendarTheme)
            .build()
        // Runs only on confirmation. If the picker is cancelled, the date filter and its label
        // stay as they were.
        builder.addOnPositiveButtonClickListener { selection ->
            val startDate = (selection.first as Long).utcMillisToLocalDate()
            val endDate = (selection.second as Long).utcMillisToLocalDate()
            // Stores the raw UTC pair, because setFilterLayouts rebuilds the label from it. For
            // example, a range from 1 Mar to 5 Mar shows as "01 Mar 2024 - 05 Mar 2024" in the
            // same pattern.
            viewModel.dateRange = selection
            binding.dateFilter.text = String.format(
                "%s - %s",
                startDate.formatUiDate("dd MMM yyyy"),
                endDate.formatUiDate("dd MMM yyyy")
            )
            infiniteScrollListener.reset()
            // Passes id 2 even when that id is already active, so choosing a new range always
            // triggers a reload.
            viewModel.onDateFilterChanged(popupMenuItem.menuItemId)
        }
        builder.show(childFragmentManager, builder.toString())
    }

    /**
     * Wires toolbar, search, filter and row interactions. Several handlers use
     * infiniteScrollListener, so this must run after initViews.
     */
    private fun setClicks() {
        binding.btnClearSearch.setOnClickListener {
            viewModel.onSearchQueryChanged("")
        }

        binding.btnScan.setOnClickListener {
            navigateToScanner()
        }

        binding.navigationIconButton.setOnClickListener {
            handleBackOrNavigationAction()
        }

        binding.toolbar.setOnClickListener {
            viewModel.onClickToolbarTitle()
        }

        binding.addOrdersToRouteButton.setOnClickListener {
            // Sends null rather than a specific order to the view model's selection handler.
            viewModel.onOrderItemSelected(null)
        }

        binding.nextButton.setOnClickListener {
            navigateToOrderReview()
        }

        binding.statusFilterLayout.setPreferenceClickListener {
            // Debounce against lastTimePopupClosed. It stops a tap that has just dismissed a popup
            // from reopening one straight away.
            if (SystemClock.elapsedRealtime() - lastTimePopupClosed < defaultInterval) return@setPreferenceClickListener
            openFilterPopup(
                requireContext(),
                binding.statusFilterLayout,
                statusFilter,
                requireContext().resources.getDimensionPixelSize(R.dimen.status_popup_menu_width)
            ) {
                onStatusFilterSelected(it)
            }
        }

        binding.distanceFilterLayout.setPreferenceClickListener {
            if (SystemClock.elapsedRealtime() - lastTimePopupClosed < defaultInterval) return@setPreferenceClickListener
            openFilterPopup(
                requireContext(),
                binding.distanceFilterLayout,
                requireContext().resources.getStringArray(R.array.distance_list),
                requireContext().resources.getDimensionPixelSize(R.dimen.distance_popup_menu_width)
            ) {
                onDistanceFilterSelected(it)
            }
        }

        binding.dateFilterLayout.setPreferenceClickListener {
            if (SystemClock.elapsedRealtime() - lastTimePopupClosed < defaultInterval) return@setPreferenceClickListener
            openFilterPopup(
                requireContext(),
                binding.dateFilterLayout,
                requireContext().resources.getStringArray(R.array.date_list),
                requireContext().resources.getDimensionPixelSize(R.dimen.date_popup_menu_width)
            ) {
                onDateFilterSelected(it)
            }
        }

        binding.facilityFilterLayout.setPreferenceClickListener {
            if (SystemClock.elapsedRealtime() - lastTimePopupClosed < defaultInterval) return@setPreferenceClickListener
            // Read at tap time, so the popup lists every facility loaded so far, with "All" first.
            val menuItems = facilityFilterItems
            openFilterPopup(
                requireContext(),
                binding.facilityFilterLayout,
                menuItems,
                calculateFacilityFilterPopupWidth(menuItems, binding.facilityFilterLayout),
                false,
                onBottomReached = { viewModel.loadMoreFacilitiesForFilter() },
            ) {
                AppLogger.d("Facility selected -> ${it.menuItemTitle}, index=${it.menuItemId}")
                onFacilityFilterSelected(it)
            }
        }

        // Only the Selected event enters selection mode. It hides the keyboard first so the search
        // field does not keep focus while orders are picked.
        orderListAdapter.onEventOccurred = { event ->
            when (event) {
                is OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Selected -> {
                    clearFocusFromEditTextAndHideKeyboard()
                    viewModel.onOrderItemSelected(event.order)
                }

                is OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Click -> navigateToOrderInfo(
                    event.order
                )

                is OrdersScreenUiState.OrderItemUiState.OrderItem.Event.InfoButtonClick -> navigateToOrderInfo(
                    event.order
                )

                is OrdersScreenUiState.OrderItemUiState.OrderItem.Event.OptionsButtonClick -> showOrderOptionsMenu(
                    requireContext(),
                    event.anchorView,
                    event.order
                )

                // Rows in this list offer no delete.
                is OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Delete -> Unit
            }
        }
    }

    private fun clearFocusFromEditTextAndHideKeyboard() {
        AppUtils.hideSoftKeyboard(requireActivity())
        binding.orderSearchView.editText?.clearFocus()
    }

    /**
     * Hands the selected orders to the review screen, together with a flag that is true when the
     * user has no routes.
     */
    private fun navigateToOrderReview() {
        val uiState = viewModel.uiState.value
        (requireActivity() as MainActivity).navigateToFragment(
            OrderReviewFragment.newInstance(
                uiState.selectedOrders.values.toList(),
                viewModel.userRoutes.value.isEmpty()
            )
        )
    }

    /**
     * Opens the scanner as a separate activity without a transition animation, setting its mode
     * through boolean extras.
     */
    private fun navigateToScanner() {
        val intent = Intent(requireContext(), PackageSorterActivity::class.java)
            .apply {
                putExtra("INTENT_KEY_INBOUND_SCAN_MODE", false)
                putExtra("INTENT_KEY_UPDATE_ORDER", true)
                putExtra("INTENT_KEY_SHOW_UPDATE_BUTTON_IN_DETAILS", false)
                putExtra("INTENT_KEY_ASSIST_SORTER", false)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
        startActivity(intent)
    }

    /**
     * Width for the facility popup. The widest title is measured with the text paint of a real
     * inflated menu row, extra width is added, and the final choice is left to
     * resolveFacilityFilterPopupWidth. The anchor's width, a default width and a screen-based cap
     * are passed to it as well.
     */
    internal fun calculateFacilityFilterPopupWidth(
        itemArray: Array<String>,
        anchorView: View,
    ): Int {
        val resources = anchorView.resources
        val extraWidth = resources.getDimensionPixelSize(R.dimen.facility_filter_popup_extra_width)
        val defaultWidth = resources.getDimensionPixelSize(R.dimen.default_filter_popup_width)
        val preferredMarginPx = resources.getDimensionPixelSize(R.dimen.filter_popup_margin)
        val popupContentView = LayoutInflater.from(anchorView.context)
            .inflate(R.layout.item_stop_popup_menu, null, false)
        val popupTextView = popupContentView.findViewById<TextView>(R.id.stopMenuItemTextView)!!
        // An empty array gives 0, so the content width becomes just the extra width.
        val longestItemWidth = itemArray.maxOfOrNull { menuItemTitle ->
            popupTextView.paint.measureText(menuItemTitle).toInt()
        } ?: 0
        val contentWidth = longestItemWidth + extraWidth
        // Cap: screen width minus the margin on both sides. For example, 1080 px with a 16 px
        // margin gives 1048 px.
        val maxAllowedWidth = resources.displayMetrics.widthPixels - (preferredMarginPx * 2)
        return resolveFacilityFilterPopupWidth(
            contentWidth,
            anchorView.width,
            defaultWidth,
            maxAllowedWidth,
        )
    }

    /**
     * Builds a one-shot ListPopupWindow whose item ids are array indices. The filter handlers
     * compare those indices directly with the view model's stored filter values.
     */
    private fun openFilterPopup(
        context: Context,
        anchorView: View,
        itemArray: Array<String>,
        widthPixels: Int,
        formatWithDistanceUnit: Boolean = true,
        onBottomReached: (() -> Unit)? = null,
        listener: (StopScreenPopupMenuBuilder.PopupMenuItem) -> Unit,
    ) {
        // Setting animationStyle to 0 turns off the show and hide animations.
        orderItemPopupWindow = ListPopupWindow(context, null, R.attr.statusSpinnerStyle)
            .apply { animationStyle = 0 }
        orderItemPopupWindow?.setWidth(widthPixels)
        orderItemPopupWindow?.setAnchorView(anchorView)
        // With formatWithDistanceUnit, each entry is passed through String.format together with
        // the distance unit value. The facility filter passes false, so a "%" in a facility alias
        // is shown as typed and not read as a format specifier.
        val menuItems = itemArray.mapIndexedTo(ArrayList(itemArray.size)) { index, item ->
            StopScreenPopupMenuBuilder.PopupMenuItem(
                StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
                if (formatWithDistanceUnit) String.format(item, AccountUtils.getDistanceUnitStringId()) else item,
                -1,
                index
            )
        }
        // The callback runs before dismissal, so the filter change starts before the dismiss
        // listener records the close time.
        val adapter = PopupMenuAdapter(ArrayList(menuItems)) { item ->
            listener(item)
            orderItemPopupWindow?.dismiss()
        }
        orderItemPopupWindow?.setVerticalOffset(UnitConversion.convertDpToPx(-8))
        orderItemPopupWindow?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.popup_menu_background
            )
        )
        orderItemPopupWindow?.setAdapter(adapter)
        // Records the close time that the debounce checks in setClicks use.
        orderItemPopupWindow?.setOnDismissListener {
            lastTimePopupClosed = SystemClock.elapsedRealtime()
        }
        orderItemPopupWindow?.show()
        // ListPopupWindow only has a list view once it is shown, so the scroll listener is
        // attached after show().
        if (onBottomReached != null) {
            orderItemPopupWindow?.listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) = Unit

                override fun onScroll(
                    view: AbsListView?,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int,
                ) {
                    // At the bottom when the last visible row reaches the total. For example, rows
                    // 0 to 7 visible out of 8 gives 0 + 8 >= 8. This check runs on every scroll
                    // callback, so while the list stays at the bottom it can fire more than once.
                    val isAtTheBottom = firstVisibleItem + visibleItemCount >= totalItemCount
                    if (isAtTheBottom && totalItemCount > 0) {
                        onBottomReached()
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Hides the activity's app bar before the layout is inflated, so this screen never appears
        // with the bar showing.
        hideAppBar()
        _binding = OrderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called from onViewCreated. It assigns infiniteScrollListener, which the filter handlers and
     * refreshOrders depend on.
     */
    override fun initViews(view: View) {
        viewModel.getUserRoutes()
        registerHideKeyBoardOnOutsideTouch()

        binding.orderListView.adapter = orderListAdapter
        val layoutManager = binding.orderListView.layoutManager as LinearLayoutManager
        // Requests the next page whenever the list is scrolled near its end.
        infiniteScrollListener = InfiniteScrollListener(layoutManager) {
            viewModel.loadMore()
        }
        binding.orderListView.addOnScrollListener(infiniteScrollListener)
        binding.orderSearchView.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // A query of one or two characters is not sent while typing. An empty query is
                // still sent, so clearing the field resets the search. For example, "ab" is held
                // back, while "abc" and "" both search.
                if (query.length < 3 && query.isNotEmpty()) {
                    return
                }
                viewModel.onSearchQueryChanged(query)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // Enter forces a search for queries too short to trigger it while typing
        binding.orderSearchView.editText?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val query = binding.orderSearchView.editText?.text.toString()
                if (query.length < 3 && query.isNotEmpty()) {
                    viewModel.onSearchQueryChanged(query)
                }
                // Consumes Enter key-down in every case. Queries of three or more characters have
                // already been sent by the text watcher, so only shorter ones are sent here.
                true
            } else {
                false
            }
        }

        // The filter labels are set only for accounts that are not of the DeliveryIt type.
        if (!AccountUtils.isDeliveryItAccountType()) {
            setFilterLayouts()
        }
        setSwipeRefreshLayout()
        initializePlanProgressDialog()
        // When the keyboard is no longer part of the insets, the keyboard is hidden and focus is
        // dropped. The insets are returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            AppLogger.e("KeyboardVisibility: ${isImeVisible}")
            if (!isImeVisible) {
                (activity as? MainActivity)?.hideKeyboard()
                view.clearFocus()
            }
            insets
        }
    }

    /**
     * Touches on the listed containers take focus away from the search field.
     */
    private fun registerHideKeyBoardOnOutsideTouch() {
        listOf(
            binding.root, binding.toolbar, binding.swipeRefreshLayout,
            binding.orderListView
        ).forEach { viewGroup: ViewGroup ->
            viewGroup.setOnTouchListener { _, _ ->
                clearFocusFromEditTextAndHideKeyboard()
                // Returns false, so the touch still reaches normal handling such as scrolling and
                // clicks.
                false
            }
        }
        // KeyboardEventListener is tied to the view lifecycle. If the keyboard closes while the
        // search field still has focus, the focus is cleared.
        lifecycle.addObserver(
            KeyboardEventListener(
                binding.root,
            ) { isKeyboardVisible, _ ->
                binding.orderSearchView.editText?.apply {
                    if (!isKeyboardVisible && hasFocus()) {
                        binding.orderSearchView.editText?.clearFocus()
                    }
                }
            })
    }

    private fun setSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshOrders()
        }
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.green,
            R.color.r4m_accent_green,
            R.color.green,
            R.color.r4m_primary_dark,
        )
    }

    /**
     * Shared by pull-to-refresh and the local broadcast. The scroll listener is reset before the
     * reload, so paging matches the fresh list.
     */
    private fun refreshOrders() {
        infiniteScrollListener.reset()
        viewModel.onRefresh()
    }

    /**
     * Restores the labels from the activity-scoped view model, so filters chosen earlier still
     * show after the view is recreated.
     */
    private fun setFilterLayouts() {
        binding.statusFilter.text = statusFilter[viewModel.statusFilter]
        if (viewModel.dateFilter == 2) {
            // Index 2 means a custom range. A missing range falls back to 0L for both ends.
            val startDate =
                Formatters.getLocalizedDateFormat(viewModel.dateRange?.first ?: 0L, "dd MMM yyyy")
            val endDate =
                Formatters.getLocalizedDateFormat(viewModel.dateRange?.second ?: 0L, "dd MMM yyyy")
            binding.dateFilter.text =
                String.format("%s - %s", startDate, endDate)
        } else {
            binding.dateFilter.text =
                requireContext().resources.getStringArray(R.array.date_list)[viewModel.dateFilter]
        }

        // Distance labels are format strings filled with the account's distance unit, the same way
        // openFilterPopup fills them.
        binding.distanceFilter.text = String.format(
            requireContext().resources.getStringArray(R.array.distance_list)[viewModel.distanceFilter],
            AccountUtils.getDistanceUnitStringId()
        )
    }

    fun onBackPressed() {
        handleBackOrNavigationAction()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so results sent to this key are delivered once the fragment is
        // started. A missing bundle entry, or one of another type, becomes null and is ignored.
        setFragmentResultListener("ARGS_LIST_SELECTED_ORDERS") { requestKey, bundle ->
            val result =
                bundle.getSerializable("ARGS_LIST_SELECTED_ORDERS") as? ArrayList<OrderRequestResponseData>
            result?.let {
                viewModel.onSelectedOrderListUpdated(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Any earlier route selection is treated as finished once this screen is resumed again.
        isOptimizationInProgress = false
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(broadcastReceiver, IntentFilter("REFRESH_ORDER_LIST"))
        // Unregistering before registering keeps one registration, even though onViewCreated has
        // already registered.
        mParentActivity.unregisterFragmentObserver(this)
        mParentActivity.registerFragmentObserver(this)
        val activity = activity
        if (activity != null) {
            activity.setSystemBarColor(true)
        }
        hideAppBar()

        // Posted, so the status-bar padding is recomputed after the view has been laid out again.
        requestWindowInsetsRefresh()

        // Consumes the one-shot refresh request that other screens set in the companion flag.
        if (shouldRefreshList) {
            refreshOrders()
            shouldRefreshList = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here means no popup stays anchored to this fragment after it pauses.
        orderItemPopupWindow?.dismiss()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        mParentActivity.unregisterFragmentObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding. Any later binding access throws until onCreateView runs again.
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Orders load only if request code 12 comes back and checkLocationPermission(false)
        // passes.
        if (requestCode == 12 && checkLocationPermission(false)) {
            viewModel.showLoadingAndLoadOrders()
        }
    }

    /**
     * Registered as a property initializer, which runs when the fragment is constructed. That is
     * early enough for registerForActivityResult. An RESULT_OK result clears the current route and
     * refreshes.
     */
    private val orderInfoActivityResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                (activity as MainActivity?)?.clearCurrentRouteAndRefresh()
            }
        }

    internal fun navigateToOrderInfo(order: OrderRequestResponseData) {
        // updateCustomDataMap is called on the order before it is handed over.
        order.updateCustomDataMap()

        Intent(context, NewOrderInfoActivity::class.java).apply {
            // The order is passed through OrderInfoActivity's static field, not intent extras. It
            // is assigned before launch, so it is in place when the launched activity starts.
            OrderInfoActivity.order = order
            orderInfoActivityResultLauncher.launch(this)
        }

    }

    /**
     * Setup order matters. The padding base is captured first, then data loading starts, initViews
     * assigns the lateinit scroll listener, and only after that are click handlers and observers
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootPaddingTop = binding.root.paddingTop

        mParentActivity.registerFragmentObserver(this)
        // Orders load here only when checkLocationPermission(true) passes. Otherwise
        // onRequestPermissionsResult may start the load later.
        if (checkLocationPermission(true))
            viewModel.showLoadingAndLoadOrders()
        viewModel.loadFacilitiesForFilter()
        initViews(view)
        setClicks()
        observeValues()
        trackScreen()
    }

    /**
     * Index 0 is always "All", and each facility alias follows at its list position plus one. For
     * example, aliases [North, South] become All=0, North=1, South=2, which are the indices passed
     * to onFacilityFilterChanged.
     */
    internal val facilityPopupMenuItems: List<StopScreenPopupMenuBuilder.PopupMenuItem>
        get() {
            val aliases = viewModel.facilityOptions.value.map(FacilityOption::alias)
            val options = listOf(getString(R.string.filter_all)).plus(aliases)
            AppLogger.d("Dropdown facilities: $aliases")
            return options.mapIndexed { index: Int, item ->
                StopScreenPopupMenuBuilder.PopupMenuItem(
                    StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
                    item,
                    -1,
                    index,
                )
            }
        }

    /**
     * Titles only, in the same order as facilityPopupMenuItems. The popup's indices therefore
     * match facility filter indices.
     */
    internal val facilityFilterItems: Array<String>
        get() = facilityPopupMenuItems.map(StopScreenPopupMenuBuilder.PopupMenuItem::menuItemTitle).toTypedArray()

    override fun onOkResponseResult(response: ServerResponse) {
        // Handles responses by work id. Ids 88 and 90 go to the MainTabActivity handler, 11 is
        // only logged, and 8 completes the add-to-route flow.
        when (response.workID) {
            88,
            90 -> (activity as MainTabActivity?)?.onOkHandler(
                response
            )
            11 -> {
                AppLogger.d(" WORK_OPTIMIZE_ADDRESS_V4 request finished")
            }
            8 -> {
                if (isAddedToRoute) {
                    AppLogger.d("WORK_GET_ROUTE_BY_ID_PUSHER finished")
                    dismissPlanProgressDialog()
                    // A current route with no status is marked "planned" before the stops screen
                    // opens.
                    if (DataProvider.getInstance().currentRoute.getStatus() == null) {
                        DataProvider.getInstance()
                            .currentRoute
                            .setStatus("planned")
                    }
                    mParentActivity.dismissProgress()
                    openStopsScreen()
                }
                // Cleared after every id-8 response, so later id-8 responses do not open the stops
                // screen unless a new route selection sets the flag again.
                isAddedToRoute = false
            }
        }
    }


    /**
     * Opens route selection for a single order. The progress indicator, the flags and the add
     * request all start only after a route is picked.
     */
    internal fun addOrderToRoute(order: OrderRequestResponseData) {
        navigateToRouteSelection(1) { route ->
            isOptimizationInProgress = true
            isAddedToRoute = true
            mParentActivity.showProgress()
            viewModel.addOrderToSelectedRoute(order, route)
            addressToBeAddedToRoute = order.toAddress()
            selectedRoute = route
        }
    }

    private fun navigateToRouteSelection(nbOrders: Int, onRouteSelected: (Route) -> Unit) {
        val currentRoute = DataProvider.getInstance().currentRoute
        // The route id is passed only when the stored route is marked current. Otherwise null
        // becomes an empty string through orEmpty().
        val currentRouteId =
            if (currentRoute != null && currentRoute.isCurrent) {
                currentRoute.routeId
            } else {
                null
            }
        AppGeneralDataUtil.getSettingsPref()
        // The boolean inside ConfigModel is true only for accounts that are not DeliveryIt and
        // that either have a business-type plan without being a sub-user driver, or have
        // showAllRoutesTabForDrivers set. Because && binds tighter than ||, the second condition
        // applies even without a business plan.
        val fragment = RouteListFragment.newInstance(
            AccountUtils.getMemberID().toString(),
            AppGeneralDataUtil.getRequestCommonParams(),
            RouteSelectionCallbacks { route -> onRouteSelected(route) },
            AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan(),
            AccountUtils.isAccountSubUserDriver(),
            AccountUtils.isReadOnlyUser(),
            AccountUtils.hasMobileFreePlan(),
            AccountUtils.isAnonymousAuthentication(),
            AccountUtils.getDistanceUnit() == 0,
            currentRouteId.orEmpty(),
            ConfigModel.create(
                RouteSelectionForOrdersModel(
                    AccountUtils.isDeliveryItAccountType(),
                    nbOrders
                ),
                AccountUtils.isDeliveryItAccountType().not() &&
                        (AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() &&
                                AccountUtils.isAccountSubUserDriver().not() ||
                                AccountUtils.showAllRoutesTabForDrivers())
            ),
            BaseUrlModel(
                RouteForMeApplication.getInstance().getString(R.string.server_url),
                RouteForMeApplication.getInstance().getString(R.string.server_url_v5)
            ),
            UserAgent.get()
        )
        (requireActivity() as MainActivity).navigateToFragment(fragment)
    }

    /**
     * Error ids 8 and 11 close the plan progress dialog and show the server message. Every other
     * id falls back to the base handling.
     */
    override fun onErrorResponseResult(abstractServerResponse: AbstractServerResponse) {
        when (abstractServerResponse!!.workID) {
            8,
            11 -> {
                dismissPlanProgressDialog()
                showErrorDialog(abstractServerResponse.message)
            }
            else -> super.onErrorResponseResult(abstractServerResponse)
        }
    }

    /**
     * Closes the plan progress dialog on a network failure as well, after the base handling runs.
     */
    override fun onNoInetResponseResult(response: AbstractServerResponse) {
        super.onNoInetResponseResult(response)
        dismissPlanProgressDialog()
    }

    /**
     * Sets the toolbar for selection mode or normal mode. The subtitle, for example "3 of 20"
     * built from the multiple-orders string, is visible only in selection mode while the
     * plan-route button is enabled.
     */
    internal fun setToolbar(
        inSelectionMode: Boolean,
        selectedNbOrders: Int,
        totalNbOrders: Int,
        planRouteButtonEnabled: Boolean,
    ) {
        val navigationIcon =
            if (inSelectionMode) R.drawable.ic_check_box else R.drawable.ic_menu_white_24dp
        val title =
            if (inSelectionMode) R.string.select_orders else R.string.tab_title_my_orders_uppercase
        // Picks the subtitle text by count: the plural string for two or more, the singular string
        // for exactly one, and an empty string for zero.
        val subTitle = when {
            selectedNbOrders > 1 -> getString(R.string.select_multiple_orders_label, selectedNbOrders, totalNbOrders)
            selectedNbOrders == 1 -> getString(R.string.select_one_order_label, selectedNbOrders, totalNbOrders)
            else -> ""
        }
        val titleTextAppearance =
            if (inSelectionMode) R.style.OrdersToolbarTitleTextAppearance_SelectionMode else R.style.OrdersToolbarTitleTextAppearance
        binding.navigationIconButton.setImageResource(navigationIcon)
        binding.toolbar.setTitle(title)
        binding.subtitle.text = subTitle
        binding.subtitle.visibility = if (inSelectionMode && planRouteButtonEnabled) View.VISIBLE else View.GONE
        binding.toolbar.setTitleTextAppearance(requireContext(), titleTextAppearance)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.selectUnSelectAllOrders(isChecked)
    }

    /**
     * Priority order for back and the navigation icon: leave selection mode first, then close an
     * open popup, and only then open the drawer.
     */
    private fun handleBackOrNavigationAction() {
        if (viewModel.uiState.value.isInSelectionMode) {
            viewModel.selectUnSelectAllOrders(false, true)
        } else if (orderItemPopupWindow?.isShowing == true) {
            orderItemPopupWindow?.dismiss()
        } else {
            (activity as? MainActivity)?.showDrawer()
        }
    }

    /**
     * Pads the root by however much the status bar overlaps it. For example, a 72 px inset with
     * the root at y=0 adds 72 px, while a root already at y=72 adds 0.
     */
    private fun ensureOrdersContentBelowStatusBar() {
        val topStatusBarInset = ViewCompat.getRootWindowInsets(binding.root)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())
            ?.top ?: 0
        val rootLocationOnScreen = IntArray(2)
        binding.root.getLocationOnScreen(rootLocationOnScreen)
        // Clamped at zero, so a root placed below the status bar never gets negative padding.
        val overlap = maxOf(topStatusBarInset - rootLocationOnScreen[1], 0)
        binding.root.updatePadding(top = rootPaddingTop + overlap)
    }

    private fun requestWindowInsetsRefresh() {
        // Runs after the current layout pass. Insets are requested on the root and the decor view
        // before the padding is computed.
        binding.root.post {
            // The view may have been destroyed before this posted block runs.
            if (_binding == null) return@post
            ViewCompat.requestApplyInsets(binding.root)
            activity?.window?.decorView?.let { decorView ->
                ViewCompat.requestApplyInsets(decorView)
            }
            ensureOrdersContentBelowStatusBar()
        }
    }

    /**
     * Per-order menu anchored to the row's options button. The items shown depend on account
     * permissions and view state.
     */
    private fun showOrderOptionsMenu(
        context: Context,
        anchorView: View,
        order: OrderRequestResponseData,
    ) {
        // Replaces any popup reference held earlier, so onPause and the back action dismiss this
        // one.
        orderItemPopupWindow = ListPopupWindow(context, null, R.attr.statusSpinnerStyle)
            .apply { animationStyle = 0 }
        val editOrderItem = StopScreenPopupMenuBuilder.PopupMenuItem(
            StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
            context.getString(R.string.edit_order_title),
            R.drawable.ic_edit_order,
            R.string.edit_order_title,
        )
        val addToRouteItem = StopScreenPopupMenuBuilder.PopupMenuItem(
            StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
            context.getString(R.string.add_to_route),
            R.drawable.ic_add_to_route,
            R.string.add_to_route,
        )
        val setAsNextStop = StopScreenPopupMenuBuilder.PopupMenuItem(
            StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
            context.getString(R.string.set_as_next_stop),
            R.drawable.ic_order_next_stop,
            R.string.set_as_next_stop,
        )
        val setStatusItem = StopScreenPopupMenuBuilder.PopupMenuItem(
            StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem,
            AccountUtils.getSetStatusButtonLabel(),
            R.drawable.ic_settings_app_intervals,
            R.string.set_status,
        )
        val orderPopupMenuWidth = context.resources.getDimensionPixelSize(R.dimen.order_popup_menu_width)
        // The vertical offset is the negative of the menu width minus the up margin. For example,
        // a width of 200 px and an up margin of 40 px give -160 px.
        val orderPopupMenuVerticalOffset = -(orderPopupMenuWidth - context.resources.getDimensionPixelSize(R.dimen.order_menu_popup_up_margin))
        val orderPopupMenuHorizontalOffset = context.resources.getDimensionPixelSize(R.dimen.order_menu_popup_end_margin)
        orderItemPopupWindow?.setWidth(orderPopupMenuWidth)
        orderItemPopupWindow?.setVerticalOffset(orderPopupMenuVerticalOffset)
        orderItemPopupWindow?.setHorizontalOffset(orderPopupMenuHorizontalOffset)
        orderItemPopupWindow?.setAnchorView(anchorView)


        val listItems = ArrayList<StopScreenPopupMenuBuilder.PopupMenuItem>()
        // Edit is left out for read-only users. "Set as next stop" is always present. "Add to
        // route" and "Set status" depend on view state and an account setting whose default is
        // false.
        if (!AccountUtils.isReadOnlyUser()) {
            listItems.add(editOrderItem)
        }

        if (viewModel.uiState.value.isInsertRouteViewVisible) {
            listItems.add(addToRouteItem)
        }
        listItems.add(setAsNextStop)
        if (AccountUtils.isAccountSettingsEnabled("SET_ORDER_STATUS_FLOW_ENABLED", false)) {
            listItems.add(setStatusItem)
        }
        val adapter = PopupMenuAdapter(
            ArrayList(listItems)
        ) {
            // Clicks are matched against the item objects built above. Edit and set-status both
            // open the order info screen.
            when (it) {
                addToRouteItem -> {
                    addOrderToRoute(order)
                }
                setAsNextStop -> {
                    viewModel.onSetOptimizedOrder(order)
                }
                editOrderItem -> {
                    navigateToOrderInfo(order)
                }
                setStatusItem -> {
                    navigateToOrderInfo(order)
                }
            }
        }
        orderItemPopupWindow?.setAdapter(adapter)
        orderItemPopupWindow?.show()
    }

    /**
     * Hides both the support action bar and the activity's toolbar view, because this layout draws
     * its own toolbar.
     */
    private fun hideAppBar() {
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            activity.setActionBarVisibility(false)
            activity.findViewById<View>(R.id.toolbar)?.visibility = View.GONE
        }
    }

    /**
     * Clears the route-created-from-orders flag before switching tabs.
     */
    private fun openStopsScreen() {
        StopScreenFragment.setRouteCreatedFromOrders(false)
        (mParentActivity as MainTabActivity).apply {
            // Selects item 8 on tablets when the marketplace check for the given key does not hide
            // the feature, and item 7 in every other case.
            selectItem(
                if (ApplicationUtils.isTablet(this) && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
                        "8631f8bfc10d8bcc8bc9883bc47bb8a4"
                    )
                ) {
                    8
                } else {
                    7
                }
            )
        }
    }

}
