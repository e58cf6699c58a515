/*
 * Shows a paged list of routes, loads pages through the injected view model and reacts to its
 * LiveData results, and reports user actions to the parent fragment as fragment results under
 * "actionRequestKey". Most settings, such as account flags, hidden menu items, filters and the
 * current route, are read from the parent fragment's arguments in onCreate and again on every
 * onResume, so the parent steers this list by editing its own arguments. Paging state is split
 * between the endless scroll listener's page counter, pendingScrollPosition and the
 * activity-scoped scrollStateStore, and these must be reset together. Server-side route changes
 * start a ten-second timer whose end asks the parent to refresh.
 */
package routelist

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.assign.AssignRouteDialog
import dialog.ConfirmDialogFragment
import app.di2.AppComponent
import app.di2.ApplicationHolder
import app.di2.NetworkComponent as DaggerAppComponent
import network.api2.AssignRequest
import network.api2.RouteDetailsRequest as DeleteRouteRequest
import network.api2.RouteSummaryRequest
import network.api2.VehicleAssignment
import app.routelist.action.OperationType
import adapter2.MenuAdapter
import adapter2.PlaceholderAdapter
import adapter2.RouteItemAdapter
import app.routelist.di.DaggerRouteListComponent
import app.routelist.di.RouteListModule
import app.routelist.menu.PopupMenuItem
import app.routelist.ui.RouteListFragment2
import app.routelist.ui.RouteListFragment as RoutesHostFragment
import app.routes.export.RouteExportViewModel as RouteListViewModel
import app.routelist.ui.RouteListViewModelStore
import app.routelist.ui.ScrollPosition
import app.alvevik.model.RouteSelectionForOrdersModel
import ui2.EndlessScrollListener
import ui2.SmoothScrollerHolder
import app.util.DisplayUtils
import app.util.NetworkHelper
import app.util.observeNonNull as observe

import com.velteza.alvevik.R
import app.model.DuplicateRouteResponse
import app.model.RouteItemResponse
import com.velteza.alvevik.databinding.FragmentRouteListBinding

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import app.fragment.BindingFragment

/**
 * Expects to be a child of RouteListFragment2 or RoutesHostFragment: it takes their component,
 * calls their tab and refresh methods, and reads their arguments. Under any other parent it builds
 * its own component, and the parent callbacks are skipped.
 */
class RouteListFragment : BindingFragment<FragmentRouteListBinding>(FragmentRouteListBinding::inflate) {

    /**
     * Assigned in setupDependencies. Everything else reads it through viewModelOrNull, so a call
     * that arrives before injection is skipped instead of throwing on the uninitialized lateinit.
     */
    @Inject
    lateinit var viewModel: RouteListViewModel

    private var adapter: RouteItemAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Set by loadInitialPage when a saved position must be restored. It is taken and cleared by
     * onRouteListResponse, and dropped on errors, refresh, filter changes and parent visibility
     * changes, so a stale position is never applied to a different result.
     */
    private var pendingScrollPosition: ScrollPosition? = null

    private var memberId: String? = null
    /**
     * Extra key/value pairs from the parent's "requestParams" argument. They go with list loads,
     * duplicate, delete and unassign requests and into the assign dialogs. When absent, an empty
     * map is sent.
     */
    private var requestParams: HashMap<String, String>? = null
    private var currentRouteId: String? = null

    private var selectedRouteForAction: RouteItemResponse? = null
    private var concatAdapter: ConcatAdapter? = null

    private val placeholderAdapter = PlaceholderAdapter()
    private var routeSelectionForOrders: RouteSelectionForOrdersModel? = null

    private var isTeamAccount = false
    private var isMarketPlaceUser = false
    private var isAccountSubUserDriver = false
    private var isUserReadOnly = false
    private var isMobileFreeUser = false
    private var isDistanceUnitInMiles = true
    private var isGrabAndGoUser = false
    private var isAnonymousAuthentication = false
    private var hidePlanRoute: Boolean = false
    private var hideDuplicateRouteMenu: Boolean = false
    private var hideAssignUserMenu: Boolean = false
    private var hideManageMembersMenu: Boolean = false
    private var hideShareRouteMenu: Boolean = false
    /**
     * Comes from this fragment's own arguments (see newInstance), not the parent's. It also keys
     * the saved scroll state, so two instances with different values keep separate positions.
     */
    private var onlyAssignedRoutes = true

    // Set while a reload keeps the current list and scroll position on screen.
    private var isSilentReload: Boolean = false

    /**
     * Public so the owner can set it. It decides whether the load timer resets the parent's fired
     * flag or refreshes the parent's menu and pages.
     */
    var isGrabAndGoMode: Boolean = false

    /**
     * Scoped to the activity, so saved positions outlive this fragment's view and instance. They
     * are keyed by onlyAssignedRoutes.
     */
    private val scrollStateStore: RouteListViewModelStore by activityViewModels()

    /**
     * Runs 10 seconds with one-second ticks that do nothing. Only onFinish matters: it notifies
     * whichever of the two parent types hosts this fragment. The list is not reloaded here,
     * because the parent is expected to drive the refresh.
     */
    private val loadTimer = object : CountDownTimer(10000L, 1000L) {
        override fun onFinish() {
            (parentFragment as? RouteListFragment2)?.let {
                if (isGrabAndGoMode) it.setFired(false)
                else it.refreshMenuState()
            }
            (parentFragment as? RoutesHostFragment)?.let {
                if (isGrabAndGoMode) it.setPagesFired(false)
                else it.refreshPages()
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * Drives paging and also keeps the saved scroll position and the "today" menu state current as
     * the user scrolls.
     */
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Appends the placeholder row before requesting the next page.
            // onMoreRouteListResponse, the loading callback and the error handlers remove it
            // again.
            setRefreshEnabled(true)
            loadRoutes(page)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // Saved only when scrolling settles, not on every frame, so the stored position is the
            // one the user stopped at.
            saveScrollPosition()

            // While searching, the today menu is left to updateMenuVisibility, which hides it
            // during a search anyway.
            if (viewModelOrNull()?.isSearching == true) return

            // Without any matching rows there is nothing to jump to, so the flag and the parent
            // are left unchanged.
            if (adapter?.hasMatches() == true) {
                val isMatchVisible = adapter?.hasMatchInRange(
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
                    (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                )
                // A null result from hasMatchInRange counts as not false, so the today menu stays
                // hidden. The flag is kept so updateMenuVisibility can resend it.
                viewModelOrNull()?.isTodayMenuVisible = isMatchVisible == false
                val args = bundleOf(
                    "action" to OperationType.TODAY_INVISIBLE,
                    "isMenuVisible" to (isMatchVisible == false)
                )
                parentFragmentManager.setFragmentResult("actionRequestKey", args)
            }
        }
    }

    /**
     * Injection runs before super.onCreate and readArguments, so viewModel already exists when
     * readArguments writes the search text into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupDependencies()
        super.onCreate(savedInstanceState)
        readArguments()
    }

    private fun setupDependencies() {
        // Reuses the parent's component when the parent is one of the two known hosts, so the same
        // shared graph is used. Otherwise a new component is built from the application.
        val appComponent: AppComponent = when (val parent = parentFragment) {
            is RouteListFragment2 -> parent.component
            is RoutesHostFragment -> parent.component
            else -> DaggerAppComponent.builder().appModule(ApplicationHolder(requireActivity().application)).build()
        }

        DaggerRouteListComponent.builder()
            .appComponent(appComponent)
            .routeListModule(RouteListModule(this))
            .build()
            .inject(this)
    }

    /**
     * Parent arguments may have changed while this fragment was paused, so every derived flag is
     * re-read here. updateFilters runs last because its date logic depends on
     * routeSelectionForOrders, which refreshFromArguments and refreshMenuState have just re-read.
     */
    override fun onResume() {
        super.onResume()
        updateRouteId()
        updateDistanceUnit()
        refreshFromArguments()
        refreshMenuState()
        updateMenuVisibility()
        updateFilters()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A touch anywhere on the root view during a search asks the parent to drop focus from the
        // search field. It returns false so the touch still reaches normal handling; performClick
        // keeps accessibility click handling intact.
        view.setOnTouchListener { v, _ ->
            if (viewModelOrNull()?.isSearching == true) {
                val args = bundleOf("action" to OperationType.REMOVE_FOCUS)
                parentFragmentManager.setFragmentResult("actionRequestKey", args)
            }
            v.performClick()
            false
        }

        // Same focus release for touches on the list. It returns false so scrolling and item
        // clicks are not consumed.
        binding?.recyclerView?.setOnTouchListener { _, _ ->
            if (viewModelOrNull()?.isSearching == true) {
                val args = bundleOf("action" to OperationType.REMOVE_FOCUS)
                parentFragmentManager.setFragmentResult("actionRequestKey", args)
            }
            false
        }
        initView()
        setupRecyclerView()
        // Observers are tied to the view lifecycle owner by the observe helper. Each LiveData maps
        // to one handler below; exportEvent only switches to the empty state.
        viewModelOrNull()?.let { vm ->
            observe(vm.routeSummary, ::onDuplicateRouteSuccess)
            observe(vm.assignmentResult, ::onDeleteRouteSuccess)
            observe(vm.errorMessage, ::onGeneralError)
            observe(vm.loading, ::onLoading)
            observe(vm.fileNameResult, ::onDownloadResponse)
            observe(vm.firstPageRoutes, ::onRouteListResponse)
            observe(vm.nextPageRoutes, ::onMoreRouteListResponse)
            observe(vm.exportComplete, ::onRouteListLoading)
            observe(vm.loadError, ::onRouteListError)
            observe(vm.exportEvent) { showEmptyState() }
            observe(vm.successFlag, ::onUnassignRouteSuccess)
        }
        // Runs after the adapter and observers exist, so the first response has somewhere to go.
        loadInitialPage()
    }

    /**
     * Chooses between a plain first-page load and a load big enough to restore a saved position.
     * Route-selection mode never restores, because it also never saves.
     */
    private fun loadInitialPage() {
        val scroll = if (isRouteSelectionMode()) null else scrollStateStore.getState(onlyAssignedRoutes)
        if (scroll == null) {
            loadRoutes()
            return
        }
        // Kept until onRouteListResponse consumes it, after the adapter has received the reloaded
        // list.
        pendingScrollPosition = scroll
        // Reload every page that was shown before so the saved position exists again.
        loadRoutes(pageSize = scroll.page * 30)
    }

    /**
     * The adapter is created with the flags read in onCreate. Later changes reach it through the
     * setter calls in updateRouteId, updateDistanceUnit and refreshFromArguments.
     */
    private fun setupRecyclerView() {
        val routeAdapter = RouteItemAdapter(
            cxt = context,
            onlyAssignedRoutes = onlyAssignedRoutes,
            memberId = memberId,
            isDistanceUnitInMiles = isDistanceUnitInMiles,
            currentRouteId,
            isMobileFreeUser,
            isRouteSelectionMode(),
            clickListenerMore = ::onItemClick,
            clickListener = ::onMenuActionClicked,
        )
        adapter = routeAdapter

        // Wrapping in a ConcatAdapter lets updatePlaceholder append or remove placeholderAdapter
        // after the routes without touching the route adapter.
        concatAdapter = ConcatAdapter(routeAdapter)
        layoutManager = LinearLayoutManager(context)

        binding?.recyclerView?.setLayoutManager(layoutManager)
        binding?.recyclerView?.setAdapter(concatAdapter)
        binding?.recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Used for actions fired directly from a row. The route and position are stored in the view
     * model first, because the assign dialogs read selectedRoute from there.
     */
    private fun onMenuActionClicked(action: OperationType, route: RouteItemResponse?, selectedRoutePosition: Int) {
        viewModelOrNull()?.selectedRoute = route
        viewModelOrNull()?.selectedPosition = selectedRoutePosition
        handleMenuAction(action, route, selectedRoutePosition)
    }

    /**
     * Opens the row's popup menu. Focus release is requested first and the popup is shown 50 ms
     * later, so the parent gets to handle the focus change before the popup appears.
     */
    private fun onItemClick(view: View, route: RouteItemResponse?, position: Int) {
        if (viewModelOrNull()?.isSearching == true) {
            val args = bundleOf("action" to OperationType.REMOVE_FOCUS)
            parentFragmentManager.setFragmentResult("actionRequestKey", args)
        }

        Handler(Looper.getMainLooper()).postDelayed(
            { showItemMenu(view, route, position) },
            50L
        )
    }

    private fun initView() {
        binding?.refreshLayout?.setOnRefreshListener {
            onRefresh()
        }

        binding?.addRoute?.setOnClickListener {
            onAddRouteClicked()
        }
    }

    /**
     * The selection is stored before building the menu because buildMenuItems reads selectedRoute
     * for its status and vehicleId.
     */
    private fun showItemMenu(anchorView: View, route: RouteItemResponse?, position: Int) {
        viewModelOrNull()?.selectedRoute = route
        viewModelOrNull()?.selectedPosition = position

        val context = context ?: return
        val popup = ListPopupWindow(context)
        popup.anchorView = anchorView
        popup.isModal = true

        val menuAdapter = MenuAdapter(requireContext(), buildMenuItems()) { action ->
            onMenuItemSelected(route, position, popup, action)
        }

        // The popup's height and width are set from measured rows. Otherwise ListPopupWindow would
        // not know its content size before showing.
        val size = measureMenuSize(menuAdapter)
        popup.height = size.first
        popup.setContentWidth(size.second)
        // setContentWidth has already set popup.width, so the offset shifts the popup left until
        // its right edge sits 32 dp right of the anchor's left edge. Example: width 600 px, 32 dp
        // = 96 px at density 3, so the offset is -504 px.
        popup.horizontalOffset = DisplayUtils.dpToPx(context, 32) - popup.width
        popup.verticalOffset = -DisplayUtils.dpToPx(context, 2)
        popup.setAdapter(menuAdapter)
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_popup_menu))
        popup.show()
    }

    /**
     * Builds one of three menus. Read-only users get open, share and export. Non-marketplace users
     * add duplicate and delete. Marketplace users may also get assignment entries. The no-argument
     * PopupMenuItem entries sit between groups.
     */
    private fun buildMenuItems(): ArrayList<PopupMenuItem> {
        val items = ArrayList<PopupMenuItem>()
        // Read-only takes precedence over every other account flag.
        if (isUserReadOnly) {
            items.add(PopupMenuItem(R.drawable.ic_open_route, getString(R.string.menu_open_route), OperationType.OPEN_ROUTE))
            items.add(PopupMenuItem())
            if (!hideShareRouteMenu) {
                items.add(PopupMenuItem(R.drawable.ic_share_route, getString(R.string.menu_share_route), OperationType.SHARE_ROUTE))
            }
            items.add(PopupMenuItem(R.drawable.ic_export_route, getString(R.string.menu_export_route), OperationType.EXPORT_ROUTE))
            return items
        }
        if (!isMarketPlaceUser) {
            items.add(PopupMenuItem(R.drawable.ic_open_route, getString(R.string.menu_open_route), OperationType.OPEN_ROUTE))
            items.add(PopupMenuItem())
            if (!hideShareRouteMenu) {
                items.add(PopupMenuItem(R.drawable.ic_share_route, getString(R.string.menu_share_route), OperationType.SHARE_ROUTE))
            }
            if (!hideDuplicateRouteMenu) {
                items.add(PopupMenuItem(R.drawable.ic_duplicate_route, getString(R.string.menu_duplicate_route), OperationType.DUPLICATE_ROUTE))
            }
            items.add(PopupMenuItem(R.drawable.ic_export_route, getString(R.string.menu_export_route), OperationType.EXPORT_ROUTE))
            items.add(PopupMenuItem())
            items.add(PopupMenuItem(R.drawable.ic_delete_route, getString(R.string.menu_delete_route), OperationType.DELETE))
            return items
        }
        items.add(PopupMenuItem(R.drawable.ic_open_route, getString(R.string.menu_open_route), OperationType.OPEN_ROUTE))
        items.add(PopupMenuItem())
        if (!isAccountSubUserDriver) {
            // Assignment entries are offered only to marketplace users who are not sub-user
            // drivers, and only for routes whose status is not "completed". A null status counts
            // as not completed.
            val routeStatus = viewModelOrNull()?.selectedRoute?.routeStatus
            if (routeStatus != "completed") {
                if (!hideAssignUserMenu) {
                    items.add(PopupMenuItem(R.drawable.ic_assign_user, getString(R.string.menu_assign_user), OperationType.ASSIGN_USER))
                }
                if (!hideManageMembersMenu) {
                    items.add(PopupMenuItem(R.drawable.ic_manage_members, getString(R.string.menu_manage_members), OperationType.MANAGE_MEMBERS))
                }
                items.add(PopupMenuItem(R.drawable.ic_assign_vehicle, getString(R.string.menu_assign_vehicle), OperationType.ASSIGN_VEHICLE))
                val vehicleId: CharSequence? = viewModelOrNull()?.selectedRoute?.vehicleId
                // Unassign is offered only when the selected route already has a non-empty
                // vehicleId.
                if (!vehicleId.isNullOrEmpty()) {
                    items.add(PopupMenuItem(R.drawable.ic_unassign_vehicle, getString(R.string.menu_unassign_vehicle), OperationType.UNASSIGN_VEHICLE))
                }
                items.add(PopupMenuItem())
            }
        }
        if (!hideShareRouteMenu) {
            items.add(PopupMenuItem(R.drawable.ic_share_route, getString(R.string.menu_share_route), OperationType.SHARE_ROUTE))
        }
        if (!hideDuplicateRouteMenu) {
            items.add(PopupMenuItem(R.drawable.ic_duplicate_route, getString(R.string.menu_duplicate_route), OperationType.DUPLICATE_ROUTE))
        }
        items.add(PopupMenuItem(R.drawable.ic_export_route, getString(R.string.menu_export_route), OperationType.EXPORT_ROUTE))
        items.add(PopupMenuItem())
        items.add(PopupMenuItem(R.drawable.ic_delete_route, getString(R.string.menu_delete_route), OperationType.DELETE))
        return items
    }

    /**
     * Every list load goes through here. Page 1 with 30 items is the default. Today-only filtering
     * applies only in route-selection mode, and a missing requestParams becomes an empty map.
     */
    private fun loadRoutes(page: Int = 1, pageSize: Int = 30) {
        viewModelOrNull()?.loadRoutes(
            page,
            pageSize,
            onlyAssignedRoutes,
            routeSelectionForOrders?.showTodayRouteOnly ?: false,
            requestParams ?: hashMapOf()
        )
    }

    private fun canExportRoute(): Boolean {
        return true
    }

    private fun onMenuItemSelected(route: RouteItemResponse?, position: Int, popup: ListPopupWindow, action: OperationType) {
        handleMenuAction(action, route, position)
        popup.dismiss()
    }

    /**
     * Shared by row actions and popup choices. Actions this fragment can carry out are handled
     * here; any other action is forwarded to the parent together with the route.
     */
    private fun handleMenuAction(action: OperationType, route: RouteItemResponse?, selectedRoutePosition: Int?) {
        // Callbacks can arrive after the fragment is detached, for example from the 50 ms posted
        // popup. getString and parentFragmentManager would throw then.
        if (!isAdded) return
        when (action) {
            // The memberId is passed through toString, so a null memberId becomes the text "null".
            // A missing routeId becomes an empty string.
            OperationType.DUPLICATE_ROUTE -> viewModelOrNull()?.fetchRouteSummary(RouteSummaryRequest(memberId = memberId.toString(), routeId = route?.routeId.orEmpty(), requestParams ?: hashMapOf()))
            OperationType.EXPORT_ROUTE -> {
                // Mobile free users cannot export; the parent is asked to show the plan comparison
                // popup instead.
                if (isMobileFreeUser) {
                    val args = bundleOf("action" to OperationType.SHOW_PLAN_COMPARISON_POPUP)
                    parentFragmentManager.setFragmentResult("actionRequestKey", args)
                    return
                }
                selectedRouteForAction = route
                if (canExportRoute()) {
                    viewModelOrNull()?.downloadFile(route?.routeId.orEmpty(), route?.routeName.orEmpty())
                    selectedRouteForAction = null
                }
            }
            OperationType.DELETE -> confirmDeleteRoute(route?.routeId)
            // The dialog receives the route stored in the view model, not the route argument. Both
            // are set by the callers before this runs.
            OperationType.ASSIGN_USER -> {
                val dialog = AssignRouteDialog.newInstance(viewModelOrNull()?.selectedRoute, OperationType.ASSIGN_USER.ordinal, isDistanceUnitInMiles, requestParams)
                dialog.setOnAssigned { success, data, msg, modifiedTime ->
                    onAssignUserResult(success, data, msg, modifiedTime)
                }
                dialog.show(parentFragmentManager, AssignRouteDialog::class.java.canonicalName)
            }
            OperationType.ASSIGN_VEHICLE -> {
                val dialog = AssignRouteDialog.newInstance(viewModelOrNull()?.selectedRoute, OperationType.ASSIGN_VEHICLE.ordinal, isDistanceUnitInMiles, requestParams)
                dialog.setOnAssigned { success, data, msg, modifiedTime ->
                    onAssignVehicleResult(success, data, msg, modifiedTime)
                }
                dialog.show(parentFragmentManager, AssignRouteDialog::class.java.canonicalName)
            }
            // Unassigning means sending an assignment request with a null vehicle for this route.
            OperationType.UNASSIGN_VEHICLE -> {
                viewModelOrNull()?.fetchRouteList(AssignRequest(VehicleAssignment(null)), requestParams ?:
                hashMapOf(), route?.routeId.orEmpty())
            }
            else -> {
                val args = bundleOf("action" to action, "selectedRoute" to route)
                parentFragmentManager.setFragmentResult("actionRequestKey", args)
            }
        }
    }

    /**
     * The dialog's outcome values are not inspected. The list shows loading and the parent
     * refreshes when the load timer ends.
     */
    private fun onAssignUserResult(success: Int, data: RouteItemResponse?, msg: String?, modifiedTime: String?) {
        onLoading(true)
        startLoadTimer()
    }

    private fun onAssignVehicleResult(success: Int, data: RouteItemResponse?, msg: String?, modifiedTime: String?) {
        onLoading(true)
        startLoadTimer()
    }

    /**
     * Rebuilds the export location in the public Downloads folder and opens the CSV with any app
     * that can view it.
     */
    private fun openExportedFile(fileName: String) {
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                    "/FleetPlanner/Exported Routes"
        )

        val exportedFile = File(directory, fileName)

        // FileProvider throws IllegalArgumentException if no provider with this authority covers
        // the file's path. The authority is the package name plus ".provider".
        val fileUri: Uri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().applicationContext.packageName}.provider",
            exportedFile
        )

        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(fileUri, "text/csv")
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No Application Available to View File", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the delete request for the confirmed route, with a missing id sent as an empty string.
     * The outcome arrives through the assignmentResult observer.
     */
    private fun deleteRouteConfirmed(routeId: String?) {
        viewModelOrNull()?.fetchRouteDetails(DeleteRouteRequest(routeId.orEmpty(), requestParams ?: hashMapOf()))
    }

    /**
     * The strings need a context, so no dialog is shown while detached. The dialog lives in the
     * child fragment manager, and only its confirm button deletes.
     */
    private fun confirmDeleteRoute(routeId: String?) {
        if (context != null) {
            val dialogTitle = getString(R.string.delete_route_title)
            val dialogMessage = getString(R.string.delete_route_message)
            val confirmButtonName = getString(R.string.delete_route_confirm)
            val cancelButtonName = getString(R.string.delete_route_cancel)

            val dialog = ConfirmDialogFragment.newInstance(dialogTitle, dialogMessage, cancelButtonName, confirmButtonName)
            dialog.setConfirmButtonListener { deleteRouteConfirmed(routeId) }
            dialog.show(childFragmentManager, ConfirmDialogFragment::class.java.canonicalName)
        }
    }

    /**
     * Own arguments supply only the assigned-only flag; everything else comes from the parent's
     * arguments. Defaults: miles true and every other flag false.
     */
    private fun readArguments() {
        arguments?.let { args ->
            onlyAssignedRoutes = args.getBoolean("onlyAssignedRoutes", true)
        }
        parentFragment?.arguments?.let { bundle ->
            isTeamAccount = bundle.getBoolean("teamAccount", false)
            isMarketPlaceUser = bundle.getBoolean("isMarketPlaceUser", false)
            isAccountSubUserDriver = bundle.getBoolean("isAccountSubUserDriver", false)
            isUserReadOnly = bundle.getBoolean("isUserReadOnly", false)
            isMobileFreeUser = bundle.getBoolean("isMobileFreeUser", false)
            isDistanceUnitInMiles = bundle.getBoolean("isDistanceUnitInMiles", true)
            currentRouteId = bundle.getString("currentRouteID")
            memberId = bundle.getString("memberId")
            viewModelOrNull()?.searchText = bundle.getString("filterQuery")
            // The parent must store a HashMap<String, String> here, because the cast is not
            // checked at runtime against the key and value types.
            bundle.getSerializable("requestParams")?.let {
                @Suppress("UNCHECKED_CAST")
                requestParams = it as HashMap<String, String>
            }
            hidePlanRoute = bundle.getBoolean("HIDE_PLAN_ROUTE", false)
            hideDuplicateRouteMenu = bundle.getBoolean("HIDE_DUPLICATE_ROUTE_MENU", false)
            hideAssignUserMenu = bundle.getBoolean("HIDE_ASSIGN_USER_MENU", false)
            hideManageMembersMenu = bundle.getBoolean("HIDE_MANAGE_MEMBERS_MENU", false)
            hideShareRouteMenu = bundle.getBoolean("HIDE_SHARE_ROUTE_MENU", false)
            isAnonymousAuthentication = bundle.getBoolean("isAnonymousAuthentication", false)
            isGrabAndGoUser = bundle.getBoolean("IS_GRAB_AND_GO_USER", false)
            routeSelectionForOrders = bundle.getParcelable<RouteSelectionForOrdersModel>("ROUTE_SELECTION_FOR_ORDERS_DATA")
        }
    }

    /**
     * Observed from exportComplete. showLoading is true only for a load that the pull-to-refresh
     * spinner is not already showing. Example: a silent reload with showLoading true skips the
     * first block, so the list stays on screen with no loading overlay.
     */
    private fun onRouteListLoading(isLoading: Boolean) {
        val showLoading = isLoading && binding?.refreshLayout?.isRefreshing == false
        if (!isSilentReload || !showLoading) {
            // During a non-silent search the search progress bar is used and the general loading
            // view is turned off.
            if (viewModelOrNull()?.isSearching == true && !isSilentReload) {
                binding?.progressBarLayout?.visibility = if (showLoading) View.VISIBLE else View.GONE
                onLoading(false)
            } else {
                onLoading(showLoading)
            }
        }
        // A visible, non-silent load hides the stale list until the response arrives.
        if (showLoading && !isSilentReload) {
            binding?.recyclerView?.visibility = View.GONE
        }
        // When loading ends, the placeholder row and the pull-to-refresh spinner are always
        // cleared.
        if (!isLoading) {
            setRefreshEnabled(false)
            binding?.refreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Handles a first-page or full reload result and switches between the list and the empty
     * state.
     */
    private fun onRouteListResponse(routes: List<RouteItemResponse>?) {
        setRefreshEnabled(false)
        // Captured before submitting, so restorePosition can compare old and new lists to find a
        // newly inserted route.
        val oldList = adapter?.currentList
        val restoreScroll = pendingScrollPosition
        pendingScrollPosition = null
        // Tells the scroll listener the restored page and item count, so the next onLoadMore
        // continues after the reloaded pages.
        restoreScroll?.let { scrollListener.setLoadedState(it.page, routes?.size ?: 0) }
        // restorePosition runs in the submit callback, after the adapter holds the new list;
        // positions applied earlier would point into the old one.
        adapter?.submitRoutes(routes) {
            restorePosition(restoreScroll, routes, oldList)
        }

        updateRouteId()
        // A null or empty list shows the empty state, whose text and margins are set by
        // updateEmptyState.
        if (!routes.isNullOrEmpty()) {
            restoreScrollAfterLoad(restoreScroll != null)
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.emptyStateLayout?.visibility = View.GONE
        } else {
            binding?.emptyStateLayout?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
            updateEmptyState()
        }
        binding?.refreshLayout?.setRefreshing(false)
    }

    /**
     * The offline check treats a missing context as online, so that case shows the generic error
     * message.
     */
    private fun onGeneralError(error: String) {
        pendingScrollPosition = null
        setRefreshEnabled(false)
        binding?.refreshLayout?.setRefreshing(false)
        val isOffline = context?.let { NetworkHelper.isOnline(it) } == false
        showError(getString(if (isOffline) R.string.no_internet_connection else R.string.something_went_wrong))
    }

    /**
     * When offline, existing rows stay visible, except during a search. Any other failure replaces
     * the list with the empty state.
     */
    private fun onRouteListError(error: String) {
        pendingScrollPosition = null
        setRefreshEnabled(false)
        if (context?.let { NetworkHelper.isOnline(it) } == false) {
            binding?.refreshLayout?.setRefreshing(false)
            if (viewModelOrNull()?.isSearching != true) {
                if ((adapter?.itemCount ?: 0) > 0) {
                    binding?.recyclerView?.visibility = View.VISIBLE
                }
            }
            showError(getString(R.string.no_internet_connection))
            return
        }
        binding?.emptyStateLayout?.visibility = View.VISIBLE
        binding?.refreshLayout?.setRefreshing(false)
        binding?.recyclerView?.visibility = View.GONE
        updateEmptyState()
        showError(getString(R.string.something_went_wrong))
    }

    /**
     * Observed from assignmentResult. On success the parent is told a route was deleted and the
     * load timer starts; on failure only the loading view is cleared.
     */
    private fun onDeleteRouteSuccess(success: Boolean) {
        if (success) {
            val args = bundleOf("action" to OperationType.DELETE)
            parentFragmentManager.setFragmentResult("actionRequestKey", args)
            startLoadTimer()
        } else onLoading(false)
    }

    /**
     * An empty file name means the export failed. Otherwise the full path is shown and the file is
     * opened.
     */
    private fun onDownloadResponse(fileName: String) {
        if (fileName.isNotEmpty()) {
            val exportedPath: String =
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
                        + "/FleetPlanner/Exported Routes/")
            Toast.makeText(context, getString(R.string.route_exported_to, exportedPath + fileName), Toast.LENGTH_LONG).show()

            openExportedFile(fileName)
        } else {
            Toast.makeText(context, getString(R.string.route_export_failed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * On failure, loading is cleared because no refresh will follow from the load timer.
     */
    private fun onDuplicateRouteSuccess(result: DuplicateRouteResponse) {
        if (result.success) {
            startLoadTimer()
        } else onLoading(false)
    }

    /**
     * Pull-to-refresh. During a search with the list hidden there is nothing to refresh, so the
     * spinner is simply stopped.
     */
    private fun onRefresh() {
        val recyclerView = binding?.recyclerView
        if (viewModelOrNull()?.isSearching == true && recyclerView != null && recyclerView.visibility != View.VISIBLE) {
            binding?.refreshLayout?.setRefreshing(false)
            return
        }
        // The listener's page counter, the saved position and any running request are all reset
        // before reloading page 1. Otherwise a late result or stale page number could overwrite
        // the fresh first page.
        scrollListener.resetPaging()
        resetPagination()
        viewModelOrNull()?.job?.cancel()
        loadRoutes()
    }

    private fun onAddRouteClicked() {
        val args = bundleOf("action" to OperationType.ADD_NEW_ROUTE)
        parentFragmentManager.setFragmentResult("actionRequestKey", args)
    }

    /**
     * Used when the export event fires; it stops every loading indicator before showing the empty
     * layout.
     */
    private fun showEmptyState() {
        setRefreshEnabled(false)
        binding?.refreshLayout?.setRefreshing(false)
        binding?.emptyStateLayout?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.GONE
        updateEmptyState()
    }

    /**
     * Picks the empty-state text and margin. During a search the layout is shown only when a date
     * filter is active; otherwise the empty state is hidden entirely.
     */
    private fun updateEmptyState() {
        if (viewModelOrNull()?.isSearching == true) {
            if (viewModelOrNull()?.hasDateFilter == true) {
                context?.let { setTopMargin(DisplayUtils.dpToPx(it, 48)) }
                binding?.messageText?.text = getString(R.string.search_no_results_title)
                binding?.messageSubText?.text = if (viewModelOrNull()?.hasSearchText == true) {
                    getString(R.string.search_no_results_message)
                } else {
                    getString(R.string.filter_no_results_message)
                }
                binding?.addRoute?.visibility = View.GONE

                (parentFragment as? RouteListFragment2)?.setShowAllTabs(true)
                (parentFragment as? RoutesHostFragment)?.setShowAllTabs(true)
                viewModelOrNull()?.showAllTabs = true
            } else {
                binding?.emptyStateLayout?.visibility = View.GONE
            }
        } else {
            // The no-search empty state uses a 75 dp top margin; the search empty state uses 48
            // dp.
            context?.let { setTopMargin(DisplayUtils.dpToPx(it, 75)) }
            if (isUserReadOnly) {
                binding?.messageText?.text = getString(R.string.empty_routes_read_only_title)
                binding?.messageSubText?.text = getString(R.string.empty_routes_read_only_message)
            } else if (!isMarketPlaceUser) {
                binding?.messageText?.text = getString(R.string.empty_routes_title)
                binding?.messageSubText?.text = getString(R.string.empty_routes_message)
            } else if (isAccountSubUserDriver) {
                binding?.messageText?.text = getString(R.string.empty_routes_title)
                binding?.messageSubText?.text = getString(R.string.empty_routes_marketplace_message)
            } else {
                binding?.messageText?.text = getString(R.string.empty_routes_title)
                binding?.messageSubText?.text = getString(R.string.empty_routes_marketplace_message)
            }
            // The add-route button is hidden for grab-and-go, read-only and mobile free users, and
            // when the parent asks to hide route planning. refreshMenuState applies the same rule.
            binding?.addRoute?.visibility =
                if (isGrabAndGoUser || isUserReadOnly || hidePlanRoute || isMobileFreeUser) View.GONE else View.VISIBLE

            (parentFragment as? RouteListFragment2)?.setShowAllTabs(isMobileFreeUser)
            (parentFragment as? RoutesHostFragment)?.setShowAllTabs(isMobileFreeUser)
            viewModelOrNull()?.showAllTabs = isMobileFreeUser
        }
    }

    /**
     * If the layout params are not ConstraintLayout params, the cast yields null and no margin is
     * changed.
     */
    private fun setTopMargin(marginInPx: Int) {
        val params = binding?.emptyStateLayout?.layoutParams as? ConstraintLayout.LayoutParams
        params?.topMargin = marginInPx
        binding?.emptyStateLayout?.layoutParams = params
    }

    /**
     * Posted to the RecyclerView because onLoadMore runs inside a scroll callback, and
     * RecyclerView rejects adapter changes made during scroll or layout.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        binding?.recyclerView?.post {
            updatePlaceholder(enabled)
        }
    }

    /**
     * Adding or removing only when the attach state differs makes repeated calls harmless.
     */
    private fun updatePlaceholder(show: Boolean) {
        val wrapper = concatAdapter ?: return
        val isAttached = wrapper.adapters.contains(placeholderAdapter)

        when {
            show && !isAttached -> wrapper.addAdapter(placeholderAdapter)
            !show && isAttached -> wrapper.removeAdapter(placeholderAdapter)
        }
    }

    private fun isRouteSelectionMode(): Boolean = routeSelectionForOrders != null

    /**
     * The parent calls this when search mode turns on or off. Any running load and pending restore
     * are dropped. The list is hidden only for a search without a date filter.
     */
    fun setVisibilityFromParent(visible: Boolean) {
        viewModelOrNull()?.isSearching = visible

        binding?.refreshLayout?.setRefreshing(false)
        pendingScrollPosition = null
        viewModelOrNull()?.job?.cancel()
        binding?.recyclerView?.visibility =
            if (visible && viewModelOrNull()?.hasDateFilter != true) View.GONE else View.VISIBLE
    }

    /**
     * Forgets both the in-memory restore target and the stored position for this tab.
     */
    private fun resetPagination() {
        pendingScrollPosition = null
        scrollStateStore.clear(onlyAssignedRoutes)
    }

    private fun viewModelOrNull(): RouteListViewModel? {
        return if (::viewModel.isInitialized) viewModel else null
    }

    private fun startLoadTimer() {
        loadTimer.start()
    }

    /**
     * Positions are not stored in route-selection mode or while a date filter narrows the list,
     * because restoring them on an unfiltered list would land on the wrong rows.
     */
    private fun saveScrollPosition() {
        if (isRouteSelectionMode()) return
        if (viewModelOrNull()?.hasDateFilter == true) return

        val position = currentScrollPosition() ?: return
        scrollStateStore.saveState(onlyAssignedRoutes, position)
    }

    /**
     * Returns null when nothing is laid out. The offset is the first visible view's top edge,
     * normally zero or negative. Example: first visible row 42 with top -120 px on page 2 is
     * restored by loading 60 routes and scrolling to row 42 at -120 px.
     */
    private fun currentScrollPosition(): ScrollPosition? {
        val manager = layoutManager as? LinearLayoutManager ?: return null
        val position = manager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return null

        val view = manager.findViewByPosition(position)
        return ScrollPosition(position, view?.top ?: 0, scrollListener.getCurrentPage())
    }

    /**
     * Measures each row unconstrained, reusing one view per type. It returns (height, width) with
     * width taken from the widest normal row.
     */
    private fun measureMenuSize(listAdapter: BaseAdapter): Pair<Int, Int> {
        val context = context
        val parent = context?.let { FrameLayout(it) }

        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )

        var maxWidth = 0
        var itemCount = 0
        var separatorCount = 0

        var view: View? = null
        var separatorView: View? = null

        for (index in 0 until listAdapter.count) {
            // View type 0 is treated as a normal row; any other type counts as a separator.
            if (listAdapter.getItemViewType(index) == 0) {
                val itemView = listAdapter.getView(index, view, parent)
                view = itemView
                itemView.measure(widthSpec, heightSpec)
                itemCount++

                val measuredWidth = itemView.measuredWidth
                if (measuredWidth > maxWidth) {
                    maxWidth = measuredWidth
                }
            } else {
                val itemView = listAdapter.getView(index, separatorView, parent)
                separatorView = itemView
                itemView.measure(widthSpec, heightSpec)
                separatorCount++
            }
        }

        // The height uses the last measured row and separator heights times their counts, plus one
        // extra separator height. Example: 6 rows at 48 px and 2 separators at 1 px give 288 + 3 =
        // 291 px.
        val totalHeight =
            (view?.measuredHeight ?: 0) * itemCount +
                    (separatorView?.measuredHeight ?: 0) * (separatorCount + 1)

        return Pair(totalHeight, maxWidth)
    }

    /**
     * A saved position is restored exactly. Otherwise the list smooth-scrolls to a newly inserted
     * route, if any.
     */
    private fun restorePosition(scrollPosition: ScrollPosition?, routes: List<RouteItemResponse>?, oldList: List<RouteItemResponse>?) {
        if (scrollPosition != null) {
            val manager = layoutManager as? LinearLayoutManager
            manager?.scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset)
        } else {
            val changedPos = findChangedPosition(routes, oldList)
            changedPos?.let { position ->
                binding?.recyclerView?.post { binding?.recyclerView?.smoothScrollToPosition(position) }
            }
        }
    }

    /**
     * Walks the new list until the first index where the route ids differ. Example: old [A,B,C]
     * and new [D,A,B,C] return 0. New [B,A,C] returns null, because B was moved, not added.
     * Identical lists also return null.
     */
    private fun findChangedPosition(
        newList: List<RouteItemResponse>?,
        oldList: List<RouteItemResponse>?
    ): Int? {
        newList?.forEachIndexed { newIndex, newRoute ->
            val oldRoute = oldList?.getOrNull(newIndex)
            if (newRoute.routeId != oldRoute?.routeId) {
                // With no old list, any() on null is not true, so the first differing index counts
                // as new; on a first load that is normally 0.
                val move = oldList?.any { it.routeId == newRoute.routeId } == true
                return if (!move) newIndex else null
            }
        }
        return null
    }

    /**
     * Appends a further page and removes the placeholder row that onLoadMore added.
     */
    private fun onMoreRouteListResponse(routes: List<RouteItemResponse>) {
        setRefreshEnabled(false)
        adapter?.appendRoutes(routes)
    }

    /**
     * Observed from successFlag after an unassign request. Success waits for the load timer's
     * refresh; failure clears loading.
     */
    private fun onUnassignRouteSuccess(isDone: Boolean) {
        if (isDone) startLoadTimer()
        else onLoading(false)
    }

    /**
     * Scrolls to the top 100 ms after a fresh load, unless this was a silent reload or a position
     * is being restored. The silent flag is cleared here, so it covers exactly one response.
     */
    private fun restoreScrollAfterLoad(skipScrollToTop: Boolean) {
        if (!isSilentReload && !skipScrollToTop) {
            Handler(Looper.getMainLooper()).postDelayed({ binding?.recyclerView?.scrollToPosition(0) }, 100L)
        }
        isSilentReload = false
        // onListUpdated runs 200 ms later, after the 100 ms scroll, so the visible positions it
        // reads reflect the final scroll.
        Handler(Looper.getMainLooper()).postDelayed({ onListUpdated() }, 200L)
    }

    /**
     * findMatches scans the whole adapter. The today menu becomes visible only when a match exists
     * but none is on screen. Both outcome flags are kept in the view model.
     */
    private fun onListUpdated() {
        val hasMatch = adapter?.let { it.findMatches(it.itemCount) }
        val isMatchVisible = adapter?.hasMatchInRange(
            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        )
        viewModelOrNull()?.isTodayMenuVisible = hasMatch == true && isMatchVisible == false
        viewModelOrNull()?.showAllTabs = true
        viewModelOrNull()?.isSearchMenuVisible = true
        // While not resumed, the parent is not notified here; onResume calls updateMenuVisibility,
        // which sends the stored flags.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            updateMenuVisibility()
        }
    }

    /**
     * Pushes the stored tab, search and today visibility to the parent. Both results use the same
     * key; if no listener is started, the second replaces the first.
     */
    private fun updateMenuVisibility() {
        (parentFragment as? RouteListFragment2)?.setShowAllTabs(viewModelOrNull()?.showAllTabs == true)
        (parentFragment as? RoutesHostFragment)?.setShowAllTabs(viewModelOrNull()?.showAllTabs == true)

        val searchArgs = bundleOf(
            "action" to OperationType.SEARCH_VISIBLE,
            "isMenuVisible" to viewModelOrNull()?.isSearchMenuVisible
        )
        parentFragmentManager.setFragmentResult("actionRequestKey", searchArgs)

        // The today menu is always reported hidden while a search is active, whatever the stored
        // flag says.
        val isTodayMenuVisible =
            viewModelOrNull()?.isTodayMenuVisible == true && viewModelOrNull()?.isSearching != true
        val todayArgs = bundleOf(
            "action" to OperationType.TODAY_INVISIBLE,
            "isMenuVisible" to isTodayMenuVisible
        )
        parentFragmentManager.setFragmentResult("actionRequestKey", todayArgs)
    }

    /**
     * Re-reads menu-related flags from the parent. The add-route button is updated only while the
     * empty state is showing and no search is active, using the same rule as updateEmptyState.
     */
    fun refreshMenuState() {
        parentFragment?.arguments?.let { parentBundle ->
            isTeamAccount = parentBundle.getBoolean("teamAccount", false)
            hidePlanRoute = parentBundle.getBoolean("HIDE_PLAN_ROUTE", false)
            hideDuplicateRouteMenu = parentBundle.getBoolean("HIDE_DUPLICATE_ROUTE_MENU", false)
            hideAssignUserMenu = parentBundle.getBoolean("HIDE_ASSIGN_USER_MENU", false)
            hideManageMembersMenu = parentBundle.getBoolean("HIDE_MANAGE_MEMBERS_MENU", false)
            hideShareRouteMenu = parentBundle.getBoolean("HIDE_SHARE_ROUTE_MENU", false)
            isGrabAndGoUser = parentBundle.getBoolean("IS_GRAB_AND_GO_USER", false)
            routeSelectionForOrders = parentBundle.getParcelable<RouteSelectionForOrdersModel>(
                "ROUTE_SELECTION_FOR_ORDERS_DATA"
            )
        }
        (parentFragment as? RouteListFragment2)?.setShowAllTabs(viewModelOrNull()?.showAllTabs == true)
        (parentFragment as? RoutesHostFragment)?.setShowAllTabs(viewModelOrNull()?.showAllTabs == true)
        if (binding?.emptyStateLayout?.visibility == View.VISIBLE) {
            if (viewModelOrNull()?.isSearching == true) return
            binding?.addRoute?.visibility =
                if (isGrabAndGoUser || isUserReadOnly || hidePlanRoute || isMobileFreeUser) View.GONE else View.VISIBLE
        }
    }

    /**
     * Compares the parent's filter arguments with the view model and resets paging only when
     * something changed.
     */
    fun updateFilters() {
        var needsReload = false

        // Search query
        val searchQuery = parentFragment?.arguments?.getString("filterQuery")
        if (viewModelOrNull()?.searchText != searchQuery) {
            viewModelOrNull()?.searchText = searchQuery
            needsReload = true
        }

        // Date filter
        val startDate: Long? = if (routeSelectionForOrders?.showTodayRouteOnly == true) {
            // In today-only selection mode both start and end are the current time, so the date
            // check on the next line sees a change whenever the time has moved since the last
            // call.
            Calendar.getInstance().timeInMillis
        } else {
            // Without parent arguments this is null; with arguments but no entry it is 0.
            parentFragment?.arguments?.getLong("filterStartDate", 0L)
        }
        val endDate: Long? = if (routeSelectionForOrders?.showTodayRouteOnly == true) {
            Calendar.getInstance().timeInMillis
        } else {
            parentFragment?.arguments?.getLong("filterEndDate", 0L)
        }
        if (viewModelOrNull()?.startDate != startDate || viewModelOrNull()?.endDate != endDate) {
            viewModelOrNull()?.startDate = startDate
            viewModelOrNull()?.endDate = endDate
            needsReload = true
        }
        // A change without a date filter clears the list and hides both views, and no load is
        // started here. A change with a date filter reloads page 1, but only during a search.
        if (needsReload) {
            resetPagination()
            if (viewModelOrNull()?.hasDateFilter != true) {
                adapter?.submitRoutes(null)
                adapter?.notifyDataSetChanged()
                binding?.recyclerView?.visibility = View.GONE
                binding?.emptyStateLayout?.visibility = View.GONE
            } else if (viewModelOrNull()?.isSearching == true) {
                scrollListener.resetPaging()
                viewModelOrNull()?.job?.cancel()
                loadRoutes()
            }
        }
    }

    /**
     * Clears search text, dates and search mode in the view model, then does a full page 1 reload
     * with paging and saved position reset.
     */
    fun clearAndReload() {
        viewModelOrNull()?.let {
            it.isSearching = false
            it.isTodayMenuVisible = false
            it.searchText = ""
            it.startDate = 0L
            it.endDate = 0L
        }
        scrollListener.resetPaging()
        resetPagination()
        binding?.refreshLayout?.setRefreshing(false)
        viewModelOrNull()?.job?.cancel()
        loadRoutes()
    }

    /**
     * Retries every 200 ms until injection has run, because before that no load can be issued.
     */
    fun reloadWithDelay() {
        if (viewModelOrNull() == null) {
            Handler(Looper.getMainLooper()).postDelayed(
                { reloadWithDelay() },
                200L
            )
            return
        }
        view?.removeCallbacks(null)
        // Cancelling the timer prevents a pending parent refresh from firing on top of this
        // reload.
        loadTimer.cancel()
        // Marks the reload as silent, so the loading handler keeps the current list on screen and
        // restoreScrollAfterLoad skips the jump to the top.
        isSilentReload = true

        viewModelOrNull()?.job?.cancel()
        // Reload every page loaded so far in one request.
        loadRoutes(pageSize = (pendingScrollPosition?.page ?: scrollListener.getCurrentPage()) * 30)
    }

    /**
     * Despite its name, this scrolls to the first matching row, and does nothing when there are no
     * matches.
     */
    fun scrollToTop() {
        if (adapter?.hasMatches() == true) {
            val context = context ?: return
            val smoothScroller = SmoothScrollerHolder(context).smoothScroller
            smoothScroller.targetPosition = adapter?.firstMatchPosition() ?: 0
            layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Refreshes account flags from the parent and passes the free-user state on to the adapter,
     * which was created with the old value.
     */
    fun refreshFromArguments() {
        parentFragment?.arguments?.let { bundle ->
            isTeamAccount = bundle.getBoolean("teamAccount", false)
            isMarketPlaceUser = bundle.getBoolean("isMarketPlaceUser", false)
            isAccountSubUserDriver = bundle.getBoolean("isAccountSubUserDriver", false)
            isUserReadOnly = bundle.getBoolean("isUserReadOnly", false)
            isMobileFreeUser = bundle.getBoolean("isMobileFreeUser", false)
            isGrabAndGoUser = bundle.getBoolean("IS_GRAB_AND_GO_USER", false)
            routeSelectionForOrders =
                bundle.getParcelable<RouteSelectionForOrdersModel>("ROUTE_SELECTION_FOR_ORDERS_DATA")
        }
        adapter?.setMobileFreeUser(isMobileFreeUser)
    }

    /**
     * The current route id is always taken from the parent's arguments; a missing argument clears
     * it in the adapter.
     */
    fun updateRouteId() {
        currentRouteId = parentFragment?.arguments?.getString("currentRouteID")
        adapter?.setCurrentRouteId(currentRouteId)
    }

    /**
     * Defaults to miles when there is no parent or no stored value, matching readArguments.
     */
    fun updateDistanceUnit() {
        isDistanceUnitInMiles = parentFragment?.arguments?.getBoolean("isDistanceUnitInMiles", true) ?: true
        adapter?.setDistanceUnitInMiles(isDistanceUnitInMiles)
    }

    companion object {

        /**
         * Only the assigned-only flag goes into this fragment's own arguments; every other setting
         * is read from the parent's arguments.
         */
        fun newInstance(onlyAssignedRoutes: Boolean): RouteListFragment =
            RouteListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("onlyAssignedRoutes", onlyAssignedRoutes)
                }
            }
    }
}
