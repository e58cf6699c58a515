/*
 * Shows one order's details in a tab pager and lets the user accept or un-accept it, mark it
 * delivered, return it to sender, or open it for update. The order itself is read from the static
 * OrderInfoActivity.order. OrderInfoViewModel state flows through collectState into
 * syncUIWithState, which decides which buttons show, while one-shot results arrive through the
 * flows and LiveData wired in listenForEvents. Every button that calls the view model first shows
 * a progress dialog tagged "loadingDialog", and any later state or event dismisses it. Marking an
 * order delivered runs createRoute, then setStatusToRoute, then MandatoryActionsActivity, whose
 * result can close this screen with RESULT_OK.
 */
package com.velteza.alvevik.ui.activities.new_order_info

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.ActivityNewOrderInfoBinding
import com.velteza.alvevik.dialogs.InfoDialog
import com.velteza.alvevik.dialogs.ProgressDialogFragment
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.activities.OrderInfoActivity
import com.velteza.alvevik.ui.activities.UpdateOrderActivity
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.fragments.orders.list.OrdersFragment
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.extensions.allowOnyStretchOverscroll
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import dialog.ConfirmDialogFragment
import app.util.observeNonNull
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.cos

class NewOrderInfoActivity : AppCompatActivity() {

    companion object {

        /**
         * Request code for the MandatoryActionsActivity launch. onActivityResult never compares
         * against it and only checks resultCode.
         */
        const val SET_ORDER_STATUS = 12121

        /**
         * Intent extra keys. Both are read with a false default, so their buttons stay hidden when
         * the caller omits them.
         */
        const val EXTRA_SHOW_UPDATE_ORDER = "EXTRA_SHOW_UPDATE_ORDER"
        const val RETURN_TO_SENDER = "RETURN_TO_SENDER"

    }

    private val viewModel: OrderInfoViewModel by viewModels { OrderInfoViewModel.Factory }

    /**
     * Lazy, so the intent is read on first access, which is handleExtras during onCreate.
     */
    private val showUpdateOrderButton: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_UPDATE_ORDER, false)
    }

    private val showReturnToSenderButton: Boolean by lazy {
        intent.getBooleanExtra(RETURN_TO_SENDER, false)
    }

    /**
     * A non-null adapter marks the pager as built, so configureTabs will not rebuild it.
     */
    private var pagerAdapter: OrderInfoPagerAdapter? = null

    private var orderInfoFragment: OrderInfoFragment? = null

    private var orderHistoryFragment: OrderHistoryFragment? = null

    private lateinit var binding: ActivityNewOrderInfoBinding

    /**
     * collectState and listenForEvents are registered before any button can be tapped.
     * configureTabs reads viewModel.state.value once, so the page list matches the state at
     * creation time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewOrderInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureWindow()
        collectState()
        listenForEvents()
        handleExtras()
        configureTabs()
        setListeners()
        // Logs the whole order as JSON at error level on every creation.
        AppLogger.e("DATA: ${Gson().toJson(OrderInfoActivity.order)}")
    }

    private fun configureTabs() {
        // Swiping between pages is off, so pages change only through tab clicks handled by
        // TabLayoutMediator.
        binding.pager.isUserInputEnabled = false
        if (!isOrderInfoFragmentInstantiated()) {
            orderInfoFragment = OrderInfoFragment()
        }
        val shouldShowOrderHistory = viewModel.state.value.isOrderHistoryVisible
        if (shouldShowOrderHistory && !isOrderHistoryFragmentInstantiated()) {
            orderHistoryFragment = OrderHistoryFragment()
        }
        if (!isPagerConfigured()) {
            // Order info is always page 0 and history, when present, is page 1, matching the
            // positions the mediator labels. A later change to isOrderHistoryVisible only hides
            // the tab strip and never adds or removes a page.
            val fragments = mutableListOf<Fragment>(orderInfoFragment!!).apply {
                if (shouldShowOrderHistory) {
                    add(orderHistoryFragment!!)
                }
            }.toList()
            pagerAdapter = OrderInfoPagerAdapter(this, fragments)
            binding.pager.adapter = pagerAdapter
            if (!shouldShowOrderHistory) {
                // With only one page, forces page 0 without a scroll animation.
                binding.pager.setCurrentItem(0, false)
            }
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                when (position) {
                    0 -> tab.text = getString(R.string.text_order_info)
                    1 -> tab.text = getString(R.string.text_order_history)
                }
            }.attach()
        }
        // Applies the overscroll extension to the pager's first child view.
        binding.pager.getChildAt(0).allowOnyStretchOverscroll()
    }

    private fun configureWindow() {
        // Draws edge to edge. The inset callback then pads the root with the top and bottom insets
        // so content clears the system bars, keeping the existing left and right padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        InsetUtil.setInsetsMargin(binding.root) { _, insets: InsetUtil.Insets ->
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.top,
                binding.root.paddingRight,
                insets.bottom
            )
        }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Light bar appearance gives dark icons, so they stay readable on the transparent bars set
        // below.
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.navigationBarDividerColor = Color.TRANSPARENT
    }

    /**
     * Builds a two-stop route, with a synthetic start point and then the order's address, and
     * stores it as DataProvider's current route. It then asks the view model to create it; the
     * result comes back through createRouteLiveData into setStatusToRoute.
     */
    private fun createRoute() {
        AppLogger.d("Set order status started")
        showLoading()
        val order = OrderInfoActivity.order
        OrdersFragment.isOptimizationInProgress = true
        val route = Route().apply {
            isFavorite = false
            setStartDateAndTime(Calendar.getInstance().timeInMillis)
            isRoundTrip = false
            isLockLast = false
            setOptimizationAsDisabled(true)
            travelMode = AppGeneralDataUtil.getTravelMode()
            optimize = AppGeneralDataUtil.getOptimizedFor()
            avoid = AppGeneralDataUtil.getAvoid()
            setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds())
        }
        lifecycleScope.launch {
            // The address lookup inside getNewAddress and the database save run off the main
            // thread. createRawRoute is called only after both finish, so the current route exists
            // before setStatusToRoute changes it.
            withContext(Dispatchers.IO) {
                // Keep this order: setStatusToRoute takes index 1 of the returned addresses, which
                // is the order's position here.
                route.setAddresses(
                    listOf(
                        getNewAddress(order),
                        order.toAddress()
                    )
                )
                DataProvider.getInstance().setCurrentRoute(route)
                DataProvider.getInstance().saveCurrentRoute(
                    DBAdapter.getInstance(this@NewOrderInfoActivity)
                )
                AppLogger.d("Route saved, addresses=%d", route.addresses.size)
            }
            AppLogger.d("Optimize route started")
            viewModel.createRawRoute(order)
        }
    }

    private fun collectState() {
        lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the activity is below STARTED and restarts
            // it afterwards, replaying the latest state.
            viewModel.state.flowWithLifecycle(lifecycle).collectLatest { state ->
                syncUIWithState(state)
            }
        }
    }

    // Picks a point slightly north-east of the order as the route start
    private fun getNewAddress(order: OrderRequestResponseData): Address {
        val newLat: Double = order.latitude + 0.0007186489399928135
        // The longitude offset is divided by cos(latitude) so the east-west shift in degrees grows
        // with latitude. At latitude 60, cos is 0.5, so the offset doubles.
        val newLng: Double =
            order.longitude + (0.0005389867049946102 / cos(order.latitude * Math.PI / 180))
        // When MapUtils.getLocation returns null, a plain Address labelled "Nearest Location" is
        // built at the same coordinates.
        return MapUtils.getLocation(newLat, newLng) ?: Address(
            "Nearest Location",
            newLat,
            newLng
        )
    }

    private fun handleExtras() {
        binding.buttonUpdateOrder.isVisible = showUpdateOrderButton
        binding.buttonReturnToSender.isVisible = showReturnToSenderButton
    }

    private fun isOrderInfoFragmentInstantiated() = orderInfoFragment != null

    private fun isOrderHistoryFragmentInstantiated() = orderHistoryFragment != null

    private fun isPagerConfigured() = pagerAdapter != null

    private fun listenForEvents() {
        lifecycleScope.launch {
            // Every toast also dismisses the progress dialog, so a failed request still ends the
            // loading state.
            viewModel.toastEvent.flowWithLifecycle(lifecycle).collectLatest { event: String ->
                dismissLoading()
                Toast.makeText(this@NewOrderInfoActivity, event, Toast.LENGTH_SHORT).show()
            }
        }
        // Route creation results go to setStatusToRoute, and assignment failures go to
        // onAssignMemberError.
        this.observeNonNull(viewModel.createRouteLiveData, ::setStatusToRoute)
        this.observeNonNull(viewModel.assignMemberErrorLiveData, ::onAssignMemberError)
        lifecycleScope.launch {
            // Any emission closes the screen, and its value is ignored.
            viewModel.returnToSenderResultChannel.flowWithLifecycle(lifecycle).collectLatest {
                dismissLoading()
                finish()
            }
        }
    }

    /**
     * Always dismisses the progress dialog. An info dialog follows only when the order is already
     * assigned; other failures show nothing more here.
     */
    private fun onAssignMemberError(isAlreadyAssigned: Boolean) {
        dismissLoading()
        if (isAlreadyAssigned) {
            InfoDialog
                .newInstance(
                    labelText = getString(R.string.text_already_assigned_title_info_dialog),
                    descriptionText = getString(R.string.text_already_assigned_message_info_dialog),
                    confirmButtonText = getString(R.string.text_ok)
                ).show(
                    supportFragmentManager,
                    ConfirmDialogFragment::class.java.canonicalName
                )
        }
    }

    /**
     * Copies the server's route, problem and member ids onto the current route that createRoute
     * stored; member_id is converted to Long. It then opens the mandatory-actions flow for the
     * order's address with departure marking off.
     */
    private fun setStatusToRoute(route: RouteData) {
        AppLogger.d("Optimized route received for set status")
        dismissLoading()
        DataProvider.getInstance().currentRoute.routeId = route.route_id
        DataProvider.getInstance().currentRoute.problemID =
            route.optimization_problem_id
        DataProvider.getInstance().currentRoute.memberId = route.member_id.toLong()
        val address: Address = route.addresses.get(1)
        val i = Intent(this, MandatoryActionsActivity::class.java)
        i.putExtra(NavigationFragmentBase.ADDRESS_KEY, address)
        i.putExtra(VisitMandatoryCompletionFragment.MARK_AS_DEPARTED_TOO, false)
        i.putExtra("SET_ORDER_STATUS_ENABLED", true)
        startActivityForResult(i, SET_ORDER_STATUS)
        AppLogger.d("Open mandatory actions screen")
    }

    private fun openUpdateOrderActivity() {
        Intent(this, UpdateOrderActivity::class.java).apply {
            putExtra(
                "INTENT_KEY_ORDER_INFO",
                OrderInfoActivity.order.toOrderInfo()
            )
            startActivity(this)
        }
        // Finishes right after starting the update screen, so back does not return here.
        finish()
    }

    /**
     * Result code 1 (Activity.RESULT_FIRST_USER) from any launched activity finishes this screen
     * with RESULT_OK. super is still called afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1) {
            setResult(RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setListeners() {
        binding.buttonBack.setOnClickListener { finish() }
        binding.buttonUpdateOrder.setOnClickListener { openUpdateOrderActivity() }
        binding.buttonReturnToSender.setOnClickListener {
            showLoading()
            viewModel.returnToSender()
        }
        binding.unAccept.setOnClickListener {
            showLoading()
            // Un-accepting sends the Scheduled status with no member. acceptOrder below sends
            // Accepted with the current member id.
            viewModel.assignMemberToOrder(
                ScannerFragment.LastStatus.Scheduled.statusIndex,
                null
            )
        }
        binding.deliveredButton.setOnClickListener {
            createRoute()
        }
        binding.acceptOrder.setOnClickListener {
            showLoading()
            viewModel.assignMemberToOrder(ScannerFragment.LastStatus.Accepted.statusIndex, AccountUtils.getMemberID())
        }
    }

    /**
     * If show throws, for example after state is saved, the exception is only logged and the
     * action still proceeds without a dialog.
     */
    private fun showLoading() {
        try {
            ProgressDialogFragment.newInstance().show(supportFragmentManager, "loadingDialog")
        } catch (e: Exception) {
            AppLogger.d("Show progress, dialog exception")
        }
    }

    /**
     * Finds the dialog by the same tag used in showLoading; does nothing when none is attached.
     */
    private fun dismissLoading() {
        val loadingDialog =
            supportFragmentManager.findFragmentByTag("loadingDialog") as? DialogFragment
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                AppLogger.d("Dismiss progress, dialog exception")

            }
        }
    }

    /**
     * Runs on every state emission, so each new state also ends any loading dialog.
     */
    private fun syncUIWithState(state: OrderInfoViewModel.State) {
        dismissLoading()
        binding.tabLayout.isVisible = state.isOrderHistoryVisible
        binding.textViewBubble.text = state.bubbleText
        // The bubble text is kept up to date, but the bubble is always hidden.
        binding.textViewBubble.isVisible = false
        val bnSetOrderStatusFlowEnabled = AccountUtils.isAccountSettingsEnabled("SET_ORDER_STATUS_FLOW_ENABLED", false)
        // All three buttons need the account setting and isAcceptButtonVisible;
        // isSetStatusButtonVisible chooses which ones show. For example, with the setting on,
        // accept visible and set-status false, only acceptOrder shows; with set-status true,
        // unAccept and deliveredButton show instead.
        binding.unAccept.isVisible = state.isSetStatusButtonVisible && bnSetOrderStatusFlowEnabled && state.isAcceptButtonVisible
        binding.deliveredButton.isVisible = state.isSetStatusButtonVisible && bnSetOrderStatusFlowEnabled && state.isAcceptButtonVisible
        binding.acceptOrder.isVisible = state.isSetStatusButtonVisible == false && bnSetOrderStatusFlowEnabled && state.isAcceptButtonVisible      }

}
