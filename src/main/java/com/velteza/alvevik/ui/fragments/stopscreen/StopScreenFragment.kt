/*
 * Runs the current route screen in one loop. An action either edits the route in the database or
 * asks the parent activity to run a numbered work with request data, after registering this
 * fragment as its observer. The answer comes back through onOkResponseResult,
 * onErrorResponseResult or onNoInetResponseResult, and a successful one is stored off the main
 * thread with RxJava. reloadRoute then reads the route back, makes it DataProvider's current route
 * and rebuilds the rows in updateList, which also refreshes the buttons, panels and crew
 * observation. Broadcasts from other screens enter the same loop, and companion flags carry
 * optimization, edit and tap-gate state between this screen, its rows and the map.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.AddressAdapterBase
import com.velteza.alvevik.adapters.StopAdapter
import com.velteza.alvevik.adapters.StopViewHolder
import com.velteza.alvevik.constants.RMConstants
import com.velteza.alvevik.data.AddEditAddressToRouteResultType
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.SubscriptionPriceStorage
import com.velteza.alvevik.data.User
import com.velteza.alvevik.databinding.StopScreenLayoutBinding
import com.velteza.alvevik.feature.routemembers.api.RouteMembersNavKeys
import com.velteza.alvevik.services.ServerMaintenanceCheckerService
import com.velteza.alvevik.ui.activities.AddDestinationActivity
import com.velteza.alvevik.ui.activities.AddressInputActivity
import com.velteza.alvevik.ui.activities.EditDestinationActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.SelectUserActivity
import com.velteza.alvevik.ui.fragments.stopscreen.model.PendingArriveAction
import com.velteza.alvevik.ui.dialogs.MoveToSequenceDialogFragment
import com.velteza.alvevik.ui.dialogs.OptimizationConfirmationPopup
import com.velteza.alvevik.repositories.AddressRepository
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.ui.fragments.MapFragment
import com.velteza.alvevik.utils.ContactDataSource
import com.velteza.alvevik.ws.response.FindAddressResponseData
import com.velteza.alvevik.ui.fragments.MyRoutesFragment
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState
import com.velteza.alvevik.ui.fragments.searchinroute.SearchInRouteBottomSheetDialogFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.listeners.StopListItemListener
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.SingleEvent
import com.velteza.alvevik.utils.ToastUtil
import com.velteza.alvevik.views.currentroute.CurrentRouteToolbarView
import com.velteza.alvevik.ws.request.AssignUserToRouteRequestData
import com.velteza.alvevik.ws.request.DeleteRouteRequestData
import com.velteza.alvevik.ws.request.DuplicateRouteRequestData
import com.velteza.alvevik.ws.request.ExportRouteRequestData
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.request.MoveAddressRequestData
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.OptimizationProblemOptimizeData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.Parameters
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.ProblemDataAddress
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import dialogs.ConfirmDialogListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.time.Instant
import java.time.ZoneId

/**
 * The current route screen: the route's map on top and its stops in a list below, with the route
 * actions (plan, start, resume, edit, reoptimize) in the bottom bar and the route menu in the
 * toolbar. Stop rows report through [StopListItemListener] and the visited/departed check boxes
 * through the listener inherited from [NavigationFragmentBase], whose status handling works on
 * the list through an [AddressAdapterBase] that mirrors the stop list.
 *
 * The companion holds the flags other screens read while this screen is not on top: edit mode,
 * the arrive/done button gates and the optimization bookkeeping of the current route.
 */
class StopScreenFragment : NavigationFragmentBase(),
    StopListItemListener,
    StopListExtraDataModel,
    StopScreenPopupMenuCallback,
    CurrentRouteToolbarView.CurrentRouteToolbarCallback,
    SearchInRouteBottomSheetDialogFragment.SearchInRouteItemClickListener {

    /**
     * Called once a reload from the database has made its route current, with that route's stops.
     */
    interface OnRouteLoadedCallback {
        /**
         * Receives a copy of the rows as shown after the reload, so on a round trip the repeated
         * departure at the end is part of the list.
         */
        fun onLoaded(addresses: List<Address>)
    }

    /**
     * Companion members are static, so these values outlive any one instance of this fragment and
     * can be read or set by other classes without a reference to it.
     */
    companion object {
        const val TAG = "StopScreenFragment"

        /**
         * These two and ACTION_MAP_MARKER_CLICKED are registered on the context through
         * ContextCompat as not exported, so only broadcasts from inside the app reach them.
         */
        const val ACTION_ROUTE_STARTED = "com.velteza.alvevik.StopScreenFragment.ACTION_ROUTE_STARTED"
        const val ACTION_REFRESH_ROUTE = "com.velteza.alvevik.StopScreenFragment.ACTION_REFRESH_ROUTE"
        const val INTENT_KEY_LAST_VISITED_ADDRESS_ID = "INTENT_KEY_LAST_VISITED_ADDRESS_ID"

        /**
         * These private actions, except ACTION_MAP_MARKER_CLICKED, are registered with
         * LocalBroadcastManager, so only local in-process broadcasts reach their receivers.
         */
        private const val ACTION_UPDATE_ADAPTER = "com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER"
        private const val ACTION_RELOAD = "com.velteza.alvevik.DestinationsActivity.RELOAD"
        private const val ACTION_ADD_ADDRESS_FROM_MAP = "com.velteza.alvevik.DestinationsActivity.ADD_ADDRESS_FROM_MAP"
        private const val ACTION_MAP_MARKER_CLICKED = "com.velteza.alvevik.DestinationsActivity.ACTION_MAP_MARKER_CLICKED"
        private const val ACTION_CURRENT_ROUTE_DELETED =
            "com.velteza.alvevik.DestinationsActivity.ACTION_CURRENT_ROUTE_DELETED"

        /**
         * Request codes that onActivityResult switches on. Results for
         * ADDRESS_RECOGNITION_REQUEST_CODE go to the view model's camera recognition handler, and
         * only when they are RESULT_OK.
         */
        const val EDIT_DESTINATION_REQUEST_CODE = 101
        const val ADD_DESTINATIONS_REQUEST_CODE = 106
        const val ADDRESS_RECOGNITION_REQUEST_CODE = 107

        /**
         * getOptimizationData chooses among these algorithm types. Disabled optimization comes
         * first, then any stop with a time window or priority, and otherwise the default.
         */
        private const val ALGORITHM_TYPE_DEFAULT_OPTIMIZATION = "1"
        private const val ALGORITHM_TYPE_DISABLE_OPTIMIZATION = "100"
        private const val ALGORITHM_TYPE_TIME_WINDOWS_SINGLE_DRIVER = "3"

        /** Marketplace feature that offers adding crew members before a route starts. */
        private const val ADD_CREW_FEATURE_KEY = "A3A7F323E6EB1FAB2E68E0657E59C3C9"

        /**
         * awaitCrewScreenClosed polls the navigator at this interval. It stops waiting for the
         * crew screen to open after the timeout, which is ten polls. The later wait for the screen
         * to close has no limit.
         */
        private const val CREW_SCREEN_POLL_MILLIS = 500L
        private const val CREW_SCREEN_OPEN_TIMEOUT_MILLIS = 5000L

        /**
         * Only setEditMode writes it, and that method also keeps the adapter, toolbar, panel and
         * buttons in step with it. Other classes read it through isInEditMode.
         */
        private var inEditMode = false

        /** Whether the stop list is being rearranged; rows and the map read it while binding. */
        fun isInEditMode(): Boolean = inEditMode

        /**
         * Gates shared by every row, so a double tap cannot mark the same stop twice. The row
         * clears a gate before it acts; the dialog it opens sets it again when it closes.
         */
        var isDoneSetStatusButtonClickPossible = true
        /**
         * Both gates are opened again in onResume, when a tap is parked for location permission,
         * in onStopVisited (the arrive gate) and in onStopDeparted (the done gate).
         */
        var isArrivedButtonClickPossible = true

        /** Set while an edit or delete of a stop is under way; the map consumes it on reload. */
        var isAddressDeleteOrEditInProgress = false

        /** Asks the map to fit all stops the next time it shows the destinations. */
        var triggerShowingDestinationsArea = false

        /** Asks this screen to offer reoptimization the next time it is shown. */
        var triggerReoptimizationPopup = false

        /**
         * Raised when a stop's server delete (work 19) is sent. It is cleared on the next resume
         * and when that work answers with an error.
         */
        var isAddressRemovalInProgress = false

        /** Whether the running optimization is the route's first one. */
        var isFirstTimeOptimization = false

        /**
         * Copied into the stop adapter on every updateList.
         */
        var isGrabAndGoFlow = false

        /**
         * sendOptimizationRequest sets this flag. It is cleared when the optimized route has been
         * loaded, and when work 11 or 16 fails or finds no internet. While it is set,
         * updateOptimizationProgress shows the blurred progress view.
         */
        private var optimizationInProgressFlag = false
        fun isOptimizationInProgress(): Boolean = optimizationInProgressFlag
        fun setOptimizationInProgress(inProgress: Boolean) {
            optimizationInProgressFlag = inProgress
        }

        /**
         * reloadReceiver and saveFetchedRoute check this flag after their reload to decide whether
         * to run onOptimizedRouteLoaded, which clears it together with the in-progress flag.
         */
        private var routeUpdateAfterOptimizationFlag = false

        /** True from the optimization's route event until the updated route has been shown. */
        fun isRouteUpdateAfterOptimizationInProgress(): Boolean = routeUpdateAfterOptimizationFlag
        fun setRouteUpdateAfterOptimizationInProgress(inProgress: Boolean) {
            routeUpdateAfterOptimizationFlag = inProgress
        }

        /**
         * checkForUnroutedRoutes reads this flag when the view is created. onPause clears it, so
         * the routes of the optimization problem are fetched only on the first showing after
         * orders created the route.
         */
        private var routeCreatedFromOrdersFlag = false
        fun isRouteCreatedFromOrders(): Boolean = routeCreatedFromOrdersFlag
        fun setRouteCreatedFromOrders(createdFromOrders: Boolean) {
            routeCreatedFromOrdersFlag = createdFromOrders
        }

        /**
         * sendOptimizationRequest stores the route's problemID here when it sends the request.
         */
        private var optimizationProblemIdValue: String? = null
        fun getCurrentOptimizationProblemId(): String? = optimizationProblemIdValue
        fun setCurrentOptimizationProblemId(problemId: String?) {
            optimizationProblemIdValue = problemId
        }

        private var optimizedRouteIdListValue: List<String>? = null

        /** Routes produced by the running optimization; route events for them are applied. */
        fun getCurrentlyOptimizedRouteIdList(): List<String>? = optimizedRouteIdListValue
        /**
         * sendOptimizationRequest stores a one-element list holding the route id, or an empty list
         * for a route that has no id yet.
         */
        fun setCurrentlyOptimizedRouteIdList(routeIdList: List<String>?) {
            optimizedRouteIdListValue = routeIdList
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Code that can run after the view is
     * gone (Rx callbacks, coroutines, posted runnables) checks _binding, because the binding
     * getter would throw.
     */
    private var _binding: StopScreenLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment. The factory needs the application to build it.
     */
    val viewModel: StopScreenViewModel by viewModels {
        StopScreenViewModel.Factory(requireActivity().application)
    }

    /**
     * Set in setupMap. Callbacks that could run before that point check isInitialized first.
     */
    lateinit var mapFragment: MapFragment
        private set

    /**
     * Built in setupRecyclerView, with this fragment passed for each of its three constructor
     * arguments.
     */
    private lateinit var stopAdapter: StopAdapter

    /** The rows as last handed to the adapter; the base class's adapter reads the same list. */
    private val stopList: MutableList<Address> = ArrayList()

    /** The current route, or an empty one while none is loaded. */
    val currentRoute: Route
        get() = DataProvider.getInstance().currentRoute ?: Route()

    /** A route start parked while the crew screen is open; it resumes through the crew signal. */
    var pendingAddCrewStartRunnable: Runnable? = null

    /** Route id and member id of the route whose crew row is shown; null hides the row. */
    val crewRouteInfo: MutableState<Pair<String, Long>?> = mutableStateOf(null)

    /** Primary crew member looked up for a route id, so it is fetched once per route. */
    var cachedPrimaryMemberId: Pair<String, Long>? = null

    /**
     * Passed to the route menu builder each time the menu is built.
     */
    var hasCrewBeyondPrimary = false

    /** Set when a visited/departed/status change asked for the refresh, so the list stays put. */
    var isRouteRefreshInitiatedByVisitedDepartedOrStatus = false

    /**
     * Starts as an empty set. A null from the override is kept here until the next updateList that
     * a status change did not start, which resets it to an empty set.
     */
    private var expandedStopIndexes: Set<Int>? = emptySet()

    override var lastExpandedStopIndexSet: Set<Int>?
        get() = expandedStopIndexes
        set(value) {
            expandedStopIndexes = value
            // A null set is stored but not sent to the view model, so the view model keeps its
            // last indexes and the expanded rows are left as they were.
            if (value != null) {
                viewModel.setLastExpandedStopIndexes(value)
            }
        }

    /**
     * Guards reloadRoute. It is cleared in the coroutine's finally block, whether the database
     * read succeeded or threw.
     */
    private var isRouteReloadingInProgress = false
    /**
     * Guards refreshRoute's server request. It is cleared when work 13 or 30 answers, and on any
     * error or no-internet answer.
     */
    private var isRouteRefreshing = false
    /**
     * Records whether the last row had no status at the last check. showEndRoutePopupForLastStop
     * uses it to offer the end only when that row changes from empty to a status.
     */
    private var isLastStopStatusEmpty = true
    /**
     * The row index of the stop sent for server delete. onAddressDeleted reads it once and resets
     * it to -1.
     */
    private var deletedAddressPosition = -1
    /**
     * The route index chosen for edit or delete, already passed through normalizedRoutePosition.
     */
    private var selectedAddressPosition = -1
    private var currentAddress: Address? = null
    /**
     * A visited or departed tap that is waiting for location permission.
     * onRequestPermissionsResult replays it once when permission is granted.
     */
    private var pendingArriveAction: PendingArriveAction? = null
    /**
     * The coroutine that observes crew size, and the route it observes. observeCrewIfNeeded starts
     * a new one only when the route changes or the old job is no longer active.
     */
    private var crewObservationJob: Job? = null
    private var observedCrewRouteId: String? = null
    /**
     * Kept so onDestroyView can detach it from the list.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Row positions of the current drag: the first source and the latest target. Both are -1
     * between drags.
     */
    private var dragFromPosition = -1
    private var dragToPosition = -1
    private var optimizationConfirmationPopup: OptimizationConfirmationPopup? = null
    /**
     * The user picked in SelectUserActivity. It is kept until work 58 answers, so the success
     * toast can name them.
     */
    private var lastSelectedUser: User? = null
    /**
     * Cleared in onDestroy rather than onDestroyView, so subscriptions live across view
     * recreation. Their success paths reach the views only through reloadRoute or an explicit
     * _binding check.
     */
    private val disposables = CompositeDisposable()

    private val refreshRouteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Runs the reload logic of StopScreenFragmentReloadOnReceive in the view's lifecycle
            // scope. The scope cancels that work if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                StopScreenFragmentReloadOnReceive(this@StopScreenFragment, context).invoke(this)
            }
        }
    }

    private val routeStartedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.tag(TAG).d("Route started outside this screen, reloading")
            // A route started from another screen shows here by reading the stored route again.
            reloadRoute()
        }
    }

    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // After an optimization's route event, the reload also finishes the optimization.
            // Otherwise it is a plain reload.
            if (isRouteUpdateAfterOptimizationInProgress()) {
                reloadRoute(object : OnRouteLoadedCallback {
                    override fun onLoaded(addresses: List<Address>) {
                        onOptimizedRouteLoaded()
                    }
                })
            } else {
                reloadRoute()
            }
        }
    }

    private val updateAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Rebuilds the rows from the in-memory route without reading the database.
            updateList(currentRoute)
        }
    }

    /** A stop's marker tapped: on the drawer's map, shown over this screen, the stop's sheet opens; on this screen's map, its row. */
    private val mapMarkerClickedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The position is -1 when the extra is missing. onItemClicked then ignores it as out
            // of range, while openMarkerInfoWindow receives -1 unchanged.
            val position = intent.getIntExtra("INTENT_KEY_CLICKED_MAP_MARKER_POSITION", -1)
            // The drawer's map is looked up in the parent fragment manager, using its class name
            // as the tag. This screen's own map is a child fragment instead.
            val drawerMap = parentFragmentManager.findFragmentByTag(MapFragment::class.java.simpleName) as? MapFragment
            if (isHidden && drawerMap != null) {
                drawerMap.openMarkerInfoWindow(position)
            } else {
                // The arguments only select and scroll to the row. The map is not moved, because
                // the collapse flag is false, and expanded rows are not reset.
                onItemClicked(position, true, false, false)
            }
        }
    }

    /** A place chosen on the map with a long-press: added to the route as the address input adds one. */
    private val addAddressFromMapReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an address is ignored.
            val address = intent.getSerializableExtra("INTENT_KEY_ADDED_ADDRESS") as? Address ?: return
            val app = requireActivity().application
            // The repository and its data sources are built anew for each broadcast.
            val repository = AddressRepository(app, ContactDataSource(app), OptimizationRepository(app))
            disposables.add(
                repository.addAddressToRoute(address = address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when (result) {
                            is AddEditAddressToRouteResultType.ExceededStopsLimit -> mainActivity?.checkStopsLimit(currentRoute.numberOfStops + 1)
                            is AddEditAddressToRouteResultType.SendRequestWork -> {
                                // The repository returned request data for work 17. Its answer
                                // reaches onOkResponseResult, which passes the server's stop list
                                // to saveAddedStops.
                                mParentActivity?.registerFragmentObserver(this@StopScreenFragment)
                                mParentActivity?.doWork(17, result.data, true)
                            }
                            // The stop was added locally, so the route is stored as it is and
                            // shown again.
                            AddEditAddressToRouteResultType.Success -> saveAddedStops(null)
                        }
                    }, { AppLogger.e("Failed to add the stop from the map: $it") })
            )
        }
    }

    private val currentRouteDeletedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The route was removed by its account owner. The user is told, and the activity drops
            // the current route.
            Toast.makeText(activity, R.string.ksMsgRouteRemovedByAccountOwner, Toast.LENGTH_LONG).show()
            mainActivity?.clearCurrentRouteAndRefresh()
        }
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before anything else, so every setup step that onViewCreated starts can use
        // mainActivity.
        mainActivity = activity as? com.velteza.alvevik.ui.activities.MainTabActivity
        _binding = StopScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetDefaultNavAppIfNecessary()
        initViews(view)
        // The move-to-sequence dialog answers here. Its source is a row index and may be a round
        // trip's repeated departure, so it is mapped to route index 0. The target sequence is used
        // as given.
        childFragmentManager.setFragmentResultListener(MoveToSequenceDialogFragment.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            requestMoveDestination(
                normalizedRoutePosition(result.getInt(MoveToSequenceDialogFragment.RESULT_FROM_POSITION)),
                result.getInt(MoveToSequenceDialogFragment.RESULT_TARGET_SEQUENCE)
            )
        }
        // Receivers are tied to the view: they are registered here and unregistered in
        // onDestroyView.
        registerReceivers()
        observeViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the crew screen's resume signal only while the view is at least started.
            // Collection stops in onStop and begins again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectAddCrewResume(this@StopScreenFragment)
            }
        }
        trackScreen()
        mainActivity?.startCurrentLocationSendingService(true)
        checkLocationPermission(true)
        // Acts only for a route created from orders while that feature is on.
        checkForUnroutedRoutes()
    }

    /**
     * Order matters here: setupRecyclerView creates stopAdapter, and updateList and the observers
     * set up later use it.
     */
    override fun initViews(view: View) {
        initializePlanProgressDialog()
        setupMap()
        setupRecyclerView()
        setupToolbar()
        setupButtons()
        setupBottomSheetInput()
        updateList(currentRoute)
    }

    override fun onResume() {
        super.onResume()
        mainActivity?.initPusher()
        // A resume shows the stored route again; the progress flags of an earlier visit are
        // stale by now unless an optimization is still running.
        reloadRoute()
        isSwapDestinationsInProgress = false
        isAddressRemovalInProgress = false
        isArrivedButtonClickPossible = true
        isDoneSetStatusButtonClickPossible = true
        viewModel.checkHasPendingData()
        checkMultipleDevicesWithSameSubscription()
        // The request is consumed once. The popup opens only for a synced route and a user who is
        // not read-only, and confirming it sends the optimization.
        if (triggerReoptimizationPopup) {
            triggerReoptimizationPopup = false
            if (currentRoute.isSynced && !AccountUtils.isReadOnlyUser()) {
                showOptimizationConfirmationPopup { sendOptimizationRequest() }
            }
        }
    }

    override fun onPause() {
        dismissPlanProgressDialog()
        // Leaving the screen ends edit mode, so the companion flag is not left on for the rows and
        // map once this screen is gone.
        if (inEditMode) {
            setEditMode(false)
        }
        // Orders hand over the route once; later visits treat it as an ordinary route.
        setRouteCreatedFromOrders(false)
        super.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        unregisterReceivers()
        // Cancelled explicitly so the next view starts a fresh observation. observeCrewIfNeeded
        // restarts it because the job is no longer active.
        crewObservationJob?.cancel()
        crewObservationJob = null
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        // The activity's selected route is cleared here, and the next updateList sets it again.
        mainActivity?.setSelectedRouteToBeOpened(null)
        _binding = null
        super.onDestroyView()
    }

    // ── Setup ───────────────────────────────────────────────────────────────

    private fun setupMap() {
        // After recreation, the child fragment manager already holds the map, so it is reused
        // rather than a second one being added. Only a new map is committed.
        val existing = childFragmentManager.findFragmentById(R.id.destinationsMapContainer) as? MapFragment
        mapFragment = existing ?: MapFragment()
        mapFragment.setStopListItemListener(this)
        if (existing == null) {
            // commitNow attaches the map synchronously, so it is in place before the rest of
            // initViews and the buttons' listeners can reach it.
            childFragmentManager.beginTransaction()
                .replace(R.id.destinationsMapContainer, mapFragment)
                .commitNow()
        }
        binding.currentLocationButton.setOnClickListener { mapFragment.moveToCurrentUserLocation() }
        binding.centrateMapButton.setOnClickListener {
            // Sets the map's pan flag before asking it to show all destinations.
            MapFragment.isPanNeeded = true
            mapFragment.showDestinations(true)
        }
        binding.mapInfoButton.setOnClickListener {
            binding.routeInfoPanelView.visibility =
                if (binding.routeInfoPanelView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * The list and its adapter. The base class's adapter mirrors [stopList], and its change
     * notifications are passed on to the recycler adapter, so the inherited check box and status
     * handling refresh these rows.
     */
    private fun setupRecyclerView() {
        stopAdapter = StopAdapter(this, this, this)
        // The base class's adapter is given stopList itself. Each of its notifyDataSetChanged
        // calls refreshes the recycler adapter, unless the view is already gone.
        addressAdapter = StopListAddressAdapter(requireContext(), stopList) {
            if (_binding != null) {
                stopAdapter.notifyDataSetChanged()
            }
        }
        val list = binding.stopScreenBottomSheet.stopScreenBottomList
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = stopAdapter
        // Attaches drag handling. Drags start only in edit mode, as StopDragCallback decides.
        itemTouchHelper = ItemTouchHelper(StopDragCallback()).also { it.attachToRecyclerView(list) }

        binding.stopScreenBottomSheet.stopScreenCrewRow.apply {
            // The compose crew row is disposed when the view tree's lifecycle is destroyed, so it
            // does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { StopScreenFragmentCrewContent(this@StopScreenFragment).Content() }
        }
    }

    private fun setupToolbar() {
        binding.travelToolbarView.addToolbarCallback(this)
        binding.travelSingleMenuButton.setOnClickListener { mainActivity?.showDrawer() }
        binding.travelSingleRouteMenuButton.setOnClickListener { showRouteMenu(it) }
    }

    private fun setupButtons() {
        binding.planRouteButton.setOnClickListener { onPlanRouteClicked() }
        binding.reoptimizeRouteButton.setOnClickListener { onReoptimizeClicked() }
        binding.startRouteButton.setOnClickListener { onStartRouteClicked(null) }
        binding.startLoadingButton.setOnClickListener { onStartLoadingClicked(null) }
        binding.doneRouteButton.setOnClickListener { setEditMode(false) }
        binding.routeSettingsButton.setOnClickListener { onRouteSettingsItemClicked() }
        binding.mapEditRouteButton.setOnClickListener { onEditRouteItemClicked() }
        binding.stopScreenBottomSheet.editRouteButton.setOnClickListener { onEditRouteItemClicked() }
        binding.collapseButton.setOnClickListener { stopAdapter.collapseLastExpandedPosition() }
        binding.pendingDataButton.setOnClickListener {
            sendPendingDataUpdateBroadcast()
            viewModel.checkHasPendingData()
        }
        binding.stopScreenBottomSheet.stopScreenBottomExpandButton.setOnClickListener {
            val mapContainer = binding.stopScreenMapViewContainer
            mapContainer.visibility = if (mapContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun setupBottomSheetInput() {
        val sheet = binding.stopScreenBottomSheet
        // The field cannot take focus, so a tap runs the click listener and opens the address
        // input instead of the keyboard.
        sheet.stopScreenBottomAddressInputEditText.isFocusable = false
        sheet.stopScreenBottomAddressInputEditText.setOnClickListener { onAddDestinationClicked() }
        sheet.stopScreenBottomMicIconBtn.setOnClickListener {
            // Opens the add-destination screen in voice input. The recognition button below opens
            // it in address recognition.
            openAddDestinationVia("ADD_DESTINATION_VIA_VOICE_INPUT")
        }
        sheet.stopScreenBottomRecognizeAddressesIconBtn.setOnClickListener {
            openAddDestinationVia("ADD_DESTINATION_VIA_ADDRESS_RECOGNITION")
        }
    }

    private fun observeViewModel() {
        viewModel.hasPendingData.observe(viewLifecycleOwner, StopScreenFragmentObserverAdapter<Boolean> { hasPendingData ->
            binding.pendingDataButton.visibility = if (hasPendingData == true) View.VISIBLE else View.GONE
            binding.routeInfoPanelView.setPendingDataIconVisibility()
        })
        // The rows follow the view model's expanded set. The collapse button shows only while some
        // row is expanded and edit mode is off.
        viewModel.lastExpandedStopIndexes.observe(viewLifecycleOwner, StopScreenFragmentObserverAdapter<Set<Int>> { indexes ->
            stopAdapter.updateExpandedItems(indexes ?: emptySet())
            binding.collapseButton.visibility =
                if (indexes.isNullOrEmpty() || inEditMode) View.GONE else View.VISIBLE
        })
        // getContentIfNotHandled hands the address over once, so a re-attached observer does not
        // open the preview a second time.
        viewModel.onNavigateAddressPreview.observe(viewLifecycleOwner, StopScreenFragmentObserverAdapter<SingleEvent<Address>> { event ->
            event.getContentIfNotHandled()?.let { address ->
                AddressInputActivity.goToAddressPreview(
                    requireActivity(),
                    address,
                    ADD_DESTINATIONS_REQUEST_CODE,
                    AddressPreviewState.Add
                )
            }
        })
    }

    private fun registerReceivers() {
        val context = requireContext()
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from these three receivers.
        ContextCompat.registerReceiver(
            context, refreshRouteReceiver, IntentFilter(ACTION_REFRESH_ROUTE), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            context, routeStartedReceiver, IntentFilter(ACTION_ROUTE_STARTED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            context, mapMarkerClickedReceiver, IntentFilter(ACTION_MAP_MARKER_CLICKED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(reloadReceiver, IntentFilter(ACTION_RELOAD))
        localBroadcastManager.registerReceiver(updateAdapterReceiver, IntentFilter(ACTION_UPDATE_ADAPTER))
        localBroadcastManager.registerReceiver(currentRouteDeletedReceiver, IntentFilter(ACTION_CURRENT_ROUTE_DELETED))
        localBroadcastManager.registerReceiver(addAddressFromMapReceiver, IntentFilter(ACTION_ADD_ADDRESS_FROM_MAP))
    }

    private fun unregisterReceivers() {
        // Without a context there is nothing to unregister from.
        val context = context ?: return
        // runCatching is needed because Context.unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        runCatching { context.unregisterReceiver(refreshRouteReceiver) }
        runCatching { context.unregisterReceiver(routeStartedReceiver) }
        runCatching { context.unregisterReceiver(mapMarkerClickedReceiver) }
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.unregisterReceiver(reloadReceiver)
        localBroadcastManager.unregisterReceiver(updateAdapterReceiver)
        localBroadcastManager.unregisterReceiver(currentRouteDeletedReceiver)
        localBroadcastManager.unregisterReceiver(addAddressFromMapReceiver)
    }

    // ── Route loading ───────────────────────────────────────────────────────

    fun getStopAdapter(): StopAdapter = stopAdapter

    /**
     * Reloads the current route from the database and shows it. Only one reload runs at a time;
     * a call made meanwhile is dropped together with its callback.
     */
    @JvmOverloads
    fun reloadRoute(callback: OnRouteLoadedCallback? = null) {
        // Also skipped without a view, since the result is shown in it. A skipped call's callback
        // never runs.
        if (isRouteReloadingInProgress || _binding == null) {
            return
        }
        isRouteReloadingInProgress = true
        val dbAdapter = DBAdapter.getInstance(requireContext())
        // Runs in the view's lifecycle scope, so a reload still running when the view is destroyed
        // is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            val route = try {
                // The database read runs on the IO dispatcher, and any exception becomes a null
                // route.
                withContext(Dispatchers.IO) { loadRouteFromDb(dbAdapter) }
            } catch (e: Exception) {
                AppLogger.e("Failed to reload the current route: $e")
                null
            } finally {
                // Cleared before the route is shown and the callback runs, so a reload that the
                // callback asks for is not dropped.
                isRouteReloadingInProgress = false
            }
            // A failed read keeps the route DataProvider already holds, and that route is shown.
            if (route != null) {
                DataProvider.getInstance().currentRoute = route
            }
            // The view may have gone while the read ran.
            if (_binding == null) {
                return@launch
            }
            updateList(currentRoute)
            // The callback gets a copy, so a later updateList cannot change the list it was
            // handed.
            callback?.onLoaded(ArrayList(stopList))
        }
    }

    /**
     * Asks the server for the current route (work 13). showProgress shows the activity's
     * progress while it runs; forceMapUpdate redraws the map from scratch once the route is in.
     */
    fun refreshRoute(showProgress: Boolean, forceMapUpdate: Boolean) {
        val route = currentRoute
        // A route without an id, or a fragment no longer attached, is read from the database
        // instead of the server.
        if (TextUtils.isEmpty(route.routeId) || !isAdded) {
            reloadRoute()
            return
        }
        if (isRouteRefreshing) {
            return
        }
        isRouteRefreshing = true
        // saveFetchedRoute's reload callback reads this flag to decide whether the map pans.
        MapFragment.isPanNeeded = forceMapUpdate
        val requestData = GetRouteByIdRequestData()
        requestData.setRouteID(route.routeId)
        requestData.setTravelMode(RMConstants.convertTravelMode(route.travelMode))
        // Registering first makes the answer reach onOkResponseResult, where work 13 goes to
        // saveFetchedRoute.
        mParentActivity?.registerFragmentObserver(this)
        mParentActivity?.doWork(13, requestData, showProgress)
    }

    /** Shows route's stops, with the departure repeated at the end of a round trip. */
    private fun updateList(route: Route) {
        if (_binding == null) {
            return
        }
        // A copy, so the repeated departure is added only to the rows shown, never to the route.
        val addresses = ArrayList<Address>(route.addresses ?: emptyList())
        if (route.isRoundTrip && addresses.isNotEmpty()) {
            val departure = addresses[0]
            val last = addresses[addresses.size - 1]
            // An optimized round trip counts as ending with its departure when the last stop has
            // the same id. Otherwise only the very same object counts. Example: unoptimized A, B,
            // C gives rows A, B, C, A. Optimized A, B, A keeps its three rows. A single stop A
            // gives A, A, because a one-row list never counts as ending with the departure.
            val isDepartureAtEnd = addresses.size > 1 &&
                (if (route.isOptimized) departure.addressID == last.addressID else departure === last)
            if (!isDepartureAtEnd) {
                addresses.add(departure)
            }
        }
        // The list is refilled in place, because the base class's adapter was given this same
        // list.
        stopList.clear()
        stopList.addAll(addresses)
        stopAdapter.isGrabAndGoFlow = isGrabAndGoFlow
        stopAdapter.updateData(ArrayList(addresses))
        // A rebuild caused by a visited, departed or status change keeps the expanded rows.
        // Otherwise a null set is reset to empty. This call uses up the flag either way.
        if (!isRouteRefreshInitiatedByVisitedDepartedOrStatus && lastExpandedStopIndexSet == null) {
            lastExpandedStopIndexSet = emptySet()
        }
        isRouteRefreshInitiatedByVisitedDepartedOrStatus = false
        updateRouteViews(route)
        // Read again after every rebuild, so the end-route offer compares against the last row as
        // it is now stored.
        checkLastStopStatus()
        observeCrewIfNeeded(route)
        mainActivity?.setSelectedRouteToBeOpened(route)
    }

    private fun updateRouteViews(route: Route) {
        binding.travelToolbarView.setToolbarValues(route)
        binding.travelToolbarView.setProgress(route)
        binding.travelToolbarView.setToolbarInEditMode(inEditMode)
        // The panel keeps the route it shows; the mode picks the collapsed items.
        if (inEditMode) {
            binding.routeInfoPanelView.setupEditMode(route)
        } else {
            binding.routeInfoPanelView.setupTravelMode(route)
        }
        // The predicted end time is hidden on every update.
        binding.stopScreenPredictedRouteEndTimeContainer.visibility = View.GONE
        updateButtons(route)
        updateBottomSheet(route)
        updateOptimizationProgress()
    }

    private fun updateButtons(route: Route) {
        val isReadOnly = AccountUtils.isReadOnlyUser()
        val isCompleted = route.isCompleted
        val stopCount = route.addresses?.size ?: 0
        // Example: a route with two stops can be planned or reoptimized when it is one-way, but
        // not when it is a round trip, which needs three.
        val minimumStops = if (route.isRoundTrip) 3 else 2
        val settings = AppGeneralDataUtil.getUserAccountPref()

        binding.routeFinishedPlaceholder?.visibility = if (isCompleted) View.VISIBLE else View.GONE
        binding.stopScreenBottomButtonContainer.visibility = if (isCompleted) View.GONE else View.VISIBLE

        // In edit mode only the done button shows, and the rest of the button logic is skipped.
        if (inEditMode) {
            binding.doneRouteButton.visibility = View.VISIBLE
            binding.planRouteButton.visibility = View.GONE
            binding.reoptimizeRouteButton.visibility = View.GONE
            binding.startRouteButton.visibility = View.GONE
            binding.startLoadingButton.visibility = View.GONE
            binding.mapEditRouteButton.visibility = View.GONE
            return
        }
        binding.doneRouteButton.visibility = View.GONE

        // Plan appears only for routes not yet on the server. For a draft, the account setting can
        // hide it as well.
        var canPlan = !isReadOnly && !route.isSynced && stopCount >= minimumStops && !AccountUtils.hidePlanRoute()
        if (route.isDraft && settings.getBoolean("KEY_HIDE_PLAN_ROUTE_BUTTON", false)) {
            canPlan = false
        }
        binding.planRouteButton.visibility = if (canPlan) View.VISIBLE else View.GONE
        // A route with optimization disabled is labelled plan, an already planned route replan,
        // and any other route optimize.
        binding.planRouteButton.text = getString(
            when {
                route.isOptimizationDisabled -> R.string.plan
                route.isPlanned -> R.string.replan_route
                else -> R.string.ksBtnOptimize
            }
        )

        // Reoptimize needs a synced, unfinished, unlocked route with enough stops that the setting
        // does not hide, and it shows only once the route has started.
        val canReoptimize = !isReadOnly && route.isSynced && !isCompleted && !route.isLocked &&
            stopCount >= minimumStops && !settings.getBoolean("KEY_HIDE_REPLAN_ROUTE_BUTTON", false)
        binding.reoptimizeRouteButton.visibility = if (canReoptimize && route.isStarted) View.VISIBLE else View.GONE

        // Start shows for a synced route that is neither started nor completed, for a user who is
        // not read-only.
        val canStart = route.isSynced && !route.isStarted && !isCompleted && !isReadOnly
        binding.startRouteButton.visibility = if (canStart) View.VISIBLE else View.GONE

        val loadingData = route.barcodeLoadingData
        // Loading shows beside start when the route has barcodes and some of them are not loaded
        // yet.
        val needsLoading = canStart && loadingData != null && loadingData.hasBarcodes() &&
            !loadingData.areAllBarcodesLoaded()
        binding.startLoadingButton.visibility = if (needsLoading) View.VISIBLE else View.GONE

        // This button counts the route's stops rather than rows.
        binding.mapEditRouteButton.visibility =
            if (!isReadOnly && !isCompleted && stopCount > 1) View.VISIBLE else View.GONE
        binding.routeSettingsButton.visibility = if (!isReadOnly && !isCompleted) View.VISIBLE else View.GONE
    }

    private fun updateBottomSheet(route: Route) {
        val sheet = binding.stopScreenBottomSheet
        // Adding stops is hidden for read-only users, when the account hides it, and on a
        // completed route.
        val canAddStops = !AccountUtils.isReadOnlyUser() && !AccountUtils.hideAddStops() && !route.isCompleted
        sheet.stopScreenBottomAddressInputLayout.visibility = if (canAddStops) View.VISIBLE else View.GONE
        sheet.stopScreenBottomMicIconBtn.visibility = if (canAddStops) View.VISIBLE else View.GONE
        sheet.stopScreenBottomRecognizeAddressesIconBtn.visibility = if (canAddStops) View.VISIBLE else View.GONE
        sheet.routeLockedBadge.visibility = if (route.isLocked) View.VISIBLE else View.GONE
        // This edit button counts rows, which include a round trip's repeated departure, and it
        // hides in edit mode. Example: a round trip with one stop has two rows, so this button
        // shows while the map's edit button does not.
        sheet.editRouteButton.visibility =
            if (!AccountUtils.isReadOnlyUser() && !route.isCompleted && stopList.size > 1 && !inEditMode) View.VISIBLE
            else View.GONE
        sheet.stopScreenBottomCollapsedText.text = route.routeName
        // numberOfStops is the route's own count, not the number of rows.
        sheet.stopScreenBottomCollapsedSubtitle.text =
            getString(R.string.tab_name_destination) + ": " + route.numberOfStops
    }

    private fun updateOptimizationProgress() {
        val inProgress = isOptimizationInProgress()
        binding.blurredCircularProgressView.visibility = if (inProgress) View.VISIBLE else View.GONE
        binding.progressViewBackground.visibility = if (inProgress) View.VISIBLE else View.GONE
        if (inProgress) {
            binding.blurredCircularProgressView.setTitleText(getString(R.string.optimize_route))
            binding.blurredCircularProgressView.startOrResume()
        } else {
            binding.blurredCircularProgressView.stopOrPause(true)
        }
    }

    /** The route event of a finished optimization has been loaded: the plan is shown from scratch. */
    private fun onOptimizedRouteLoaded() {
        // Clears both optimization flags and the first-time flag, so a later route event is not
        // taken for this optimization.
        setOptimizationInProgress(false)
        setRouteUpdateAfterOptimizationInProgress(false)
        isFirstTimeOptimization = false
        dismissPlanProgressDialog()
        // Asks the map to fit all stops, and to pan now if the map exists already.
        triggerShowingDestinationsArea = true
        MapFragment.isPanNeeded = true
        if (::mapFragment.isInitialized) {
            mapFragment.showDestinations(true)
        }
        updateOptimizationProgress()
        mainActivity?.getMyRoutesForToday()
    }

    private fun checkLastStopStatus() {
        // With no rows, the flag keeps its value.
        val lastStop = stopList.lastOrNull() ?: return
        isLastStopStatusEmpty = lastStop.additionalStatus == Address.AdditionalStatus.EMPTY
    }

    /** Offers to end the route once its last stop has a status, once per status change. */
    fun showEndRoutePopupForLastStop() {
        val lastStop = stopList.lastOrNull() ?: return
        // Returns when the last row still has no status, or already had one at the last check.
        // Example: the last stop is empty, so the flag is true. When it is marked done, the offer
        // shows and the flag becomes false, and a further status change offers nothing until undo
        // resets the flag.
        if (lastStop.additionalStatus == Address.AdditionalStatus.EMPTY || !isLastStopStatusEmpty) {
            return
        }
        isLastStopStatusEmpty = false
        // The flag is used up even for a completed route, which gets no offer.
        if (currentRoute.isCompleted) {
            return
        }
        showEndRouteLastStopAlertDialog({ onEndRouteClicked() }, {})
    }

    private fun observeCrewIfNeeded(route: Route) {
        val routeId = route.routeId
        // Without a route id or the crew feature, the crew row is hidden and no new observation
        // starts.
        if (routeId.isNullOrEmpty() || !isAddCrewFeatureEnabled()) {
            crewRouteInfo.value = null
            return
        }
        // The same route with a live observation needs nothing. A new route, or a job that has
        // ended, starts a fresh observation.
        if (routeId == observedCrewRouteId && crewObservationJob?.isActive == true) {
            return
        }
        crewObservationJob?.cancel()
        observedCrewRouteId = routeId
        crewObservationJob = viewLifecycleOwner.lifecycleScope.launch {
            observeCrewSize(this@StopScreenFragment)
        }
    }

    /**
     * The crew feature is off for read-only users, whatever the marketplace setting says.
     */
    private fun isAddCrewFeatureEnabled(): Boolean =
        !AccountUtils.isReadOnlyUser() && AccountUtils.isMarketPlaceFeatureEnabled(ADD_CREW_FEATURE_KEY)

    // ── Edit mode ───────────────────────────────────────────────────────────

    private fun setEditMode(enabled: Boolean) {
        // Only entering edit mode can be refused: a user without routes cannot rearrange an
        // optimized route and sees the upgrade dialog instead. Leaving edit mode is always
        // allowed.
        if (enabled && !AccountUtils.doesUserHaveRoutes() && currentRoute.isOptimized) {
            mainActivity?.showUpgradeDialogForSwapDestinations()
            return
        }
        // The companion flag is set before the view check, so other readers see the new mode even
        // when there is no view to update.
        inEditMode = enabled
        if (_binding == null) {
            return
        }
        stopAdapter.setInEditMode(enabled)
        // Every row is rebound with the new mode.
        stopAdapter.notifyDataSetChanged()
        binding.travelToolbarView.setToolbarInEditMode(enabled)
        if (enabled) binding.routeInfoPanelView.setupEditMode(currentRoute) else binding.routeInfoPanelView.setupTravelMode(currentRoute)
        if (::mapFragment.isInitialized) {
            // Route lines are hidden on the map while editing.
            mapFragment.toggleAllPolyLineVisibilities(!enabled)
        }
        updateButtons(currentRoute)
        updateBottomSheet(currentRoute)
        // The navigation drawer's swipe gesture is turned off while editing.
        mainActivity?.enableNavDrawerSwipeGesture(!enabled)
    }

    /**
     * Rows can be dragged only in edit mode. The rows move while dragging; on release the move
     * is sent to the server (or rejected), and the list is put back in sync with the route.
     */
    private inner class StopDragCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        /**
         * Long presses start a drag only while edit mode is on.
         */
        override fun isLongPressDragEnabled(): Boolean = inEditMode

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition
            // An adapter position can be NO_POSITION while the list is laying out, so such moves
            // are refused.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false
            }
            // Only the first source of a drag is kept, while the target follows each step.
            // Example: dragging row 2 to row 5 calls onMove with 2 to 3, 3 to 4 and 4 to 5, which
            // leaves from as 2 and to as 5.
            if (dragFromPosition == -1) {
                dragFromPosition = from
            }
            dragToPosition = to
            stopAdapter.notifyItemMoved(from, to)
            // notifyItemMoved above only moves rows on screen. Here the sequence numbers of the
            // rows passed over are redrawn, while the route stays unchanged until the drop.
            stopAdapter.refreshSequenceNumbersAfterMove(from, to)
            return true
        }

        /**
         * The swipe directions are 0, so no swipe reaches this method.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val from = dragFromPosition
            val to = dragToPosition
            // The positions are reset before any return, so the next drag starts clean.
            dragFromPosition = -1
            dragToPosition = -1
            // A tap without movement, or a drag back to its start, does nothing.
            if (from == -1 || to == -1 || from == to) {
                return
            }
            // The recycler moved rows on its own; the adapter's list is put back before the
            // route decides the real order.
            stopAdapter.notifyDataSetChanged()
            // The drop is decided on route indexes. A refused drop leaves the rows rebuilt as they
            // were. An accepted one shows the new order after the local save or after work 30
            // answers with the route.
            onStopDropped(from, to)
        }
    }

    private fun onStopDropped(from: Int, to: Int) {
        // Users without routes cannot reorder at all, and see the upgrade dialog.
        if (!AccountUtils.doesUserHaveRoutes()) {
            mainActivity?.showUpgradeDialogForSwapDestinations()
            return
        }
        val route = currentRoute
        // The last index comes from the rows, so on a round trip it is the repeated departure. A
        // round trip refuses any drop that touches it, and so does a route whose last stop is
        // locked.
        val lastIndex = stopList.size - 1
        if (from == lastIndex || to == lastIndex) {
            if (route.isRoundTrip) {
                Toast.makeText(activity, R.string.error_round_trip_last_address_modification, Toast.LENGTH_LONG).show()
                return
            }
            if (route.isLockLast) {
                Toast.makeText(activity, R.string.error_lock_last_destination_last_address_modification, Toast.LENGTH_LONG).show()
                return
            }
        }
        // The positions are then checked against the route, which on a round trip has one stop
        // fewer than the rows.
        val addresses = route.addresses ?: return
        if (from !in addresses.indices || to !in addresses.indices) {
            return
        }
        // Moving the departure when it has notes asks first, with a warning about those notes.
        if (from == 0 && addresses[0].hasNotes()) {
            MaterialAlertDialogBuilder(requireActivity())
                .setCancelable(true)
                .setTitle(R.string.warning)
                .setMessage(R.string.note_delete_warning)
                .setPositiveButton(R.string.proceed) { _, _ -> requestMoveDestination(from, to) }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        } else {
            requestMoveDestination(from, to)
        }
    }

    /**
     * Moves a stop: synced routes through the server (work 30, answered with the new route),
     * unsynced ones locally.
     */
    private fun requestMoveDestination(fromPosition: Int, toPosition: Int) {
        val route = currentRoute
        val addresses = route.addresses ?: return
        // Out-of-range or equal positions are ignored. This also covers the move dialog and the
        // make-first, make-last and make-origin actions.
        if (fromPosition !in addresses.indices || toPosition !in addresses.indices || fromPosition == toPosition) {
            return
        }
        // For an unsynced route, the stop is moved in the route's list and saved. Example: for A,
        // B, C, D, moving 1 to 3 removes B to give A, C, D, then inserts it at 3 to give A, C, D,
        // B.
        if (!route.isSynced) {
            val moved = addresses.removeAt(fromPosition)
            addresses.add(toPosition, moved)
            saveRouteLocally(route)
            return
        }
        // Marks a swap as running until work 30 answers. onResume also clears it.
        isSwapDestinationsInProgress = true
        val requestData = MoveAddressRequestData()
        requestData.setRouteID(route.routeId)
        // The server gets the ids of the stops at both indexes and both indexes as sequence
        // numbers. A move to or from index 0 is flagged as touching the departure.
        requestData.setFromDestinationID(addresses[fromPosition].addressID.toString())
        requestData.setToDestinationID(addresses[toPosition].addressID.toString())
        requestData.setDepartureAddress(fromPosition == 0 || toPosition == 0)
        requestData.setFromSequenceNumber(fromPosition)
        requestData.setToSequenceNumber(toPosition)
        mParentActivity?.registerFragmentObserver(this)
        mParentActivity?.doWork(30, requestData, true)
        AppUsageStatisticsUtils.recordEventWithUserDetails("Swap Desitnations on Destinations List")
    }

    private fun saveRouteLocally(route: Route) {
        // Uses the application context, so the write does not hold on to the activity. The reload
        // afterwards shows the new order.
        val context = requireContext().applicationContext
        disposables.add(
            Observable.fromCallable { DBAdapter.getInstance(context).addOrUpdateRoute(route) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reloadRoute() }, { AppLogger.e("Failed to save the route order: $it") })
        )
    }

    // ── Route actions ───────────────────────────────────────────────────────

    private fun showRouteMenu(anchor: View) {
        // The menu is built from the current mode, route and crew state each time it opens.
        StopScreenPopupMenuBuilder.createMenu(
            this,
            inEditMode,
            currentRoute,
            requireContext(),
            anchor,
            hasCrewBeyondPrimary
        ).show()
    }

    private fun openAddDestinationVia(via: String) {
        // The limit check runs before the screen opens. When it returns true for one more stop,
        // nothing opens.
        if (mainActivity?.checkStopsLimit(currentRoute.numberOfStops + 1) == true) {
            return
        }
        val intent = Intent(activity, AddDestinationActivity::class.java)
        intent.putExtra("INTENT_KEY_ADD_DESTINATION_VIA", via)
        startActivityForResult(intent, ADD_DESTINATIONS_REQUEST_CODE)
    }

    /**
     * Builds the optimization stops with sequence numbers starting at 1. It changes the route
     * first: a round trip's duplicated last stop is removed from the route itself.
     */
    private fun composeAddresses(): ArrayList<ProblemDataAddress> {
        val route = currentRoute
        route.removeDuplicatedLastAddressForRoundTripRoute()
        val routeId = route.routeId
        val problemDataAddresses = ArrayList<ProblemDataAddress>()
        var sequenceNo = 1
        var depotAddressId = 0L
        route.addresses?.forEachIndexed { index, address ->
            val problemDataAddress = address.toProblemDataAddress()
            problemDataAddress.setSequence(sequenceNo)
            problemDataAddress.setRoute_id(routeId)
            if (index == 0) {
                // The first stop is the depot, sent with order id 0.
                problemDataAddress.setIs_depot("1")
                problemDataAddress.setOrderId(0L)
                // The depot's id is kept, so later copies of it can be skipped.
                depotAddressId = address.addressID
            } else {
                problemDataAddress.setIs_depot("0")
                // Later copies of the depot are not sent again.
                if (depotAddressId != 0L && address.addressID == depotAddressId) {
                    // A skipped copy does not use up a sequence number. Example: D (id 5), X (id
                    // 7), D (id 5) gives D as sequence 1 and depot, X as sequence 2, and leaves
                    // out the second D.
                    return@forEachIndexed
                }
            }
            problemDataAddresses.add(problemDataAddress)
            sequenceNo++
        }
        return problemDataAddresses
    }

    private fun getOptimizationData(): OptimizationProblemOptimizeData {
        val route = currentRoute
        val problemDataAddresses = composeAddresses()
        val parameters = Parameters()
        parameters.setMetric(4)
        // Time windows and priorities are looked at only when optimization is enabled. When it is
        // disabled, the disabled type wins first anyway.
        val hasTimeWindowOrPriority = !route.isOptimizationDisabled &&
            problemDataAddresses.any { it.hasTimeWindows() || it.hasPriority() }
        parameters.setAlgorithm_type(
            when {
                route.isOptimizationDisabled -> ALGORITHM_TYPE_DISABLE_OPTIMIZATION
                hasTimeWindowOrPriority -> ALGORITHM_TYPE_TIME_WINDOWS_SINGLE_DRIVER
                else -> ALGORITHM_TYPE_DEFAULT_OPTIMIZATION
            }
        )
        parameters.setDevice_type(AppGeneralDataUtil.getDeviceType())
        parameters.setTravel_mode(route.travelMode)
        parameters.setDistance_unit(route.distanceUnit)
        parameters.setDisable_optimization(route.isOptimizationDisabled)
        parameters.setOptimize(route.optimize)
        parameters.setRoundtrip(route.isRoundTrip)
        parameters.setLastStop(route.isLockLast)
        parameters.setAvoid(route.avoid)
        parameters.setRoute_time(route.timeStart)
        parameters.setRoute_date(route.dateStart.toString())
        if (!route.routeName.isNullOrEmpty()) {
            parameters.setRouteName(route.routeName)
        }
        val data = OptimizationProblemOptimizeData()
        data.setParameters(parameters)
        data.setAddresses(problemDataAddresses)
        data.setRouteId(route.routeId)
        data.setOptimizationProblemId(route.problemID)
        return data
    }

    /**
     * Plans an unsynced route (work 11) or reoptimizes a synced one (work 16). The screen shows
     * the optimization progress until the route event of the result has been loaded.
     */
    private fun sendOptimizationRequest() {
        // Without routes, the user gets the upgrade dialog. An expired route on the free mobile
        // plan gets the plan comparison during a free trial and an upsell otherwise. In both cases
        // nothing is sent.
        if (!AccountUtils.doesUserHaveRoutes()) {
            mainActivity?.showUpgradeDialog()
            return
        }
        val route = currentRoute
        val hasRouteId = !TextUtils.isEmpty(route.routeId)
        if (hasRouteId && AccountUtils.hasMobileFreePlan() && route.isExpired) {
            if (AccountUtils.isFreeTrialModelActive()) {
                mParentActivity?.showPlanComparisonPopup()
            } else {
                mParentActivity?.showUpsellingPopup(1, R.string.upselling_popup_expiring_routes_description_route_expired)
            }
            return
        }
        // Edit mode ends before the request is sent.
        if (inEditMode) {
            setEditMode(false)
        }
        // These values stay set until the optimized route has been loaded or the request fails or
        // finds no internet.
        setOptimizationInProgress(true)
        setCurrentOptimizationProblemId(route.problemID)
        setCurrentlyOptimizedRouteIdList(if (hasRouteId) listOf(route.routeId) else emptyList())
        updateOptimizationProgress()
        mParentActivity?.registerFragmentObserver(this)
        // A route without an id is planned for the first time with work 11, and the route lists
        // are marked to refresh. A route with an id is reoptimized with work 16. Both are sent
        // without the activity's progress, since this screen shows its own.
        if (!hasRouteId) {
            isFirstTimeOptimization = true
            MyRoutesFragment.markListsToRefreshNextTime()
            mParentActivity?.doWork(11, getOptimizationData(), false)
        } else {
            isFirstTimeOptimization = false
            mParentActivity?.doWork(16, getOptimizationData(), false)
        }
        AppUsageStatisticsUtils.recordOptimizationEvent(hasRouteId, route)
    }

    private fun showOptimizationConfirmationPopup(onConfirmed: () -> Unit) {
        val popup = OptimizationConfirmationPopup()
        popup.isCancelable = true
        popup.setConfirmRunnable(Runnable { onConfirmed() })
        // setReoptimization is false only for a draft.
        popup.setReoptimization(!currentRoute.isDraft)
        optimizationConfirmationPopup = popup
        popup.show(childFragmentManager, "OptimizationConfirmationPopup")
    }

    private fun checkForUnroutedRoutes() {
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled() && isRouteCreatedFromOrders()) {
            getRoutesByOptimizationProblemId(currentRoute.problemID)
        }
    }

    /**
     * Continues a route start: a route not scheduled for today asks first, then barcode loading
     * is checked, then the route is started and onStarted runs.
     */
    fun proceedWithStartRoute(onStarted: Runnable?) {
        // Dialog callbacks can arrive after the fragment is detached, and then nothing happens.
        if (!isAdded) {
            return
        }
        val route = currentRoute
        val zone = ZoneId.systemDefault()
        // Both dates are taken in the device's zone: today from the server clock in seconds, and
        // the route's day from its start in milliseconds. Example: server time Monday 23:30 and a
        // route starting Tuesday 08:00 fall on different dates, so the user is asked. A start time
        // not above 0 skips the question.
        val today = Instant.ofEpochSecond(AccountUtils.getCurrentServerTimeInSeconds()).atZone(zone).toLocalDate()
        val routeDay = Instant.ofEpochMilli(route.startTimeStampInMs).atZone(zone).toLocalDate()
        if (route.startTimeStampInMs > 0 && today != routeDay) {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.route_not_scheduled_today_alert_title)
                .setMessage(R.string.alert_title_are_you_sure)
                .setPositiveButton(R.string.yes) { _, _ -> startRouteAfterChecks(onStarted) }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        } else {
            startRouteAfterChecks(onStarted)
        }
    }

    private fun startRouteAfterChecks(onStarted: Runnable?) {
        // The first callback passed to startRoute sets the status to started, refreshes the screen
        // and then runs onStarted. The second callback is empty.
        startRoute(
            {
                updateRouteStatus("started") {
                    updateRouteUIAfterSettingStatus("started")
                    onStarted?.run()
                }
            },
            {}
        )
    }

    /**
     * Shared by start, resume and end. It drops the activity's progress, refreshes the selected
     * route, today's routes and the menu, and then reloads the stored route. Only ending shows the
     * end-route marketing popups.
     */
    private fun updateRouteUIAfterSettingStatus(routeStatus: String) {
        mainActivity?.dismissProgress()
        mainActivity?.setSelectedRouteToBeOpened(currentRoute)
        mainActivity?.getMyRoutesForToday()
        mParentActivity?.invalidateOptionsMenu()
        if ("completed".equals(routeStatus, ignoreCase = true)) {
            showMarketingPopupsForEndRoute()
        }
        reloadRoute()
    }

    /** Opens the crew screen of the route with the add-crew sheet. */
    fun navigateToAddCrew(routeId: String) {
        val activity = mainActivity ?: return
        val navigator = activity.appNavigator ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A primary member id already looked up for this route is reused. A new lookup result
            // is cached, and when neither gives one, the screen opens with 0.
            val cached = cachedPrimaryMemberId?.takeIf { it.first == routeId }?.second
            val primaryMemberId = cached
                ?: activity.routeFacilityLookup?.primaryMemberIdFor(routeId)?.also {
                    cachedPrimaryMemberId = Pair(routeId, it)
                }
                ?: 0L
            navigator.goTo(RouteMembersNavKeys.Main(routeId, true, primaryMemberId))
            // Only a start parked by onStartRouteClicked waits for the crew screen to close.
            // Without one, the screen just opens.
            if (pendingAddCrewStartRunnable != null) {
                awaitCrewScreenClosed(routeId)
            }
        }
    }

    /**
     * Waits for the crew screen to open and close again, then signals that the parked route
     * start may resume; [collectAddCrewResume] picks the signal up.
     */
    private suspend fun awaitCrewScreenClosed(routeId: String) {
        val activity = mainActivity ?: return
        val navigator = activity.appNavigator ?: return
        val signal = activity.addCrewResumeSignal ?: return
        var waited = 0L
        // First waits for the crew screen to become the top key, checking every 500 ms. After 5000
        // ms it returns without a signal, and the parked start is not resumed.
        while (navigator.currentTopKey() !is RouteMembersNavKeys.Main) {
            if (waited >= CREW_SCREEN_OPEN_TIMEOUT_MILLIS) {
                return
            }
            delay(CREW_SCREEN_POLL_MILLIS)
            waited += CREW_SCREEN_POLL_MILLIS
        }
        // Then waits, with no limit, until another key is on top.
        while (navigator.currentTopKey() is RouteMembersNavKeys.Main) {
            delay(CREW_SCREEN_POLL_MILLIS)
        }
        // The signal carries this route's id.
        requestAddCrewResume(signal, routeId)
    }

    // ── StopListItemListener ────────────────────────────────────────────────

    override fun onMakeFirstStop(position: Int) {
        // Index 0 is the departure, so the first stop after it is index 1.
        requestMoveDestination(position, 1)
    }

    override fun onMakeLastStop(position: Int) {
        // The last index is taken from the route rather than the rows, so a round trip's repeated
        // departure is not counted. Round trips and routes with a locked last stop refuse the
        // move.
        val lastIndex = (currentRoute.addresses?.size ?: 0) - 1
        if (currentRoute.isRoundTrip || currentRoute.isLockLast) {
            Toast.makeText(activity, R.string.error_lock_last_destination_last_address_modification, Toast.LENGTH_LONG).show()
            return
        }
        requestMoveDestination(position, lastIndex)
    }

    override fun onMakeOriginStop(position: Int) {
        // Row 0 is already the origin.
        if (position <= 0) {
            return
        }
        requestMoveDestination(position, 0)
        AppUsageStatisticsUtils.recordEventWithUserDetails("Make Origin Menu Clicked")
    }

    override fun onEditStop(position: Int) {
        if (!AccountUtils.doesUserHaveRoutes() && currentRoute.isOptimized) {
            mainActivity?.showUpgradeDialogForEditDestination()
            return
        }
        // The row index is turned into a route index, and the edit flag is raised for the map
        // before the edit screen opens with that index.
        selectedAddressPosition = normalizedRoutePosition(position)
        isAddressDeleteOrEditInProgress = true
        val intent = Intent(activity, EditDestinationActivity::class.java)
        intent.putExtra("POSITION", selectedAddressPosition)
        startActivityForResult(intent, EDIT_DESTINATION_REQUEST_CODE)
    }

    override fun onDeleteStop(position: Int) {
        if (!AccountUtils.doesUserHaveRoutes() && currentRoute.isOptimized) {
            mainActivity?.showUpgradeDialogForDeleteDestination()
            return
        }
        selectedAddressPosition = normalizedRoutePosition(position)
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.delete_address_dialog_title)
            .setPositiveButton(R.string.yes) { _, _ -> deleteAddress(selectedAddressPosition) }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** The repeated departure at the end of a round trip stands for the first stop. */
    private fun normalizedRoutePosition(position: Int): Int =
        if (currentRoute.isRoundTrip && position == stopList.size - 1) 0 else position

    private fun deleteAddress(position: Int) {
        val addresses = currentRoute.addresses ?: return
        val address = addresses.getOrNull(position) ?: return
        isAddressDeleteOrEditInProgress = true
        // A stop with a positive id is deleted with work 19 and removed locally once
        // onAddressDeleted runs. Any other stop is removed from the route and saved at once.
        if (address.addressID > 0) {
            isAddressRemovalInProgress = true
            deletedAddressPosition = position
            val requestData = OptimizeAddressRequestData()
            requestData.addresses.add(address)
            mParentActivity?.registerFragmentObserver(this)
            mParentActivity?.doWork(19, requestData, true)
        } else {
            currentRoute.deleteAddress(position)
            saveRouteLocally(currentRoute)
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Delete Address")
    }

    override fun onItemClicked(
        position: Int,
        scrollToItem: Boolean,
        collapseExpandedPropertyList: Boolean,
        resetExpanded: Boolean
    ) {
        if (position !in stopList.indices || _binding == null) {
            return
        }
        currentAddress = stopList[position]
        // Row 0, the departure, clears the current address instead of setting it.
        DataProvider.getInstance().setCurrentAddress(if (position == 0) null else stopList[position])
        // The map follows only when the caller asks to collapse the expanded list. It uses the
        // route index, so a round trip's last row points at the departure.
        if (::mapFragment.isInitialized && collapseExpandedPropertyList) {
            MapFragment.setCurrentAddressPosition(normalizedRoutePosition(position))
            mapFragment.moveToCurrentPosition(normalizedRoutePosition(position), true)
        }
        if (scrollToItem) {
            stopAdapter.scrollToAboveBottomPosition(position)
        }
        if (resetExpanded) {
            stopAdapter.updateExpandedItems(lastExpandedStopIndexSet ?: emptySet())
        }
    }

    override fun setExpandedStop(
        holder: StopViewHolder?,
        position: Int,
        expanded: Boolean,
        setBackground: Boolean,
        setHeightAsSoonAsPossible: Boolean
    ) {
        if (position !in stopList.indices || _binding == null) {
            return
        }
        // The holder's current adapter position is preferred over the passed one when there is a
        // holder.
        if (holder != null) {
            stopAdapter.notifyItemChanged(holder.absoluteAdapterPosition)
        } else {
            stopAdapter.notifyItemChanged(position)
        }
        // Expanding highlights the stop's marker against the previous current one. The map moves
        // to the stop only when the height should be set at once.
        if (expanded) {
            val previous = MapFragment.getCurrentAddressPosition()
            val routePosition = normalizedRoutePosition(position)
            if (::mapFragment.isInitialized) {
                mapFragment.setExpandedStopMarker(routePosition, previous)
                if (setHeightAsSoonAsPossible) {
                    MapFragment.setCurrentAddressPosition(routePosition)
                    mapFragment.moveToCurrentPosition(routePosition, true)
                }
            }
            stopAdapter.scrollToAboveBottomPosition(position)
        }
    }

    override fun setAdditionalStatus(address: Address, additionalStatus: Address.AdditionalStatus) {
        // The status is set on the tapped object before any work starts. Other entries of the same
        // stop change only after the server mark succeeds.
        address.setAdditionalStatus(additionalStatus.statusName)
        val statusHandler = MarkAddressAdditionalStatusHandler()
        // Online, only the database is updated before the mark.
        val saved: Observable<Boolean> = if (InternetUtils.isOnline()) {
            Observable.fromCallable { setAddressStatus(address) }
        } else {
            // Offline, a temporary record goes first so the change is sent later.
            Observable.fromCallable { addStatusTempRecord(address) }
                .map { setAddressStatus(address) }
        }
        // mark's result decides the rest: false leaves the route's other entries and the screen
        // untouched.
        disposables.add(
            saved
                .map { statusHandler.mark(address, null) }
                .map { isMarked ->
                    if (isMarked) {
                        // Every entry of this stop is updated, as a stop can appear twice.
                        currentRoute.addresses?.forEach { routeAddress ->
                            if (routeAddress.addressID == address.addressID) {
                                routeAddress.setAdditionalStatus(additionalStatus.statusName)
                            }
                        }
                    }
                    isMarked
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isMarked ->
                    if (isMarked && _binding != null) {
                        // The next list rebuild keeps the expanded rows.
                        isRouteRefreshInitiatedByVisitedDepartedOrStatus = true
                        stopAdapter.notifyDataSetChanged()
                        if (::mapFragment.isInitialized) {
                            mapFragment.updateMarkerState(address)
                        }
                        // The end offer is checked before the flag is read again, so the change
                        // from empty is still seen.
                        showEndRoutePopupForLastStop()
                        checkLastStopStatus()
                    }
                }, { AppLogger.e("Failed to set the stop status: $it") })
        )
    }

    override fun onStopInfoClicked(position: Int, address: Address) {
        openAddressInfo(position, address)
    }

    override fun onInfoClicked(position: Int, address: Address, infoStringId: Int) {
        openAddressInfo(position, address)
    }

    override fun onShareETAClicked(address: Address) {
        // As the route screen's share: without a tracking number there is no link, so nothing opens.
        if (address.trackingNumber.isNullOrEmpty()) return
        val phone = address.phone
        // A missing phone, or one stored as the text null, opens the SMS app with no recipient.
        val phoneNumber = if (!phone.isNullOrEmpty() && phone != "null") phone else ""
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("smsto:$phoneNumber"))
        intent.putExtra(
            "sms_body",
            getString(R.string.share_your_eta_message_new, "https://t.tracking.example/" + address.trackingNumber)
        )
        startActivity(intent)
        AppUsageStatisticsUtils.recordFirebaseEvent("Share_ETA_Clicked")
    }

    override fun onSkipStop(position: Int, reason: Int, showSnackBarAnimation: Boolean) {
        val address = stopList.getOrNull(position) ?: return
        // Earlier rows are marked skipped in the adapter, then this stop gets SKIPPED through
        // setAdditionalStatus.
        stopAdapter.markAllPreviousStopsAsSkipped(position)
        setAdditionalStatus(address, Address.AdditionalStatus.SKIPPED)
        if (showSnackBarAnimation) {
            Toast.makeText(activity, R.string.address_status_skipped, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUndoClicked(address: Address, position: Int) {
        setAdditionalStatus(address, Address.AdditionalStatus.EMPTY)
        // The flag is opened again, so a later status on the last stop offers the end again.
        isLastStopStatusEmpty = true
    }

    /**
     * Starts the route. With the add-crew feature, the user is first asked whether to add crew;
     * "add" parks the start until the crew screen closes.
     */
    override fun onStartRouteClicked(startRoutePostExecution: Runnable?) {
        val route = currentRoute
        // An unsynced route is not started from here.
        if (!route.isSynced) {
            return
        }
        val routeId = route.routeId
        // With the crew feature on, the crew question replaces the start confirmation. Adding crew
        // parks the start, using an empty runnable when the caller gave none, so navigateToAddCrew
        // still sees a parked start and waits. The other button starts at once.
        if (!routeId.isNullOrEmpty() && isAddCrewFeatureEnabled()) {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.route_start_add_crew_title)
                .setMessage(R.string.route_optimization_add_driver_assistant_message)
                .setCancelable(false)
                .setPositiveButton(R.string.route_start_add_crew_message) { _, _ ->
                    pendingAddCrewStartRunnable = startRoutePostExecution ?: Runnable {}
                    navigateToAddCrew(routeId)
                }
                .setNegativeButton(R.string.yes) { _, _ -> proceedWithStartRoute(startRoutePostExecution) }
                .show()
            return
        }
        // Without the crew feature, the start is confirmed first.
        showRouteStartEndConfirmationPopup("started") { proceedWithStartRoute(startRoutePostExecution) }
    }

    override fun onResumeRouteClicked() {
        showRouteStartEndConfirmationPopup("resumed") {
            resumeRoute {
                updateRouteUIAfterSettingStatus("resumed")
                if (!InternetUtils.isOnline()) {
                    reloadRoute()
                }
            }
        }
    }

    override fun onAddNoteClicked(address: Address) {
        handleAddNoteLogic(address)
    }

    override fun onViewNotesClicked(address: Address) {
        handleShowNotesLogic(address)
    }

    override fun onScanClicked(position: Int, address: Address) {
        // The row position is written into the address as its order number before the address goes
        // to the scanner in unloading mode.
        address.setOrderNumber(position.toString())
        val intent = Intent(context, LoadingScanActivity::class.java)
        intent.putExtra(ScannerFragment.IS_UNLOADING_KEY, true)
        intent.putExtra(ScannerFragment.ADDRESS_KEY, address)
        startActivity(intent)
    }

    override fun onGenerateOrderClicked(address: Address) {
        showDaySelectorPopup(R.string.order_scheduler_for, DAY_SELECTOR_POPUP_FOR_GENERATE_ORDER, address)
    }

    override fun onDaySelected(popupId: Int, selectedItemData: Any, year: Int, month: Int, day: Int) {
        super.onDaySelected(popupId, selectedItemData, year, month, day)
        val address = selectedItemData as? Address ?: return
        // The chosen day becomes an order request for the stop, sent as work 75. Success shows a
        // toast.
        val requestData = address.toAddOrderRequestData(year, month, day)
        mParentActivity?.registerFragmentObserver(this)
        mParentActivity?.doWork(75, requestData, true)
    }

    /** The row hands its own position; the dialog asks for the sequence it moves to. */
    override fun onMoveStopToSequence(newPosition: Int) {
        // The highest sequence offered is the route's last index. The answer comes back through
        // the fragment result listener set in onViewCreated.
        val maxSequence = (currentRoute.addresses?.size ?: 0) - 1
        MoveToSequenceDialogFragment.newInstance(newPosition, maxSequence)
            .show(childFragmentManager, MoveToSequenceDialogFragment.TAG)
    }

    override fun onStartLoadingClicked(startGoogleAddressSearch: Runnable?) {
        // Opens the screen for items not yet loaded, then runs the caller's runnable.
        navigateToNotScannedLoadingScreen()
        startGoogleAddressSearch?.run()
    }

    override fun onEndRouteClicked() {
        // Ending asks first, then sets the status to completed and refreshes the screen.
        showRouteStartEndConfirmationPopup("completed") {
            updateRouteStatus("completed") { updateRouteUIAfterSettingStatus("completed") }
        }
    }

    override fun onAddDestinationClicked() {
        val route = currentRoute
        // Checked in order: the stop limit, then an expired route on the free mobile plan. Either
        // one keeps the input screen from opening.
        if (mainActivity?.checkStopsLimit(route.numberOfStops + 1) == true) {
            return
        }
        if (!TextUtils.isEmpty(route.routeId) && AccountUtils.hasMobileFreePlan() && route.isExpired) {
            if (AccountUtils.isFreeTrialModelActive()) {
                mParentActivity?.showPlanComparisonPopup()
            } else {
                mParentActivity?.showUpsellingPopup(1, R.string.upselling_popup_expiring_routes_description_route_expired)
            }
            return
        }
        startActivityForResult(Intent(activity, AddressInputActivity::class.java), ADD_DESTINATIONS_REQUEST_CODE)
    }

    override fun onPlanRouteClicked() {
        showOptimizationConfirmationPopup { sendOptimizationRequest() }
    }

    override fun onScrollDownTriggered(delay: Long) {
        // Posted on the main thread. The list is looked up only when the delay ends, since the
        // view may be gone by then, and it scrolls down by 100 pixels.
        Handler(Looper.getMainLooper()).postDelayed({
            val list = _binding?.stopScreenBottomSheet?.stopScreenBottomList ?: return@postDelayed
            list.smoothScrollBy(0, 100)
        }, delay)
    }

    // ── Check boxes and navigation ──────────────────────────────────────────

    override fun onGeneralNavigationIconClicked(checkBox: CheckBox?, position: Int, address: Address?) {
        if (!canNavigate()) {
            return
        }
        // A stop after index 1 whose previous row has no status offers a skip first, when the
        // account enables the skip dialog. The -1 tells skipStop there is no check box to tick,
        // and true asks it to offer navigation after skipping.
        if (position > 1 && stopList.getOrNull(position - 1)?.additionalStatus == Address.AdditionalStatus.EMPTY &&
            AccountUtils.isSkipDialogEnabled()
        ) {
            // An earlier stop without a status asks whether to skip it before navigating.
            showSkipDialog(position, getLastNonEmptyStopPosition(position), -1, true)
            return
        }
        super.onGeneralNavigationIconClicked(checkBox, position, address)
    }

    /**
     * Without location permission the tap is parked and replayed once permission is granted.
     * Marking a stop visited while an earlier one has no status offers to skip the earlier ones.
     */
    override fun onChecked(checkbox: CheckBox, position: Int, type: Int, shouldShowDialog: Boolean) {
        // Kept for skipStop, which ticks this box again after the skip dialog.
        pressedCheckbox = checkbox
        // Without permission, the tap is undone on the check box and both gates open again.
        // onRequestPermissionsResult flips the box back and replays the tap.
        if (!checkLocationPermission(false)) {
            pendingArriveAction = PendingArriveAction(checkbox, position, type, shouldShowDialog)
            checkbox.isChecked = !checkbox.isChecked
            isArrivedButtonClickPossible = true
            isDoneSetStatusButtonClickPossible = true
            requestLocationPermission()
            return
        }
        var showDialog = shouldShowDialog
        // Ticking visited passes false for the base class's dialog. When the previous row, from
        // index 2 on, has no status and the skip dialog is enabled, the tick is undone and the
        // skip dialog decides.
        if (type == AddressAdapterBase.CB_ID_VISITED && checkbox.isChecked) {
            showDialog = false
            if (position > 1 && stopList.getOrNull(position - 1)?.additionalStatus == Address.AdditionalStatus.EMPTY &&
                AccountUtils.isSkipDialogEnabled()
            ) {
                checkbox.isChecked = !checkbox.isChecked
                showSkipDialog(position, getLastNonEmptyStopPosition(position), type, false)
                return
            }
        }
        // Set before the base handling, so the rebuild it causes keeps the expanded rows.
        isRouteRefreshInitiatedByVisitedDepartedOrStatus = true
        super.onChecked(checkbox, position, type, showDialog)
    }

    override fun skipStop(orderNumber: Int, checkboxID: Int, shouldShowNavigationDialog: Boolean) {
        stopAdapter.markAllPreviousStopsAsSkipped(orderNumber)
        val checkbox = pressedCheckbox
        // After the skip, the tick the dialog interrupted is made again and handled with
        // shouldShowDialog true. A skip from the navigation icon passes -1 and only offers the
        // navigation apps.
        if (checkbox != null && checkboxID != -1) {
            checkbox.isChecked = true
            onChecked(checkbox, orderNumber, checkboxID, true)
        }
        if (shouldShowNavigationDialog) {
            stopList.getOrNull(orderNumber)?.let { showNavigationAppContextMenuIfNecessary(it) }
        }
    }

    override fun onStopVisited(address: Address, position: Int) {
        // The visited tap is finished, so the arrive gate opens again. The marker and both
        // progress views then show the route's new state.
        isArrivedButtonClickPossible = true
        if (::mapFragment.isInitialized) {
            mapFragment.updateMarkerState(address)
        }
        binding.travelToolbarView.setProgress(currentRoute)
        binding.routeInfoPanelView.setProgress(currentRoute)
        AppUsageStatisticsUtils.recordEvent("Mark as Visited Checkbox Tap from Stop List")
    }

    override fun onStopDeparted(address: Address) {
        isDoneSetStatusButtonClickPossible = true
        stopAdapter.notifyDataSetChanged()
        AppUsageStatisticsUtils.recordEvent("Mark as Departed Checkbox Tap from Stop List")
        // The end offer is checked only for the route's last address, and only once it has a
        // status.
        if (address.additionalStatus != Address.AdditionalStatus.EMPTY &&
            DataProvider.getInstance().isLastAddress(address)
        ) {
            showEndRoutePopupForLastStop()
        }
    }

    override fun getAddressFromMapPoint(coord: LatLng) {
        if (::mapFragment.isInitialized) {
            mapFragment.getAddressFromMapPoint(coord)
        }
    }

    // ── Toolbar ─────────────────────────────────────────────────────────────

    override fun onToolbarExpanded() {
        binding.routeInfoPanelView.visibility = View.VISIBLE
    }

    override fun onShowStartMenuButtonClicked(clickedView: View) {
        mainActivity?.showDrawer()
    }

    override fun onShowRouteMenuButtonClicked(clickedView: View) {
        showRouteMenu(clickedView)
    }

    // ── Route menu ──────────────────────────────────────────────────────────

    override fun onAssignRouteToUserClicked() {
        // Assigning needs a route on the server. The chosen user comes back through
        // onActivityResult.
        if (TextUtils.isEmpty(currentRoute.routeId)) {
            return
        }
        startActivityForResult(Intent(context, SelectUserActivity::class.java), REQUEST_SELECT_USER)
    }

    override fun onDuplicateRouteClicked() {
        if (!AccountUtils.doesUserHaveRoutes()) {
            mainActivity?.showUpgradeDialog()
            return
        }
        val routeId = currentRoute.routeId
        if (!TextUtils.isEmpty(routeId)) {
            mParentActivity?.registerFragmentObserver(this)
            // Work 48 answers with a toast and marks the route lists to refresh.
            mParentActivity?.doWork(48, DuplicateRouteRequestData(routeId), true)
        }
    }

    override fun onDeleteRouteItemClicked() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.delete_route_dialog_title)
            .setPositiveButton(R.string.yes) { _, _ -> deleteCurrentRoute() }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun deleteCurrentRoute() {
        val routeId = currentRoute.routeId
        // A server route is deleted with work 20, and that answer then removes it from the
        // database. A local route is removed at once.
        if (!routeId.isNullOrEmpty()) {
            val requestData = DeleteRouteRequestData()
            requestData.setRouteID(routeId)
            mParentActivity?.registerFragmentObserver(this)
            mParentActivity?.doWork(20, requestData, true)
        } else {
            deleteCurrentRouteFromDb()
        }
        AppUsageStatisticsUtils.recordEvent("Delete Route")
    }

    private fun deleteCurrentRouteFromDb() {
        val route = currentRoute
        val context = requireContext().applicationContext
        mainActivity?.showProgress()
        disposables.add(
            Observable.fromCallable {
                val dbAdapter = DBAdapter.getInstance(context)
                // The route and its route info are deleted by table id, off the main thread.
                dbAdapter.deleteRoute(route.tableId)
                dbAdapter.clearRouteInfo(route.tableId)
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the current route becomes an empty one before the reload.
                    DataProvider.getInstance().currentRoute = Route()
                    MyRoutesFragment.markListsToRefreshNextTime()
                    reloadRoute(DeleteRouteFromDbOnCreatedCallback(this))
                    mainActivity?.clearCurrentRouteAndRefresh()
                }, {
                    // A failed delete drops the progress and leaves the route as it was.
                    mainActivity?.dismissProgress()
                    AppLogger.e("Failed to delete the route: $it")
                })
        )
    }

    override fun onEditRouteItemClicked() {
        setEditMode(!inEditMode)
    }

    override fun onExportRouteClicked() {
        // Anonymous users and the free mobile plan get their own messages. Everyone else exports
        // the route as CSV with work 66, provided it has an id.
        when {
            AccountUtils.isAnonymousAuthentication() -> mainActivity?.showExportNotAvailableForAnonymousUsers()
            AccountUtils.hasMobileFreePlan() -> mainActivity?.showExportRouteUpsellingPopup()
            else -> {
                val route = currentRoute
                if (!TextUtils.isEmpty(route.routeId)) {
                    mParentActivity?.registerFragmentObserver(this)
                    mParentActivity?.doWork(66, ExportRouteRequestData("csv", route.routeId, route.routeName, 0), true)
                }
            }
        }
    }

    override fun onLoadMoreClicked() {
        // Load more fetches from the server without forcing a map pan. The refresh item below
        // forces one.
        refreshRoute(true, false)
    }

    override fun onNewRouteItemClicked() {
        mainActivity?.createNewRouteWithGrabAndGoSupport()
    }

    override fun onImportAddressesItemClicked() {
        val intent = Intent(activity, AddressInputActivity::class.java)
        intent.putExtra(AddressInputActivity.KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH, true)
        startActivityForResult(intent, AddressInputActivity.REQUEST_IMPORT_ADDRESSES)
    }

    override fun onReoptimizeClicked() {
        showOptimizationConfirmationPopup { sendOptimizationRequest() }
    }

    override fun onRefreshRouteClicked() {
        refreshRoute(true, true)
    }

    override fun onResumeRouteItemClicked() {
        onResumeRouteClicked()
    }

    override fun onRouteSettingsItemClicked() {
        mainActivity?.handleOnRouteSettingsClicked()
    }

    override fun onSearchInRouteClicked() {
        val dialog = SearchInRouteBottomSheetDialogFragment()
        dialog.listener = this
        dialog.show(childFragmentManager, SearchInRouteBottomSheetDialogFragment::class.java.simpleName)
    }

    override fun onSearchedItemClicked(position: Int) {
        stopAdapter.makeStopActive(position)
        stopAdapter.scrollToAboveBottomPosition(position)
    }

    override fun onShareRouteClicked() {
        val route = currentRoute
        if (TextUtils.isEmpty(route.routeId)) {
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, route.routeName)
        // Shares the route's tracking data, or its name when there is none.
        intent.putExtra(Intent.EXTRA_TEXT, route.routeTrackingData ?: route.routeName)
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share_route)))
        AppUsageStatisticsUtils.recordEventWithUserDetails("Share Route")
    }

    override fun onManageMembersItemClicked() {
        val routeId = currentRoute.routeId ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            openManageMembers(this@StopScreenFragment, routeId)
        }
    }

    // ── Results ─────────────────────────────────────────────────────────────

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            EDIT_DESTINATION_REQUEST_CODE -> {
                // The edit screen may return the edited index. Without one, the index saved when
                // the edit began is used. Only RESULT_OK passes a position to the reload callback.
                val position = data?.getIntExtra("POSITION", selectedAddressPosition) ?: selectedAddressPosition
                reloadRoute(OnActivityResultLoadedCallback(position.takeIf { resultCode == Activity.RESULT_OK }, this))
            }
            ADD_DESTINATIONS_REQUEST_CODE -> {
                // The address input and add stops close with this flag when the stop limit kept stops out, however many.
                if (data?.getBooleanExtra(AddressInputActivity.INTENT_KEY_IS_STOP_LIMIT_REACHED, false) == true) {
                    // The limit check is given one more than the account's stop limit.
                    mainActivity?.checkStopsLimit(AccountUtils.getStopsLimit() + 1)
                }
                reloadRoute(OnActivityResultLoadedCallback(null, this))
            }
            ADDRESS_RECOGNITION_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                viewModel.onGettingResultFromCameraRecognition(data?.extras)
            }
            AddressInputActivity.REQUEST_IMPORT_ADDRESSES -> {
                // An import that finished with RESULT_OK over the limit shows the limit dialog.
                // The route is reloaded in every case.
                if (resultCode == Activity.RESULT_OK &&
                    data?.getBooleanExtra(AddressInputActivity.INTENT_KEY_IS_STOP_LIMIT_REACHED, false) == true
                ) {
                    showStopsLimitExceededDialog(StopsLimitExceedListener())
                }
                reloadRoute()
            }
            REQUEST_SELECT_USER -> if (resultCode == Activity.RESULT_OK) {
                // The chosen user is kept for the success toast and assigned with work 58, after
                // which the route is fetched again without progress.
                val user = data?.getSerializableExtra("INTENT_KEY_SELECTED_USER") as? User ?: return
                lastSelectedUser = user
                val routeId = currentRoute.routeId
                if (!routeId.isNullOrEmpty()) {
                    mParentActivity?.registerFragmentObserver(this)
                    mParentActivity?.doWork(58, AssignUserToRouteRequestData(routeId, user.memberId), true)
                }
            }
        }
    }

    private fun showStopsLimitExceededDialog(listener: ConfirmDialogListener) {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.address_limit)
            .setMessage(getString(R.string.free_plan_addresses_limit_promo_message, SubscriptionPriceStorage.trialOriginalMonthlyPrice))
            .setPositiveButton(R.string.ok) { _, _ -> listener.onConfirmClicked() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener.onCancelClicked() }
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When permission is granted, the location service starts and a parked tap is replayed
        // once. The box was flipped back when the tap was parked, so it is flipped again first.
        // When permission is denied, the parked tap is dropped.
        if (requestCode == REQUEST_LOCATION_PERMISSION && checkLocationPermission(false)) {
            mainActivity?.startCurrentLocationSendingService(true)
            val pending = pendingArriveAction ?: return
            pendingArriveAction = null
            pending.checkBox.isChecked = !pending.checkBox.isChecked
            onChecked(pending.checkBox, pending.listPosition, pending.cbId, pending.noWarningPopup)
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            pendingArriveAction = null
        }
    }

    override fun onOkResponseResult(response: ServerResponse) {
        when (response.workID) {
            11, 16 -> {
                // The optimized route arrives through a route event; the progress stays until
                // that route has been loaded.
                AppLogger.tag(TAG).d("Optimization request accepted (work ${response.workID})")
            }
            // A server refresh (13) and a move (30) both answer with the whole route. They clear
            // both in-progress flags and store it.
            13, 30 -> {
                isRouteRefreshing = false
                isSwapDestinationsInProgress = false
                saveFetchedRoute(response.data as? FindRouteByIdResponseData)
            }
            // Work 17, sent for a stop added from the map, is stored with the server's stop list.
            17 -> saveAddedStops(response.data as? FindAddressResponseData)
            19 -> onAddressDeleted()
            // A route deleted on the server is then removed from the database.
            20 -> deleteCurrentRouteFromDb()
            48 -> {
                Toast.makeText(activity, R.string.duplicate_route_success, Toast.LENGTH_SHORT).show()
                MyRoutesFragment.markListsToRefreshNextTime()
                AppUsageStatisticsUtils.recordEventWithUserDetails("Duplicate Route")
            }
            58 -> {
                val user = lastSelectedUser
                if (user != null) {
                    Toast.makeText(
                        activity,
                        getString(R.string.user_assigned_successfully, user.name, currentRoute.routeName),
                        Toast.LENGTH_LONG
                    ).show()
                }
                refreshRoute(false, false)
            }
            66 -> handleExportRouteServerResponse(response)
            75 -> {
                Toast.makeText(activity, R.string.order_generated_successfully, Toast.LENGTH_LONG).show()
                AppUsageStatisticsUtils.recordEventWithUserDetails("Generate Order From Stop")
            }
            // Works 82 and 88 are left to the main activity.
            82, 88 -> mainActivity?.onOkHandler(response)
        }
    }

    private fun saveFetchedRoute(responseData: FindRouteByIdResponseData?) {
        val route = responseData?.route
        // An answer without a route falls back to the stored route.
        if (route == null) {
            reloadRoute()
            return
        }
        val context = requireContext().applicationContext
        disposables.add(
            Observable.fromCallable {
                val db = DBAdapter.getInstance(context)
                val current = DataProvider.getInstance().currentRoute
                // The optimized flag and problem id come from the current route before the fetched
                // one is stored.
                route.setOptimization(current != null && current.isOptimized)
                route.setProblemID(current?.problemID ?: "")
                // The returned table id is kept on the route, then its points are written.
                route.tableId = db.addOrUpdateRoute(route)
                db.addPointsWithTransactions(route)
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // initBundleData runs on the main thread after the write and before the
                    // reload.
                    initBundleData(route)
                    reloadRoute(object : OnRouteLoadedCallback {
                        override fun onLoaded(addresses: List<Address>) {
                            if (::mapFragment.isInitialized) {
                                // Whether the map pans depends on the pan flag that refreshRoute
                                // set.
                                mapFragment.showDestinations(MapFragment.isPanNeeded)
                            }
                            // A refresh that follows an optimization finishes that optimization
                            // here.
                            if (isRouteUpdateAfterOptimizationInProgress()) {
                                onOptimizedRouteLoaded()
                            }
                        }
                    })
                }, { AppLogger.e("Failed to store the fetched route: $it") })
        )
    }

    /** Keeps the route's stops as the server lists them after an added stop (none: as added locally), and shows them. */
    private fun saveAddedStops(responseData: FindAddressResponseData?) {
        val route = currentRoute
        val context = requireContext().applicationContext
        disposables.add(
            Observable.fromCallable {
                // Server stops replace the route's own and the route is invalidated. Without a
                // server answer, the route is stored as it is.
                responseData?.addresses?.let {
                    route.addresses = it
                    route.invalidate()
                }
                // saveCurrentRoute stores DataProvider's current route, which is the same object
                // as route whenever a route is current.
                DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(context))
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    reloadRoute(object : OnRouteLoadedCallback {
                        override fun onLoaded(addresses: List<Address>) {
                            if (::mapFragment.isInitialized) {
                                mapFragment.showDestinations(true)
                            }
                            // Once the stops show, the map fits them and a map update is
                            // broadcast.
                            activity?.sendBroadcast(Intent(MapFragment.ACTION_UPDATE_MAP))
                        }
                    })
                }, { AppLogger.e("Failed to store the added stop: $it") })
        )
    }

    private fun onAddressDeleted() {
        val route = currentRoute
        val addresses = route.addresses
        // The saved position is consumed, so a second answer falls back to a plain reload.
        val position = deletedAddressPosition
        deletedAddressPosition = -1
        if (addresses == null || position !in addresses.indices) {
            reloadRoute()
            return
        }
        val deletedAddress = addresses[position]
        // The next stop inherits the bundle of the deleted one.
        if (deletedAddress.isInBundleGroup && deletedAddress.bundleSize > 1 && position + 1 < addresses.size) {
            // Example: deleting a stop with bundle size 3 marks the stop after it as in a bundle
            // group with size 3.
            val next = addresses[position + 1]
            next.setInBundleGroup(true)
            next.setBundleSize(deletedAddress.bundleSize)
        }
        // The bundle helpers drop the stop, the route removes it, and its optimized state is
        // cleared before the reload.
        BundledNoteHelper.enableBundleRouteCheck()
        BundledNoteHelper.removeAddressFromBundle(deletedAddress.addressID)
        route.deleteAddress(position)
        route.setOptimization(false)
        reloadRoute(object : OnRouteLoadedCallback {
            override fun onLoaded(addresses: List<Address>) {
                activity?.sendBroadcast(Intent(MapFragment.ACTION_UPDATE_MAP))
            }
        })
    }

    override fun onErrorResponseResult(response: AbstractServerResponse) {
        // Any error ends a running refresh.
        isRouteRefreshing = false
        val workId = response.workID
        // A failed optimization ends its progress. If the optimization service is down, the
        // maintenance toast replaces the base class's error handling.
        if (workId == 11 || workId == 16) {
            setOptimizationInProgress(false)
            _binding?.let { updateOptimizationProgress() }
            if (ServerMaintenanceCheckerService.isOptimizationServiceDown()) {
                ToastUtil.showServerMaintenanceToast(context, true, false)
                return
            }
        }
        if (workId == 19) {
            isAddressRemovalInProgress = false
        }
        super.onErrorResponseResult(response)
    }

    override fun onNoInetResponseResult(response: AbstractServerResponse) {
        isRouteRefreshing = false
        // Without internet, an optimization ends its progress and the base class then handles the
        // response.
        if (response.workID == 11 || response.workID == 16) {
            setOptimizationInProgress(false)
            _binding?.let { updateOptimizationProgress() }
        }
        super.onNoInetResponseResult(response)
    }

    /**
     * Mirrors the stop list for the inherited check box and status handling. Every change
     * notification is passed on to the stop list.
     */
    private class StopListAddressAdapter(
        context: Context,
        items: MutableList<Address>,
        private val onChanged: () -> Unit
    ) : AddressAdapterBase(context, 0, items) {
        /**
         * Passed on after the base class notifies, so the recycler rows rebind from the updated
         * list.
         */
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            onChanged()
        }
    }
}
