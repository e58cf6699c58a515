/*
 * A barcode scanner screen that serves three flows: loading packages onto the current route,
 * unloading them at a selected stop, and recording pickup barcodes (optionally as label codes) at
 * a stop. Every scan enters handleScanResult, whether it comes from the CodeScanner decode
 * callback, the hardware-scanner broadcast receiver or the manual-input fragment result. From
 * there a scan either goes to the optimization repository in the grab-and-go flow, is recorded as
 * a pickup, or runs searchBarcode, which queries the local database and then lets
 * handleBarcodeFound match the code against the route's barcode maps. The fragment holds the
 * barcode maps, a per-barcode timestamp map that mutes repeat scans for 3000 ms, and the progress
 * flag as shared mutable state, and its callbacks update them on the main thread. onViewCreated
 * must run before onResume because it creates codeScanner, which resumeScanner and onPause both
 * use.
 */
package com.velteza.alvevik.ui.fragments

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import com.google.zxing.Result

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope

import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.velteza.alvevik.R
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.constants.RMConstants
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.BarcodeRegex
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.PickupBarcodeItem
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.FragmentScannerBinding
import com.velteza.alvevik.dialogs.ForceLoadActionDialog
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint
import com.velteza.alvevik.loading.NotScannedActionOptionsFeature
import com.velteza.alvevik.loading.containerbarcode.ContainerBarcodeBulkLoadUseCase
import com.velteza.alvevik.loading.containerbarcode.ContainerBarcodeFeature
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.AddBarcodeRequestBody
import com.velteza.alvevik.retrofit.model.Barcode
import com.velteza.alvevik.retrofit.model.MoveStopStatus
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.retrofit.model.ScanLabelCode
import com.velteza.alvevik.retrofit.model.ScanLabelCodeRequest
import com.velteza.alvevik.retrofit.model.order.OrderListFilters
import com.velteza.alvevik.retrofit.model.order.OrderListRequest
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.AddDestinationActivity
import com.velteza.alvevik.ui.activities.AddressInputActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState
import com.velteza.alvevik.ui.helpers.BarcodeNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.ScannerUtils
import com.velteza.alvevik.utils.SoundUtils
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.views.barcode.LoadingStatus
import com.velteza.alvevik.ws.request.AddressGeo
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.GetOrdersRequestData
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request

import java.util.Locale

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.velteza.alvevik.retrofit.model.AddBarcodeStatus

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import logging.AppLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.EntryPointAccessors
import androidx.activity.result.ActivityResultLauncher

/**
 * onZebraBarcodeScanned is declared open, so a subclass can change what happens to
 * hardware-scanner results without touching the camera path.
 */
open class ScannerFragment : MainFragment() {

    /**
     * The stop being unloaded or picked up at, read from ADDRESS_KEY in onCreate. Unloading,
     * pickup and wrong-item paths force-unwrap it, so those flows require the argument to be
     * passed.
     */
    @JvmField
    var selectedAddress: Address? = null

    /**
     * Passed unchanged into label-code requests, offline pickup items and the database query in
     * databaseSearchPickupBarcode; an absent value becomes an empty string where orEmpty is
     * applied.
     */
    private var scanType: String? = null
    private var workflowGuid: String? = null
    private var actionUuid: String? = null
    private var actionTitle: String? = null
    /**
     * The last camera Result. handleScannedLabel takes the barcode format name from it; a manual
     * entry uses BARCODE_FORMAT_MANUAL instead.
     */
    private var lastScannedBarcode: Result? = null
    /**
     * Barcode to address ID for items already loaded, taken from the current route by
     * loadBarcodeMap. handleBarcodeFound adds to it on each successful load, and its size is the
     * loaded count shown by the progress view and used by updateFinishScanButtonState.
     */
    private var loadedBarcodeMap: MutableMap<String, Long>? = null
    /**
     * Lower-cased barcodes already picked up at this stop, mapped to the stop's address ID. A key
     * that is present makes handleScanResult reject the scan as already scanned, and failed saves
     * remove the key so the code can be scanned again.
     */
    private var pickupBarcodeMap: HashMap<String, Long>? = null
    /**
     * Barcodes unloaded in the current unloading pass, keyed in lower case; handleBarcodeFound
     * recreates it as an empty map at the start of each unloading pass.
     */
    private var unloadedBarcodeMap: HashMap<String, Long>? = null

    /**
     * Set on the main thread by handleScanResult and read by createNewOrder, saveCustomData and
     * the search methods. Reading it before the first scan throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var lastBarcode: String

    /**
     * Pickup variant in which scans are collected in scannedLabelCodeList and sent together by the
     * finish button instead of being saved one at a time.
     */
    private var isScanLabelCode: Boolean = false
    /**
     * When false, handleScannedLabel keeps only the most recent label and handleScanResult does
     * not add the code to pickupBarcodeMap, so the same label can be scanned again.
     */
    private var allowScanningMultipleCodes = true

    /**
     * Kept apart from lastBarcode so handleRouteInfoResponse can repeat the search after a stop or
     * order is added and the route is reloaded.
     */
    private lateinit var lastSearchBarcode: String

    /**
     * Computed by updateFinishScanButtonState; when true the finish button closes the activity
     * without offering the not-scanned review.
     */
    private var isAllItemsLoaded = false

    private var shouldNavigateBack = false

    /**
     * Created in onCreate by setupProgressDialog; showProgress and dismissProgress pair it with
     * isInProgress so overlapping requests show it only once.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Alternative barcodes mapped to address IDs. searchBarcode treats a key here as found even
     * when the database lookup returns nothing, and handleBarcodeFound force-unwraps it.
     */
    private var alternativeBarcodeMap: Map<String, Long>? = null
    /**
     * Barcode to epoch milliseconds of its last handled scan. loadBarcodeMapAsync resets it, and
     * wasBarcodeSuccessfullyScannedRecently compares against it to mute repeats.
     */
    private var successfulScanTimestampMap: MutableMap<String, Long>? = null
    /**
     * Example: a scan stored at 10000 ms and a repeat at 12500 ms differ by 2500, which is under
     * 3000, so the repeat counts as recent; a repeat at 13000 ms differs by exactly 3000 and is
     * handled again.
     */
    private val NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS = 3000L
    /**
     * Primary barcodes mapped to address IDs, from the current route; handleRouteInfoResponse
     * replaces it after a reload. A missing key or an ID of zero or less means the code is not on
     * this route.
     */
    private var barcodeMap: Map<String, Long>? = null
    /**
     * Filled on a background thread by loadBarcodeRegexList and null until that thread has
     * finished.
     */
    private var barcodeRegexList: List<BarcodeRegex>? = null

    /**
     * Non-null only between onViewCreated and onDestroyView. Asynchronous callbacks use binding?.
     * so results that arrive after the view is gone skip their UI work.
     */
    private var binding: FragmentScannerBinding? = null

    /**
     * Created by initScanner from the scanner view. Because it is lateinit, onResume, onPause and
     * resumeScanner throw if they run before onViewCreated has assigned it.
     */
    private lateinit var codeScanner: CodeScanner

    /**
     * True unless IS_UNLOADING_KEY is set; selects the loading or unloading branch in
     * searchBarcode and handleBarcodeFound and the custom-data key prefix.
     */
    private var isLoadingScanner = true
    private var isPickup = false

    /**
     * Guards showProgress so a second call while the dialog is up does nothing; dismissProgress
     * clears it.
     */
    private var isInProgress = false
    /**
     * onScanned drops camera scans until isBarcodeMapLoaded is true and, in the pickup flow, until
     * this flag is true as well.
     */
    private var isPickupBarcodeMapLoaded = false
    private var isBarcodeMapLoaded = false
    /**
     * One Toast reused for every message. toastMessage and toastShowTimeInSeconds let showToast
     * skip a repeat of the same text within 5 seconds.
     */
    private lateinit var toast: Toast
    private var toastMessage: String = ""
    private var toastShowTimeInSeconds: Long = 0L

    /**
     * Pairs of barcode and format name collected in label-code mode and sent by storeBulkBarcode
     * when the pickup finish button is pressed.
     */
    private val scannedLabelCodeList: MutableList<Pair<String, String?>> by lazy {
        mutableListOf()
    }

    /**
     * The last order update built by saveOrderCustomData. It is kept so that an error reply to
     * work 99 in onErrorResponseResult can queue it; the isInitialized check there covers errors
     * that arrive before any order was built.
     */
    private lateinit var editOrderRequestResponseData: OrderRequestResponseData
    /**
     * Assigned by saveCustomData before its request is sent, so the error handler for work 49 can
     * put the same data in the offline queue.
     */
    private lateinit var editCustomDataRequestData: EditCustomDataRequestData
    /**
     * Route custom data that ContainerBarcodeFeature.isContainerBarcodeMatch checks scanned codes
     * against. It stays null when the feature is off or until loadContainerRouteCustomDataIfNeeded
     * has loaded it.
     */
    private var containerRouteCustomData: Map<String, String>? = null

    /**
     * Created on first use, which needs the fragment to be attached because requireContext is
     * called then.
     */
    private val optimizationRepository: OptimizationRepository by lazy {
        OptimizationRepository(requireContext())
    }

    /**
     * Restarts the camera preview when an ACTION_ORDER_LOADING_FINISHED broadcast arrives. It is
     * registered in onResume and unregistered in onPause.
     */
    private val orderLoadingFinishedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            resumeScanner()
        }
    }

    // Receives scan broadcasts from hardware barcode scanners
    private val barcodeScannerBroadcastReceiver = object : BroadcastReceiver() {
        // Actions are compared without case, so both spellings registered in
        // registerZebraBarcodeBroadcastReceiver reach handleZebraScanResult. Exceptions from
        // reading the intent are shown as a toast instead of escaping onReceive.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action.equals("VELTEZA_BARCODE_SCANNED_ACTION", ignoreCase = true) ||
                action.equals("dhl.gca.DROID", ignoreCase = true)
            ) {
                try {
                    handleZebraScanResult(intent)
                } catch (e: Exception) {
                    showToast("Barcode scan exception: ${e.message}")
                }
            }
        }
    }

    /**
     * Created lazily; handleContainerBarcodeScanned is its only caller here.
     */
    private val containerBarcodeBulkLoadUseCase: ContainerBarcodeBulkLoadUseCase by lazy {
        ContainerBarcodeBulkLoadUseCase()
    }

    /**
     * Resolved through a Hilt entry point on the application context when first used, which needs
     * the fragment to be attached at that moment.
     */
    private val routeFacilityLookup: RouteFacilityLookup by lazy {
        EntryPointAccessors.fromApplication(requireContext().applicationContext, RouteModuleSingletonEntryPoint::class.java)
            .getRouteFacilityLookup()
    }

    /**
     * Views are wired in onViewCreated through the binding, so this hook from MainFragment does
     * nothing.
     */
    override fun initViews(v: View) {}

    /**
     * Registers the fragment-result listeners first and then reads the arguments that choose the
     * flow. If there are no arguments, the defaults stand: loading flow, no pickup, multiple codes
     * allowed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A barcode typed in the manual-input screen. Null or blank values are ignored, and the
        // true flag makes loads use the loaded_without_scan prefix.
        setFragmentResultListener(
            "MANUAL_BARCODE_INPUT_RESULT_REQUEST_KEY"
        ) { _, bundle ->
            bundle.getString(BARCODE_KEY).takeUnless { it.isNullOrBlank() }?.let {
                handleScanResult(it, true)
            }
        }
        // Reloads the maps when the not-scanned review reports that it changed the loaded barcode
        // map, so the progress view and finish button reflect its edits.
        setFragmentResultListener(
            UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY
        ) { _, bundle ->
            if (bundle.getBoolean(NotScannedItemReviewFragment.IS_LOADED_BARCODE_MAP_UPDATED)) {
                loadBarcodeMapAsync()
            }
        }

        // Moves the stop confirmed in the other-route dialog into the current route. The request
        // is only sent when the current route already has addresses.
        setFragmentResultListener(
            MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY
        ) { _, bundle ->
            val movedAddressId = bundle.getString(ADDRESS_ID_KEY)
            showProgress()
            if (DataProvider.getInstance().currentRoute.addresses.isNotEmpty()) {
                moveStopFromAnotherRoute(movedAddressId, DataProvider.getInstance().currentRoute.routeId)
            } else {
                AppLogger.tag(TAG)
                    .e("DataProvider.getInstance().currentRoute.addresses is empty, skip.")
            }
        }

        // Inserts the order confirmed in the orders dialog into the current route; a null or empty
        // ID is logged and nothing is sent.
        setFragmentResultListener(
            ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY
        ) { _, bundle ->
            bundle.getString(ORDER_ID_KEY).takeIf {
                !it.isNullOrEmpty()
            }?.let {
                insertOrderToRoute(it)
            } ?: AppLogger.tag(TAG)
                .e("insertOrderToRoute was not called because orderId is empty")
        }

        // Records the flag the info screen returns under IS_ALTERNATIVE_BARCODE_KEY.
        setFragmentResultListener(SHOW_INFO_FRAGMENT) { _, result ->
            shouldNavigateBack = result.getBoolean(
                "IS_ALTERNATIVE_BARCODE_KEY"
            )
        }

        arguments?.let {
            isPickup =
                requireArguments().getBoolean(
                    IS_PICKUP
                )
            isScanLabelCode = requireArguments().getBoolean(IS_SCAN_LABEL_CODE)
            scanType = requireArguments().getString(SCAN_TYPE)
            workflowGuid = requireArguments().getString(WORKFLOW_GUID)
            actionUuid = requireArguments().getString(ACTION_UUID)
            actionTitle = requireArguments().getString(ACTION_TITLE)
            // The argument is inverted, so a missing IS_UNLOADING_KEY means false and the screen
            // runs as a loading scanner.
            isLoadingScanner =
                !requireArguments().getBoolean(
                    IS_UNLOADING_KEY
                )
            // The cast yields null when the key is missing; the pickup and unloading setup in
            // onViewCreated then fails on its force-unwraps.
            selectedAddress =
                requireArguments().getSerializable(
                    ADDRESS_KEY
                ) as Address?
            allowScanningMultipleCodes =
                requireArguments().getBoolean(ALLOW_SCANNING_MULTIPLE_CODES)
        }

        // In pickup mode the host's back callback is replaced by an empty lambda. The cast
        // requires the host to be LoadingScanActivity and throws otherwise.
        if (isPickup) {
            (activity as LoadingScanActivity).onScannerFragmentBackPressedCallback = { }
        }

        // The dialog is created here, before any view exists, so callbacks started from
        // onViewCreated can already call showProgress and dismissProgress.
        setupProgressDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; the binding is attached in onViewCreated.
        return inflater.inflate(R.layout.fragment_scanner, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.tag(TAG).d("onDestroyView")
        // Drops the view binding so the fragment no longer refers to destroyed views; later
        // callbacks see null and skip their UI work.
        binding = null
    }

    /**
     * For work 49 (custom data) the failed edit is saved locally and a send job is scheduled; for
     * work 99 (order update) the pending order is queued the same way; work 75 is only logged. The
     * progress dialog is dismissed in every case.
     */
    override fun onErrorResponseResult(response: AbstractServerResponse) {
        super.onErrorResponseResult(response)
        AppLogger.tag(TAG).d("onErrorResponseResult: ")

        when (response?.workID) {
            // Custom data request
            49 -> {
                DBAdapter
                    .getInstance(requireContext())
                    .saveTemporaryCustomData(editCustomDataRequestData)
                // A 120000 ms (two-minute) delay is used here, while saveCustomData uses 0 when it
                // already knows the device is offline.
                JobManager.startSendCustomDataJobService(120000L)
            }
            // Order update request
            99 -> {
                if (::editOrderRequestResponseData.isInitialized) {
                    DBAdapter
                        .getInstance(requireContext())
                        .savePendingOrderRequest(editOrderRequestResponseData, true)
                    JobManager.startUpdateOrderJobService(120000L)
                }
            }
            // Add order request
            75 -> {
                AppLogger.tag(TAG).d("onErrorResponseResult, add Order failed")
            }
        }
        dismissProgress()
    }

    override fun onNoInetResponseResult(response: AbstractServerResponse) {
        super.onNoInetResponseResult(response)
        AppLogger.tag(TAG).d("onNoInetResponseResult")
        dismissProgress()
    }

    /**
     * Work 13 brings the reloaded route into handleRouteInfoResponse, and the force-unwrap fails
     * if it carries no data. Work 75 means a new order was created, and its barcode is sent to
     * optimization on the UI thread. Other work IDs are ignored here and leave any progress dialog
     * up.
     */
    override fun onOkResponseResult(response: ServerResponse?) {
        when (response?.workID) {
            // Route info request
            13 -> handleRouteInfoResponse(
                (response.data as FindRouteByIdResponseData?)!!
            )

            // Add order request
            75 -> {
                AppLogger.tag(TAG).d("Order is added successfully")
                requireActivity().runOnUiThread {
                    sendTrackingNumberToOptimization(lastBarcode)
                }
            }
        }
    }

    /**
     * Undoes what onResume set up: both receivers are unregistered and the camera is released, so
     * each registration has exactly one matching unregister.
     */
    override fun onPause() {
        AppLogger.tag(TAG).d("onPause")
        requireActivity().unregisterReceiver(barcodeScannerBroadcastReceiver)
        unregisterOrderLoaderBroadcastReceiver()
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * Checks the live permission state rather than grantResults. When the camera is still denied,
     * a true rationale means the user declined without choosing never ask again, so the activity
     * simply finishes; a false rationale after a denial means the request will not be shown again,
     * so an alert offers the app settings.
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val isPermissionsAllowed = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        AppLogger.tag(TAG).d("onRequestPermissionsResult, isPermissionsAllowed $isPermissionsAllowed")
        AppLogger.tag(TAG).d("onRequestPermissionsResult, requestCode $requestCode")
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (isPermissionsAllowed) {
                resumeScanner()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                requireActivity().finish()
            } else {
                AppLogger.tag(TAG).d("REQUEST_CAMERA_PERMISSION 'Deny and Don`t ask again' option selected")
                showCameraPermissionNeededAlert()
            }
        }
    }

    /**
     * Receivers are registered before the preview starts, so a hardware scan that arrives during
     * resume can already be received.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.tag(TAG).d("onResume")
        registerZebraBarcodeBroadcastReceiver()
        registerOrderLoaderBroadcastReceiver()
        resumeScanner()
    }

    /**
     * Detaches from the parent activity's response callbacks. createNewOrder, saveCustomData and
     * reloadRouteState register again right before they send work.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.tag(TAG).d("onStop")
        mParentActivity.unregisterFragmentObserver(this)
    }

    /**
     * Binds the views, registers the result launcher, builds the stop header for unloading and
     * pickup, then creates the scanner and starts loading the barcode data. initScanner has to run
     * before onResume calls resumeScanner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentScannerBinding.bind(view)
        // The launcher is registered during view creation, before the fragment is started, as the
        // Activity Result API requires. Only RESULT_OK with a serialized address under "address"
        // leads to createNewOrder.
        addressAddActivityResultLauncher = registerForActivityResult(
            StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val address =
                        data.getSerializableExtra("address") as? Address
                    address?.let {
                        createNewOrder(it)
                    }
                }
            }
        }
        binding?.apply {
            // Unloading or pickup: show the stop view instead of the status view
            if (!isLoadingScanner || isPickup) {
                barcodeStatusView.visibility = View.GONE
                barcodeUnloadedView.run {
                    visibility = View.VISIBLE
                    setCurrentDestination(
                        selectedAddress!!.name
                    )
                    // Stops without a barcode hide the barcode container instead of showing an
                    // empty value.
                    if (selectedAddress!!.barcode != null) {
                        setBarcode(
                            selectedAddress!!.barcode
                        )
                    } else {
                        findViewById<View>(R.id.barcodeContainerView)!!.visibility =
                            View.GONE
                    }
                    // With this marketplace feature enabled and custom fields present, a non-blank
                    // load_assist_id replaces the stop number. Example: {"load_assist_id":"A12"}
                    // shows A12 as the package ID, while an empty value or a missing key shows the
                    // stop sequence.
                    if (AccountUtils.isMarketPlaceFeatureEnabled("25B3B75EC23C2BFA0148FC833A992EE4") && selectedAddress!!.customFields != null) {
                        val customFieldsJson =
                            JSONObject(selectedAddress!!.customFields)
                        if (customFieldsJson.has("load_assist_id")) {
                            if (customFieldsJson.getString("load_assist_id")
                                    .isNullOrBlank()
                            ) {
                                setStopNumber(
                                    selectedAddress!!.sequence
                                )
                            } else {
                                setPackageID(
                                    customFieldsJson.getString("load_assist_id")
                                )
                            }
                        } else {
                            setStopNumber(
                                selectedAddress!!.sequence
                            )
                        }
                    } else {
                        setStopNumber(
                            selectedAddress!!.sequence
                        )
                    }
                    // Label-code mode titles the header with the workflow action name and hides
                    // the stop number.
                    if (isScanLabelCode) {
                        setTitle(actionTitle.orEmpty())
                        setStopNumberVisibility(false)
                    }
                }
            }
        }

        // Created here, before loadBarcodeMapAsync and the other methods below add their
        // subscriptions to it.
        compositeDisposable = CompositeDisposable()
        // The return value is not used. If the permission is missing, a request dialog opens, and
        // onRequestPermissionsResult starts the preview once it is granted.
        checkCameraPermission()
        initScanner()
        loadBarcodeRegexList()
        binding?.run {
            scannerBackButtonImageView.setOnClickListener {
                onBackPressed()
            }

            barcodeInputView.editText.setOnClickListener {
                openManualBarcodeInputFragment()
            }

            // The search buttons are wired only while this feature is enabled;
            // handleLoadingBarcodeNotFoundEvent checks the same feature to choose the not-found
            // state that shows them.
            if (AccountUtils.isMarketPlaceFeatureEnabled(
                    "CF1A453F0237F524B5474D5D7DAA3C9B"
                )
            ) {
                barcodeStatusView.apply {
                    findViewById<View>(R.id.search_other_routes_button)!!
                        .setOnClickListener {
                            searchOtherRoutes()
                        }
                    findViewById<View>(R.id.search_orders_button)!!
                        .setOnClickListener {
                            searchOrders()
                        }
                }
            }
        }

        loadBarcodeMapAsync()

        val currentRoute = DataProvider.getInstance().currentRoute
        loadContainerRouteCustomDataIfNeeded(currentRoute?.routeId)

        // Because the pickup subscriptions in loadBarcodeMapAsync deliver on the main thread,
        // which is still busy running this method, their results are written into this map rather
        // than into the one created there.
        pickupBarcodeMap = HashMap()
        // Created with no text; showToast sets the text each time it reuses this instance.
        toast = Toast.makeText(context, null, Toast.LENGTH_LONG)
        setupFinishScanBtn()
        setupBottomContainer()
        setupFinishPickupBtn()
        setupCreateOrderBtn()
    }

    /**
     * Opens AddressInputActivity in preview state. The returned address becomes a new order that
     * carries lastBarcode, through the launcher registered in onViewCreated.
     */
    private fun setupCreateOrderBtn() {
        binding?.barcodeStatusView?.findViewById<View?>(R.id.createOrderButton)?.setOnClickListener {
            val intent = Intent(requireContext(), AddressInputActivity::class.java)
            intent.putExtra("addressPreviewState", AddressPreviewState.Preview())
            addressAddActivityResultLauncher.launch(intent)
        }
    }

    private lateinit var addressAddActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Shown only in pickup mode. In label-code mode the button sends every collected label through
     * storeBulkBarcode; otherwise it reports success to the completion screen and closes, because
     * each barcode was already saved when it was scanned.
     */
    private fun setupFinishPickupBtn() {
        binding?.finishPickupBtn?.apply {
            visibility = if (isPickup) View.VISIBLE else View.GONE
            text = if (isScanLabelCode) {
                getString(R.string.finish_pickup_button_title)
            } else {
                getString(R.string.msg_ok)
            }
            setOnClickListener {
                if (isScanLabelCode) {
                    storeBulkBarcode()
                } else {
                    // Set fragment result when button pressed
                    setFragmentResult(
                        BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
                        bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
                    )
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Records the scanned code on the selected stop as an additional code with "Additional Code
     * Scanned" set to Yes, stamped with the current time. The activity then finishes with
     * RESULT_OK, posted to the main thread after the save has been started.
     */
    private fun onWrongItemUnloadClick(scannedBarcode: String) = selectedAddress!!.run {
        val customData: MutableMap<String, String> = HashMap()
        customData["Additional Code Scanned"] = "Yes"
        customData[indexedAdditionalBarcode] = scannedBarcode
        saveCustomData(
            addressID,
            Formatters.getFormattedCurrentTimeISOStandard(),
            customData,
            false
        )
        Observable.just(Unit)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                activity?.setResult(Activity.RESULT_OK)
                activity?.onBackPressed()
            }.subscribe()
    }

    /**
     * Sets up continuous decoding with autofocus, so the camera keeps producing results after a
     * hit. Repeats are therefore filtered by the loaded flags and the timestamp map, not by the
     * scanner itself. Tapping the view restarts a stopped preview.
     */
    private fun initScanner() {
        binding?.scannerView?.setOnClickListener {
            resumeScanner()
        }
        // The frame aspect ratio is adjusted before CodeScanner is created on the view.
        ScannerUtils.adjustFrameAspectRatio(binding?.scannerView)
        // codeScanner is assigned only if the view exists; otherwise the apply block below throws
        // because the lateinit property is still unset.
        binding?.scannerView?.let { scannerView ->
            codeScanner = CodeScanner(requireActivity(), scannerView)
        }

        codeScanner.apply {
            setAutoFocusEnabled(true)
            setScanMode(ScanMode.CONTINUOUS)
            // handleScanResult posts its view updates with runOnUiThread, so it can be reached
            // from this callback as well as from the main thread.
            setDecodeCallback { onScanned(it) }
            setErrorCallback {
                // Scanner errors are ignored
                requireActivity().runOnUiThread { }
            }
        }
    }

    /**
     * Cannot be cancelled by the user, and its window background is transparent, so only the
     * progress_box layout that showProgress sets is visible.
     */
    private fun setupProgressDialog() {
        progressDialog = ProgressDialog(context).apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Returns true when the camera may be used; otherwise it starts a permission request with
     * REQUEST_CAMERA_PERMISSION and returns false.
     */
    private fun checkCameraPermission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return false
        }

        return true
    }

    /**
     * Opens the confirmation dialog for moving a stop from another route. The ADDRESS_ID_KEY it
     * carries is the same key that the MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY listener in
     * onCreate reads.
     */
    internal fun openAddRouteFromAnotherRouteConfirmationDialogFragment(routeDestinationId: String) {
        ForceLoadActionDialog().apply {
            arguments = bundleOf(
                ForceLoadActionDialog.ACTION_KEY
                    to ForceLoadActionDialog.ForceLoadAction.ADD_FROM_OTHER_ROUTE,
                ADDRESS_ID_KEY to routeDestinationId
            )
        }.show(requireActivity().supportFragmentManager, ForceLoadActionDialog.TAG)
    }

    private fun openAddDestinationScreen(
        activity: Activity?,
        barcode: String? = null,
        loadedAt: String? = null,
        routeId: String? = null
    ) {
        val intent = Intent(activity, AddDestinationActivity::class.java)
        intent.apply {
            putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true)
            putExtra("INTENT_KEY_ADD_BARCODE", barcode)
            putExtra("INTENT_KEY_ADD_LOADED_AT", loadedAt)
            putExtra("INTENT_KEY_ADD_ROUTE_ID", routeId)
            putExtra("INTENT_KEY_IS_FROM_SCANNER_FLOW", true)
        }
        requireActivity().startActivityForResult(intent, 106)
    }

    /**
     * Builds the timestamp and location entries for an order's custom data. Example: prefix
     * "loaded" gives loaded_on_utc, loaded_on_date, loaded_lat and loaded_lng; the last two are
     * left out when no location is known.
     */
    private fun getCustomDataMapByPrefix(customDataKeyPrefix: String): Map<String, String> {
        val curLocation = VLLocationManager.getInstance().curLocation
        val customData: MutableMap<String, String> = HashMap()
        customData["${customDataKeyPrefix}_on_utc"] =
            (TimeUtil.getCurrentTimeInSeconds()).toString()
        customData["${customDataKeyPrefix}_on_date"] =
            Formatters.getFormattedCurrentTimeISOStandard()

        curLocation?.let { location ->
            customData["${customDataKeyPrefix}_lat"] = location.latitude.toString()
            customData["${customDataKeyPrefix}_lng"] = location.longitude.toString()
        }

        return customData
    }

    /**
     * Builds an add-order request from the returned address with lastBarcode as the BARCODE
     * option, scheduled for today. It sends it as work 75 after registering as observer, so that
     * onOkResponseResult can then send the barcode to optimization.
     */
    private fun createNewOrder(address: Address) {
        AppLogger.tag(TAG).d("sending create new order")
        val options = mutableMapOf<String, String>()
        options["BARCODE"] = lastBarcode
        val request = address.toAddOrderRequestData(options).apply {
            scheduledDate = Formatters.getFormattedCurrentDay()
            localTimeZone = TimeUtil.getTimezonePrettyPrint()
            addressSecond = address.address2Value
        }
        mParentActivity.registerFragmentObserver(this)
        mParentActivity.doWork(75, request, true)
    }

    /**
     * Resets the recent-scan timestamps and reads the route maps on the calling thread. The empty
     * Observable then sets isBarcodeMapLoaded in a callback posted to the main thread, so camera
     * scans stay ignored until that callback runs. In pickup mode it also loads the codes already
     * picked up at this stop, from the server when online or from the local database otherwise.
     */
    private fun loadBarcodeMapAsync() {
        successfulScanTimestampMap = HashMap()
        loadBarcodeMap()
        compositeDisposable?.add(
            Observable.just(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setupBottomContainer()
                        isBarcodeMapLoaded = true
                        AppLogger.tag(TAG).d("Barcode map loaded")
                    },
                    { AppLogger.tag(TAG).e(it, "Error has been occurred while trying to load barcode map.") }
                )
        )

        if (isPickup) {
            pickupBarcodeMap = HashMap()
            if (InternetUtils.isOnline()) {
                compositeDisposable?.add(
                    WHApiClient.instance.searchBarcode(
                        selectedAddress?.addressID?.toString() ?: "null",
                        DataProvider.getInstance().currentRoute.routeId
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // Keys are lower-cased with the default locale, matching the
                                // lookups in handleScanResult, and every entry maps to the
                                // selected stop's ID.
                                for (barcodeItem in it.data) {
                                    pickupBarcodeMap!![barcodeItem.barcode.lowercase(Locale.getDefault())] =
                                        selectedAddress!!.addressID
                                }
                                isPickupBarcodeMapLoaded = true
                                AppLogger.tag(TAG).d("Pickup barcode map loaded")
                            },
                            {
                                AppLogger.tag(TAG).e(it, "Error has been occurred while trying to load pickup barcode map.")
                            }
                        )
                )
            } else {
                // Observable.just evaluates its argument immediately, so
                // databaseSearchPickupBarcode runs on the calling thread, and subscribeOn only
                // affects the emission that follows.
                compositeDisposable?.add(
                    Observable.just(databaseSearchPickupBarcode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { barcodes ->
                            for (barcodeItem in barcodes) {
                                pickupBarcodeMap!![barcodeItem.barcode.lowercase(Locale.getDefault())] =
                                    selectedAddress!!.addressID
                            }
                            isPickupBarcodeMapLoaded = true
                            AppLogger.tag(TAG).d("Pickup barcode map loaded from local DB")
                        }
                )
            }
        }
    }

    /**
     * Parses the sorter regex list on a plain background thread; the field stays null until the
     * thread has finished.
     */
    private fun loadBarcodeRegexList() {
        Thread {
            barcodeRegexList = TextUtil.getSorterBarcodeRegexListFromCSV()
        }.start()
    }

    /**
     * Copies the three map references from the current route; when there is no current route the
     * fields keep their previous values.
     */
    private fun loadBarcodeMap() {
        DataProvider.getInstance().currentRoute?.apply {
            this@ScannerFragment.barcodeMap = barcodeCustomDataMap
            this@ScannerFragment.alternativeBarcodeMap = alternativeBarcodeCustomDataMap
            this@ScannerFragment.loadedBarcodeMap = loadedBarcodeMap
        }
    }

    /**
     * Sends the pickup-completed result before leaving, then pops this fragment if the back stack
     * has entries and otherwise hands back navigation to the activity.
     */
    private fun onBackPressed() {
        val fragmentManager = requireActivity().supportFragmentManager
        setFragmentResult(
            BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
            bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
        )
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Hardware scans go straight to handleScanResult and skip the map-loaded check that onScanned
     * applies to camera results.
     */
    open fun onZebraBarcodeScanned(barcode: String) {
        AppLogger.tag(TAG).d("Zebra scanner scan")
        handleScanResult(barcode, false)
    }

    /**
     * Restarts the preview and shows the view. It is called after each handled scan because
     * handleBarcodeFound stops the preview and stopScanner hides the view.
     */
    fun resumeScanner() {
        codeScanner.startPreview()
        binding?.scannerView?.visibility = View.VISIBLE
    }

    /**
     * Clearing isInProgress lets the next showProgress display the dialog again.
     */
    internal fun dismissProgress() {
        AppLogger.d(TAG, "Dismiss Progress======")
        progressDialog.dismiss()
        isInProgress = false
    }

    /**
     * setContentView comes after show() because showing the dialog builds its default layout,
     * which this call then replaces with progress_box.
     */
    private fun showProgress() {
        if (!isInProgress) {
            AppLogger.d(TAG, "Show Progress======")
            progressDialog.apply {
                show()
                setContentView(R.layout.progress_box)
            }
            isInProgress = true
        }
    }

    /**
     * Returns the stored barcodes of the current scan type that belong to the selected stop,
     * skipping null rows; an empty list means nothing has been picked up there yet.
     */
    private fun databaseSearchPickupBarcode(): ArrayList<PickupBarcodeItem> {
        val barcodeItemsList = arrayListOf<PickupBarcodeItem>()
        val allDatabaseBarcodes = DBAdapter.getInstance(context).getBarcodesByScanType(scanType.orEmpty())
        for (barcodeItem in allDatabaseBarcodes) {
            if (barcodeItem != null) {
                if (barcodeItem.route_destination_id == selectedAddress!!.addressID) {
                    barcodeItemsList.add(barcodeItem)
                }
            }
        }
        return barcodeItemsList
    }

    /**
     * Empty decode results produce a failure toast. Results that arrive before the barcode map,
     * and in pickup mode the pickup map, are loaded are dropped without feedback; for example, a
     * pickup scan made while the server lookup is still running is ignored.
     */
    private fun onScanned(result: Result) {
        AppLogger.tag(TAG)
            .d("Camera scan: " + result.text)
        val scannedValue = result.text
        if (!scannedValue.isNullOrEmpty()) {
            if (isBarcodeMapLoaded && (!isPickup || isPickupBarcodeMapLoaded)) {
                AppLogger.tag(TAG).d("Barcode approved")
                lastScannedBarcode = result
                handleScanResult(scannedValue, false)
            } else {
                AppLogger.tag(TAG)
                    .d("onScanned, barcode map wasn't loaded or barcode was successfully scanned recently, skip.")
            }
        } else {
            showToast("Barcode scan failed")
        }
    }

    /**
     * Takes the barcode out of the raw scanned value, shows it in the input field, and then
     * chooses a route: grab-and-go sends it to optimization and stops, pickup records it against
     * the stop, and loading or unloading goes to searchBarcode.
     */
    private fun handleScanResult(scannedBarcode: String, isManualInput: Boolean = false) {
        AppLogger.tag(TAG).d("Barcode scanned: $scannedBarcode")

        val extractedBarcode = TextUtil.extractBarcodeFromScannedValue(scannedBarcode)

        requireActivity().runOnUiThread {
            AppLogger.tag(TAG).d("Extracted barcode from scannedValue: $extractedBarcode")
            lastBarcode = extractedBarcode
            lastSearchBarcode = extractedBarcode
            binding?.apply {
                // The field shows the raw scanned value shortened by ellipsizeFirstChars with a
                // limit of 20, while the searches use the extracted barcode.
                barcodeInputView.setText(TextUtil.ellipsizeFirstChars(scannedBarcode, 20))
                barcodeInputView.editText.setSelection(barcodeInputView.editText.length())
                root.apply {
                    findViewById<View>(R.id.searchBarcodeLayout)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.barcodeUnloadStubLayout)!!.visibility = View.GONE
                }
            }
        }

        if (optimizationRepository.isGrabAndGoFlow()) {
            requireActivity().runOnUiThread {
                sendTrackingNumberToOptimization(extractedBarcode)
            }
            return
        }

        // A preview restart is scheduled 1000 ms later whatever the outcome. Keys are compared in
        // lower case, so AB12 and ab12 count as the same pickup.
        if (isPickup) {
            Handler(Looper.getMainLooper()).postDelayed({ resumeScanner() }, 1000)
            AppLogger.tag(TAG).d("Pickup operation")
            if (!pickupBarcodeMap!!.containsKey(extractedBarcode.lowercase(Locale.getDefault()))) {
                AppLogger.tag(TAG).d("pickupBarcodeMap not contains barcode: $extractedBarcode, could be send.")
                SoundUtils.playBeepSound()

                /**
                 * Do not save scanned barcode if label to scan used
                 * and multiple barcodes scanning not allowed
                 */
                if (!isScanLabelCode || allowScanningMultipleCodes) {
                    selectedAddress?.let {
                        pickupBarcodeMap?.put(extractedBarcode.lowercase(Locale.getDefault()), it.addressID)
                    }
                }
                AppLogger.tag(TAG)
                    .d("loadedBarcodeMap!![barcode] = selectedAddress!!.addressID")
                // Label codes are collected for the finish button, while plain pickups are saved
                // at once through savePickupBarcode.
                if (isScanLabelCode) {
                    handleScannedLabel(isManualInput, extractedBarcode)
                } else {
                    savePickupBarcode(extractedBarcode)
                }
            } else {
                AppLogger.tag(TAG).d("pickupBarcodeMap already contains barcode: $extractedBarcode, ignore.")
                // A repeat is announced with a toast, and showToast itself suppresses the same
                // text if it comes again within 5 seconds.
                requireActivity().runOnUiThread {
                    showToast(getString(R.string.already_scanned))
                    dismissProgress()
                    resumeScanner()
                }
            }
        } else {
            // Loading and unloading first need the database lookup before the barcode maps are
            // consulted.
            searchBarcode(extractedBarcode, isManualInput)
        }
    }

    /**
     * Records a label with its format name: BARCODE_FORMAT_MANUAL for typed input, otherwise the
     * name of the stored camera result's format.
     */
    private fun handleScannedLabel(isManualInput: Boolean, barcode: String) {
        val barcodeFormat = if (isManualInput) BARCODE_FORMAT_MANUAL else lastScannedBarcode?.barcodeFormat?.name

        // Clearing first keeps at most one entry when multiple codes are not allowed, so the
        // latest scan replaces the previous one.
        if (!allowScanningMultipleCodes) {
            scannedLabelCodeList.clear()
        }
        scannedLabelCodeList.add(Pair(barcode, barcodeFormat))
    }

    /**
     * Looks the barcode up in two local tables, stores the results on the activity, and then
     * branches on the merged record: unknown codes on the loading side may be container barcodes
     * or trigger the not-found state, unknown codes on the unloading side open the wrong-item
     * screen, and known codes go to handleBarcodeFound.
     */
    private fun searchBarcode(barcode: String, isManualInput: Boolean = false) {
        activity?.runOnUiThread {
            showProgress()
        }

        if (context == null) {
            return
        }
        val dbAdapter = DBAdapter.getInstance(requireContext())

        /**
         * Look the barcode up by sorting info and by order selection, then merge both results.
         */
        val packageInfoSingle = Observable.zip(
            Observable.fromCallable { dbAdapter.findCurrentRouteSortingInfoByBarcode(barcode.replace("'", "")) },
            Observable.fromCallable { dbAdapter.getScannedPackageInfoByOrderSelectionForLoadingFlow(barcode) },
        ) { packageInfoById, packageInfoByUuid ->

            packageInfoById.apply {
                // The sorting-info record takes the order UUID from the order-selection record.
                // The latter is stored on the activity as lastScannedOrderPackageInfo, and
                // saveOrderCustomData later reads its custom data.
                orderUuid = packageInfoByUuid.orderUuid
                (requireActivity() as LoadingScanActivity).lastScannedOrderPackageInfo = packageInfoByUuid
            }
        }

        // The lookups run on the io scheduler and the branching runs on the main thread, because
        // the branches touch views, sounds and fragment transactions.
        val packageInfoCompletable = packageInfoSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { packageInfo ->
                val barcodeFound = !packageInfo.isEmpty
                AppLogger.tag(TAG)
                    .d("Barcode search finished. Found: $barcodeFound")

                AppLogger.tag(TAG).d(
                    "successfulScanTimestampMap!![barcode]"
                        + successfulScanTimestampMap!![barcode].toString()
                )

                val completable = Observable.empty<Unit>()
                // A key in the alternative map counts as found even when the database has no
                // record for the barcode.
                if (!barcodeFound &&
                    (alternativeBarcodeMap?.containsKey(barcode) != true)
                ) {
                    AppLogger.tag(TAG).d("handleBarcodeNotFoundEvent: $barcode")
                    dismissProgress()
                    if (isLoadingScanner) {
                        val routeData = DataProvider.getInstance().currentRoute
                        // Container barcodes are checked before the not-found handling. A repeat
                        // within 3000 ms does nothing; otherwise the container load runs through
                        // handleContainerBarcodeScanned and its timestamp is recorded.
                        if (ContainerBarcodeFeature.isContainerBarcodeMatch(containerRouteCustomData, barcode)) {
                            if (wasBarcodeSuccessfullyScannedRecently(barcode)) {
                                return@flatMap Observable.empty<Unit>()
                            } else {
                                successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                                SoundUtils.playBeepSound()
                                return@flatMap handleContainerBarcodeScanned(routeData)
                            }
                        }
                        handleLoadingBarcodeNotFoundEvent()
                        // The timestamp is written only when the warning plays, so the window
                        // counts from the first warning. Example: scans at 0, 1 and 2.5 s give one
                        // warning; a scan at 3.2 s warns again and starts a new window.
                        val succesfullyScanned = wasBarcodeSuccessfullyScannedRecently(barcode)
                        val returnableCompletable = Observable.just(Unit)
                        /**
                         * Don't play warning sound if the barcode was scanned in the last 3000ms.
                         * */
                        if (!succesfullyScanned) {
                            SoundUtils.playWarningSound()
                            successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                        }
                        return@flatMap returnableCompletable
                    } else {
                        // On the unloading side an unknown barcode clears the input and opens the
                        // wrong-item screen with isFromCurrentRoute false and no item destination.
                        hideBarcodeInputView()
                        openUnloadingScannerWrongItemFragment(
                            false,
                            barcode,
                            selectedAddress!!.name,
                            false,
                            null
                        )
                        return@flatMap completable
                    }
                } else {
                    (requireActivity() as LoadingScanActivity).lastScannedAddressPackageInfo = packageInfo

                    handleBarcodeFound(barcode, isManualInput)

                    val returnableCompletable = Observable.just(Unit)

                    if (isLoadingScanner) {
                        binding?.barcodeStatusView?.apply {
                            setState(LoadingStatus.SHOW_ADDRESS_INFO)
                        }
                    }

                    // The timestamp is written after handleBarcodeFound, so the recent-scan checks
                    // inside it compare against the previous handled scan, not this one.
                    successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                    return@flatMap returnableCompletable
                }
            }.observeOn(AndroidSchedulers.mainThread())

        // Only branches that emit a value reach the first callback. Observable.empty completes
        // without onNext, so the container repeat and unloading wrong-item branches skip this
        // dismissProgress and refresh.
        compositeDisposable?.add(
            packageInfoCompletable
                .subscribe(
                    {
                        dismissProgress()
                        setupBottomContainer()
                    },
                    {
                        AppLogger.tag(TAG).e(it, "Error has been occurred while trying to search barcode.")
                        dismissProgress()
                    }
                )
        )
    }

    /**
     * Shows the wrong-item screen in the main container; its unload button calls
     * onWrongItemUnloadClick. The alternative-barcode case is not added to the back stack, so back
     * does not return to this scanner.
     */
    private fun openUnloadingScannerWrongItemFragment(
        isFromCurrentRoute: Boolean,
        scannedBarcode: String,
        currentDestination: String?,
        isAltBarcode: Boolean = false,
        itemDestination: String? = null
    ) {
        val unloadingScannerFragment = UnloadingScannerWrongItemFragment(
            isFromCurrentRoute = isFromCurrentRoute,
            scannedBarcode = scannedBarcode,
            itemDestination = itemDestination,
            currentDestination = currentDestination,
            isAltBarcode = isAltBarcode,
            onUnloadClick = {
                onWrongItemUnloadClick(scannedBarcode)
            }
        )

        if (isAltBarcode) {
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.mainContainer,
                unloadingScannerFragment
            )?.commit()
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.mainContainer,
                unloadingScannerFragment
            )?.addToBackStack(UnloadingScannerWrongItemFragment.TAG)?.commit()
        }
    }

    /**
     * Returns false when the map is null or has no entry for the barcode. Keys are compared
     * exactly as stored, without lower-casing, so a repeat in different letter case counts as a
     * new scan.
     */
    private fun wasBarcodeSuccessfullyScannedRecently(barcode: String): Boolean {
        val wasScannedRecently: Boolean
        if ((successfulScanTimestampMap != null) &&
            (successfulScanTimestampMap!!.containsKey(barcode))
        ) {
            val scanTimestamp = successfulScanTimestampMap!![barcode]
            AppLogger.tag(TAG)
                .d(
                    (
                        "wasBarcodeSuccessfullyScannedRecently, " +
                            "System.currentTimeMillis() - scanTimestamp!!: " +
                            (System.currentTimeMillis() - scanTimestamp!!)
                        )
                )
            wasScannedRecently =
                (System.currentTimeMillis() -
                    scanTimestamp < NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS)
        } else {
            wasScannedRecently = false
        }
        AppLogger.tag(TAG).d("wasScannedRecently: $wasScannedRecently")
        return wasScannedRecently
    }

    /**
     * Sends every collected label together. Online, a single request carries all labels with one
     * shared timestamp and location; a status of true shows success, sends the completion result
     * and closes, while anything else shows the HTTP code and leaves the labels collected.
     * Offline, each label is saved to the local database and the screen closes at once.
     */
    private fun storeBulkBarcode() {
        showProgress()
        val curLocation = VLLocationManager.getInstance().curLocation
        // Server time is read for the formatted scan date and again for the event timestamp, while
        // utcScannedOnDate comes from device time.
        val currentServerTimeInSeconds = AccountUtils.getCurrentServerTimeInSeconds()
        val scannedOnDate = Formatters.getFormattedDayAndTime(currentServerTimeInSeconds)
        val pickupTimestampSec = AccountUtils.getCurrentServerTimeInSeconds()
        val utcScannedOnDate = TimeUtil.getCurrentTimeInSeconds()
        if (InternetUtils.isOnline()) {
            val scanLabelItems = scannedLabelCodeList.map { entry ->
                val (barcode, barcodeFormat) = entry
                ScanLabelCode(
                    eventTimestamp = pickupTimestampSec,
                    labelCode = barcode,
                    labelCodeType = barcodeFormat,
                    lat = curLocation?.latitude,
                    lng = curLocation?.longitude,
                    scanType = scanType.orEmpty(),
                    scannedAt = scannedOnDate,
                    workflowId = workflowGuid,
                    actionName = actionTitle,
                    actionUuid = actionUuid
                )
            }

            val request = ScanLabelCodeRequest(
                labelCodes = scanLabelItems,
                routeDestinationId = selectedAddress?.addressID,
                routeId = DataProvider.getInstance().currentRoute.routeId
            )

            WHApiClient.instance.scanLabelCodes(request)
                .enqueue(
                    object : Callback<AddBarcodeStatus> {

                        override fun onResponse(
                            call: Call<AddBarcodeStatus>,
                            response: Response<AddBarcodeStatus>
                        ) {
                            dismissProgress()
                            if (response.body()?.status != true) {
                                AppLogger.tag(TAG).e("scanLabelCodes error response code: ${response.code()}")
                                showToast("Label codes were not saved (${response.code()})")
                                return
                            }
                            showToast(context?.getString(R.string.pickup_barcode_added_successfully).orEmpty())
                            // Set fragment result when button pressed
                            setFragmentResult(
                                BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
                                bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
                            )
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.onBackPressed()
                        }

                        override fun onFailure(call: Call<AddBarcodeStatus>, t: Throwable) {
                            dismissProgress()
                        }
                    }
                )
        } else {
            scannedLabelCodeList.forEach { entry ->
                val (barcode, barcodeFormat) = entry
                val pickupBarcodeItem = PickupBarcodeItem(
                    barcode,
                    curLocation?.latitude,
                    curLocation?.longitude,
                    selectedAddress?.orderUuid,
                    selectedAddress?.addressID,
                    DataProvider.getInstance().currentRoute.routeId,
                    scanType,
                    scannedOnDate,
                    pickupTimestampSec,
                    utcScannedOnDate,
                    barcodeFormat,
                    workflowGuid,
                    actionTitle,
                    actionUuid
                )

                DBAdapter
                    .getInstance(context)
                    .savePikcupBarcode(pickupBarcodeItem)
            }
            dismissProgress()
            showToast(getString(R.string.pickup_barcode_added_successfully))
            // Set fragment result when button pressed
            setFragmentResult(
                BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
                bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
            )
            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }
    }

    /**
     * Stops the preview and matches the barcode in lower case against the route maps. On the
     * loading side it marks new codes as loaded; on the unloading side it accepts codes of the
     * selected stop and turns others into warnings or the wrong-item screen. Without a loaded map
     * it only restarts the scanner.
     */
    private fun handleBarcodeFound(scannedBarcode: String, isManualInput: Boolean = false) {
        val extractedBarcode = TextUtil.extractBarcodeFromScannedValue(scannedBarcode)

        codeScanner.stopPreview()

        if (isBarcodeMapLoaded) {
            AppLogger.tag(TAG).d("Loading operation")
            for (s in barcodeMap!!.keys) {
                AppLogger.tag(TAG)
                    .d("loadCode Barcode map item: $s, address:${barcodeMap!![s]}")
            }
            for (s in loadedBarcodeMap!!.keys) {
                AppLogger.tag(TAG)
                    .d("loadedBarcodeMap Barcode map item: $s, address:${loadedBarcodeMap!![s]}")
            }
            // Lower-cased copies are rebuilt on each scan. Example: barcodeMap {"AB12": 42}
            // becomes {"ab12": 42}, so a scan of Ab12 finds address 42.
            val barcodeMapLC: Map<String, Long> = barcodeMap!!.mapKeys { it.key.lowercase(Locale.ROOT) }
            val alternativeBarcodeMapLC: Map<String, Long> =
                alternativeBarcodeMap!!.mapKeys { it.key.lowercase(Locale.ROOT) }
            val barcode = extractedBarcode.lowercase(Locale.ROOT)

            if (isLoadingScanner) {
                // On the loading side only primary barcodes are loaded; codes missing from
                // barcodeMap just restart the scanner.
                if (barcodeMapLC.containsKey(barcode)) {
                    val foundAddressID = barcodeMapLC[barcode]
                    AppLogger.tag(TAG).d("loadCode foundAddressID: $foundAddressID")

                    // An ID of zero or less is treated the same as a missing barcode.
                    if ((foundAddressID == null) || (foundAddressID <= 0)) {
                        AppLogger.tag(TAG).d("Barcode map not contains this barcode: $extractedBarcode")
                        handleLoadingBarcodeNotFoundEvent()
                        dismissProgress()
                    } else {
                        // A code that is already loaded shows the not-found state instead of being
                        // counted twice.
                        val loadedBarcodeMapLC = loadedBarcodeMap!!.mapKeys { it.key.lowercase(Locale.getDefault()) }
                        if (loadedBarcodeMapLC.containsKey(barcode)) {
                            AppLogger.tag(TAG).d("Loaded address was null.")
                            handleLoadingBarcodeNotFoundEvent()
                            dismissProgress()
                        } else {
                            AppLogger.tag(TAG)
                                .d("loadedBarcodeMap not contains barcode: $extractedBarcode, could be loaded.")
                            SoundUtils.playBeepSound()
                            // The code is marked loaded before the custom data is saved, so a fast
                            // repeat scan already sees it as loaded; the key keeps its original
                            // case and later lookups lower-case it.
                            loadedBarcodeMap!![extractedBarcode] = foundAddressID
                            AppLogger.tag(TAG)
                                .d("loadedBarcodeMap!![barcode] = foundAddressID")
                            saveAddressOrderCustomDataAsync(foundAddressID, isManualInput, null)
                            AppLogger.tag(TAG).d("Barcode $extractedBarcode loaded successfully")
                            resumeScanner()
                        }
                    }
                } else {
                    resumeScanner()
                }
            } else {
                AppLogger.tag(TAG).d("Unloading operation")

                unloadedBarcodeMap = HashMap()

                val alternativeBarcodeMapAddressID = alternativeBarcodeMapLC[barcode]
                val barcodeMapAddressID = barcodeMapLC[barcode]

                // Found when the primary map gives a positive ID, or else when the alternative map
                // does.
                val isBarcodeFound = if (barcodeMapAddressID != null && barcodeMapAddressID > 0) {
                    true
                } else alternativeBarcodeMapAddressID != null && alternativeBarcodeMapAddressID > 0

                if (isBarcodeFound) {
                    // The code belongs to the current stop if either map's ID matches the selected
                    // address.
                    if ((selectedAddress?.addressID == alternativeBarcodeMapAddressID) ||
                        (selectedAddress?.addressID == barcodeMapAddressID)
                    ) {
                        AppLogger.tag(TAG).d("Barcode found at the current stop.")

                        // Load status 2: the stop was already unloaded
                        if ((selectedAddress?.loadStatus == 2) ||
                            unloadedBarcodeMap?.containsKey(barcode) == true
                        ) {
                            // Within 3000 ms of the previous handled scan the reader is resumed
                            // without the warning dialog, so a double scan does not alert twice.
                            if (wasBarcodeSuccessfullyScannedRecently(extractedBarcode)) {
                                AppLogger.tag(TAG)
                                    .d("Barcode $extractedBarcode was unloaded recently. No warning shown.")
                                RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner)
                                dismissProgress()
                            } else {
                                SoundUtils.playWarningSound()
                                RouteBarcodeScannerManager.showWarningAlertDialog(
                                    codeScanner,
                                    activity,
                                    TextUtil.fromHtml(
                                        getString(
                                            R.string.barcode_already_loaded_message,
                                            extractedBarcode
                                        )
                                    )
                                )
                                AppLogger.tag(TAG).d("Barcode already scanned.")
                                dismissProgress()
                            }
                        } else {
                            SoundUtils.playBeepSound()

                            // Marks the unload as a primary-code unload; onWrongItemUnloadClick
                            // writes Yes under the same key for additional codes.
                            val customData: MutableMap<String, String> = HashMap()
                            customData["Additional Code Scanned"] = "No"
                            saveAddressOrderCustomDataAsync(
                                selectedAddress!!.addressID,
                                false,
                                customData
                            )

                            unloadedBarcodeMap!![barcode] = selectedAddress!!.addressID
                            AppLogger.tag(TAG).d("Barcode unloaded successfully.")

                            RouteBarcodeScannerManager.showSuccessfullLoadUnloadToast(
                                codeScanner,
                                activity,
                                getString(R.string.unload_successfull_message)
                            )
                            successfulScanTimestampMap!![extractedBarcode] = System.currentTimeMillis()
                            // For an alternative barcode the primary barcode with the same address
                            // ID is also marked unloaded. A note is added to the stop, and the
                            // wrong-item screen opens in alternative mode; the method returns here
                            // instead of finishing the activity.
                            if (alternativeBarcodeMapAddressID != null && alternativeBarcodeMapAddressID > 0) {
                                val altb =
                                    barcodeMapLC.filter { it.value == alternativeBarcodeMapAddressID }
                                        .map { it.key }.first()
                                unloadedBarcodeMap!![altb.lowercase(Locale.ROOT)] =
                                    selectedAddress!!.addressID
                                sendAdditionalNote(
                                    BarcodeNoteHelper.createNoteObservableForAddress(
                                        dbAdapter = DBAdapter.getInstance(requireContext()),
                                        address = selectedAddress!!,
                                        content = String.format(
                                            BarcodeNoteHelper.ALTERNATIVE_BARCODE_CONTENT,
                                            extractedBarcode
                                        ),
                                        prefix = BarcodeNoteHelper.ALTERNATIVE_PREFIX + extractedBarcode
                                    ).singleOrError()
                                )
                                hideBarcodeInputView()
                                openUnloadingScannerWrongItemFragment(
                                    true,
                                    extractedBarcode,
                                    selectedAddress!!.name,
                                    true,
                                    null
                                )
                                return
                            }
                            // A primary-code unload at the right stop closes the scanner with
                            // RESULT_OK.
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.onBackPressed()
                        }
                    } else {
                        // The code belongs to a different stop. If it was already recorded as an
                        // additional code here, a warning appears; otherwise a wrong-item note is
                        // added and the screen shows the destination that owns the code.
                        AppLogger.tag(TAG).d("Barcode found at another stop.")
                        if (selectedAddress!!.isAdditionalBarcodeAlreadyScanned(extractedBarcode) ||
                            unloadedBarcodeMap!!.containsKey(extractedBarcode.lowercase(Locale.getDefault()))
                        ) {
                            if (wasBarcodeSuccessfullyScannedRecently(extractedBarcode)) {
                                AppLogger.tag(TAG)
                                    .d("Barcode $extractedBarcode was unloaded recently. No warning shown.")
                                RouteBarcodeScannerManager.resumeBarcodeReader(codeScanner)
                                dismissProgress()
                            } else {
                                SoundUtils.playWarningSound()
                                RouteBarcodeScannerManager.showWarningAlertDialog(
                                    codeScanner,
                                    activity,
                                    TextUtil.fromHtml(
                                        getString(
                                            R.string.barcode_already_loaded_message,
                                            extractedBarcode
                                        )
                                    )
                                )
                                AppLogger.tag(TAG).d("Barcode already scanned.")
                                dismissProgress()
                            }
                        } else {
                            SoundUtils.playWarningSound()
                            dismissProgress()
                            val itemDestinationName = DBAdapter
                                .getInstance(context)
                                .getDestinationNameById(barcodeMapAddressID.toString())
                            sendAdditionalNote(
                                BarcodeNoteHelper.createNoteObservableForAddress(
                                    dbAdapter = DBAdapter.getInstance(requireContext()),
                                    address = selectedAddress!!,
                                    content = String.format(
                                        BarcodeNoteHelper.WRONG_BARCODE_CONTENT,
                                        extractedBarcode
                                    ),
                                    prefix = BarcodeNoteHelper.WRONG_PREFIX + extractedBarcode
                                ).singleOrError()
                            )

                            hideBarcodeInputView()

                            openUnloadingScannerWrongItemFragment(
                                true,
                                extractedBarcode,
                                selectedAddress!!.name,
                                false,
                                itemDestinationName
                            )

                            SoundUtils.playWarningSound()
                        }
                    }
                } else {
                    // The code is in neither map: a code already recorded as additional gets the
                    // warning dialog, and anything else opens the wrong-item screen as not
                    // belonging to this route.
                    if (selectedAddress!!.isAdditionalBarcodeAlreadyScanned(extractedBarcode) ||
                        unloadedBarcodeMap!!.containsKey(extractedBarcode.lowercase(Locale.ROOT))
                    ) {
                        SoundUtils.playWarningSound()
                        RouteBarcodeScannerManager.showWarningAlertDialog(
                            codeScanner,
                            activity,
                            TextUtil.fromHtml(
                                getString(
                                    R.string.barcode_already_loaded_message,
                                    extractedBarcode
                                )
                            )
                        )

                        AppLogger.tag(TAG).d("Barcode already scanned.")
                        dismissProgress()
                    } else {
                        SoundUtils.playWarningSound()
                        dismissProgress()
                        hideBarcodeInputView()
                        openUnloadingScannerWrongItemFragment(
                            false,
                            extractedBarcode,
                            selectedAddress!!.name,
                            false,
                            null
                        )
                        AppLogger.tag(TAG).d("Barcode not found in the selected route.")
                    }
                }
            }
        } else {
            resumeScanner()
            AppLogger.tag(TAG).d("Barcode map not yet loaded")
            dismissProgress()
        }
    }

    /**
     * Saves the order and address custom data for a loaded or unloaded stop. Both saves run
     * synchronously before the zip, so the zip of two ready signals only moves the scanner resume
     * and dismissal to the main thread.
     */
    private fun saveAddressOrderCustomDataAsync(
        foundAddressID: Long,
        isManualInput: Boolean = false,
        customDataToBeAdded: Map<String, String>? = null
    ) {
        activity?.runOnUiThread {
            showProgress()
        }

        // The order prefix is loaded_without_scan for typed loads, loaded for scanned loads and
        // unloaded on the unloading side; saveCustomData picks the matching key prefix with a
        // trailing underscore.
        saveOrderCustomData(
            foundAddressID,
            if (isLoadingScanner) {
                if (isManualInput) "loaded_without_scan" else "loaded"
            } else {
                "unloaded"
            }
        )
        val orderCustomDataSaved = Observable.just(Unit)

        saveCustomData(
            foundAddressID,
            Formatters.getFormattedCurrentTimeISOStandard(),
            customDataToBeAdded,
            isManualInput
        )
        val addressCustomDataSaved = Observable.just(Unit)

        // Shown while the saves complete and hidden again in the success callback.
        binding?.scannerProgressView?.visibility = View.VISIBLE

        compositeDisposable?.add(
            Observable.zip(addressCustomDataSaved, orderCustomDataSaved) { _, _ -> true }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AppLogger.tag(TAG).d("##!## Address and order custom data saved")
                        binding?.scannerProgressView?.visibility = View.GONE
                        resumeScanner()
                        dismissProgress()
                    },
                    {
                        AppLogger.tag(TAG).e(it, "Error has been occurred while trying to save custom data.")
                        resumeScanner()
                        dismissProgress()
                    }
                )
        )
    }

    /**
     * Merges scan data into the stop's custom fields JSON and sends it: online as an edit request
     * with this fragment registered for the reply, offline into the local queue with an immediate
     * send job. Example with prefix loaded_: loaded_on_date, loaded_on_utc, loaded_lat and
     * loaded_lng are added, plus any extra entries.
     */
    private fun saveCustomData(
        foundAddressID: Long,
        loadedAt: String,
        customDataToBeAdded: Map<String, String>? = null,
        isManualInput: Boolean = false
    ) {
        val dbAdapter = DBAdapter.getInstance(requireContext())

        val currentRoute = DataProvider.getInstance().currentRoute
        val address =
            dbAdapter.getAddressByID(currentRoute.routeId, foundAddressID, null)

        // Assigned before the try, so an error reply to work 49 can queue this same request.
        editCustomDataRequestData = EditCustomDataRequestData().apply {
            destinationId = foundAddressID
            routeId = DataProvider.getInstance().currentRoute.routeId
            destinationName = address.name
            routeName = DataProvider.getInstance().currentRouteName
        }
        try {
            val addressCustomFieldsJSON = JSONObject(address.customFields)
            // All three spellings are checked, so an existing barcode field in any of those cases
            // is not added a second time.
            if (!addressCustomFieldsJSON.has("barcode") &&
                !addressCustomFieldsJSON.has("Barcode") &&
                !addressCustomFieldsJSON.has("BARCODE")
            ) {
                addressCustomFieldsJSON.put("Barcode", lastBarcode)
            }
            val prefix = if (isLoadingScanner) {
                if (isManualInput) {
                    "loaded_without_scan_"
                } else {
                    "loaded_"
                }
            } else {
                "unloaded_"
            }

            addressCustomFieldsJSON.put("${prefix}on_date", loadedAt)

            addressCustomFieldsJSON.put(
                "${prefix}on_utc",
                TimeUtil.getCurrentTimeInSeconds()
            )
            val curLocation = VLLocationManager.getInstance().curLocation
            if (curLocation != null) {
                addressCustomFieldsJSON.put("${prefix}lat", curLocation.latitude.toString())
                addressCustomFieldsJSON.put("${prefix}lng", curLocation.longitude.toString())
            }

            if (customDataToBeAdded != null) {
                for (key in customDataToBeAdded.keys) {
                    addressCustomFieldsJSON.put(key, customDataToBeAdded[key])
                }
            }

            val editedCustomFields = addressCustomFieldsJSON.toString()
            editCustomDataRequestData.customDataJson = editedCustomFields
            // The in-memory route is updated before sending, so the app shows the new fields
            // whether or not the request succeeds.
            DataProvider.getInstance().updateCustomDataForAddress(foundAddressID, editedCustomFields)

            if (!InternetUtils.isOnline()) {
                DBAdapter.getInstance(requireContext())
                    .saveTemporaryCustomData(editCustomDataRequestData)
                JobManager.startSendCustomDataJobService(0L)
            } else {
                val editCustomDataRequest = Request.EDIT_CUSTOM_DATA(editCustomDataRequestData)
                mParentActivity.registerFragmentObserver(this)
                RequestHandler.sendRequestAsync(editCustomDataRequest)
            }
            address.customFields = editedCustomFields
        } catch (e: JSONException) {
            AppLogger.w(TAG, e)
        }
    }

    /**
     * Builds and sends an order update for a stop that has an order UUID; stops without an address
     * or UUID are skipped. The base JSON is the custom data from the last order-selection lookup
     * when present, otherwise the stop's own fields.
     */
    private fun saveOrderCustomData(foundAddressID: Long, customKeyPrefix: String) {
        val dbAdapter = DBAdapter.getInstance(requireContext())

        val currentRoute = DataProvider.getInstance().currentRoute
        val address =
            dbAdapter.getAddressByID(currentRoute.routeId, foundAddressID, null)

        if (!(address == null || address.orderUuid == null || address.orderUuid.isEmpty())) {
            val orderUuid = address.orderUuid
            editOrderRequestResponseData = address.toOrderRequestData().apply {
                this.orderUuid = orderUuid
                saveDataTimestamp = TimeUtil.getCurrentTimeInSeconds()
                // Example: prefix loaded sets the status to Loaded (3); loaded_without_scan and
                // unloaded leave the status that toOrderRequestData produced.
                if (customKeyPrefix == "loaded") {
                    lastStatus = LastStatus.Loaded.statusIndex
                }
            }

            try {
                val addressCustomFieldsJSON = JSONObject(
                    (requireActivity() as LoadingScanActivity)
                        .lastScannedOrderPackageInfo?.customData
                        ?: address.customFields
                )
                for (entry in getCustomDataMapByPrefix(customKeyPrefix).entries) {
                    addressCustomFieldsJSON.put(entry.key, entry.value)
                }

                editOrderRequestResponseData.updateCustomDataMap(
                    addressCustomFieldsJSON.toString()
                )

                // Offline, the current location is added and the update is queued with an
                // immediate job before work 99 is still handed to the activity below.
                if (!InternetUtils.isOnline()) {
                    val curLocation = VLLocationManager.getInstance().curLocation
                    if (curLocation != null) {
                        editOrderRequestResponseData.latitude = curLocation.latitude
                        editOrderRequestResponseData.longitude = curLocation.longitude
                        editOrderRequestResponseData.addressGeo =
                            AddressGeo(curLocation.latitude, curLocation.longitude)
                    }
                    DBAdapter
                        .getInstance(requireContext())
                        .savePendingOrderRequest(editOrderRequestResponseData, true)

                    JobManager.startUpdateOrderJobService(0L)
                }

                (requireActivity() as LoadingScanActivity).doWork(
                    99,
                    editOrderRequestResponseData,
                    false
                )
            } catch (e: JSONException) {
                AppLogger.tag(TAG).e(e, "doInBackground: ")
            }
        }
    }

    /**
     * Saves one pickup barcode. Online with a location fix it posts it with status picked_up;
     * otherwise it stores it locally through SaveBarcode. Online without a location fix falls into
     * the else branch and, because curLocation is null, ends in the location-unavailable path.
     */
    private fun savePickupBarcode(barcode: String) {
        activity?.runOnUiThread {
            showProgress()
        }

        val curLocation = VLLocationManager.getInstance().curLocation

        if (InternetUtils.isOnline() && curLocation != null) {
            val barcodeList: MutableList<Barcode> = ArrayList()
            val barcodeItem = Barcode(
                barcode,
                curLocation.latitude,
                curLocation.longitude,
                "picked_up",
                Formatters.getFormattedDayAndTime(AccountUtils.getCurrentServerTimeInSeconds()),
                AccountUtils.getCurrentServerTimeInSeconds(),
                TimeUtil.getCurrentTimeInSeconds()
            )
            barcodeList.add(barcodeItem)
            val addBarcodeRequestBody = AddBarcodeRequestBody(
                barcodes = barcodeList,
                route_destination_id = selectedAddress!!.addressID,
                route_id = DataProvider.getInstance().currentRoute.routeId
            )

            WHApiClient.instance.addBarcode(addBarcodeRequestBody)
                .enqueue(
                    object : Callback<AddBarcodeStatus> {
                        override fun onResponse(
                            call: Call<AddBarcodeStatus>,
                            response: Response<AddBarcodeStatus>
                        ) {
                            dismissProgress()
                            showToast(context?.getString(R.string.pickup_barcode_added_successfully).orEmpty())
                            resumeScanner()
                        }

                        override fun onFailure(call: Call<AddBarcodeStatus>, t: Throwable) {
                            AppLogger.tag(TAG).e(t, "addBarcode onFailure")
                            // Removing the key lets the same code be scanned again after a failed
                            // upload.
                            pickupBarcodeMap?.remove(barcode.lowercase(Locale.getDefault()))
                            showToast("Barcode was not saved, please scan again")
                            dismissProgress()
                        }
                    }
                )
        } else {
            if ((pickupBarcodeMap != null) && (curLocation != null)) {
                val currentRoute = DBAdapter.getInstance(context).currentRoute
                // The lookup key exists because handleScanResult stored it before calling this
                // method whenever selectedAddress is set.
                val address = currentRoute.findAddressByAddressID(
                    pickupBarcodeMap!!.getValue(barcode.lowercase(Locale.getDefault()))
                )
                val item = PickupBarcodeItem(
                    barcode,
                    curLocation.latitude,
                    curLocation.longitude,
                    address.orderUuid,
                    address.addressID,
                    currentRoute.routeId,
                    "picked_up",
                    Formatters.getFormattedDayAndTime(
                        AccountUtils.getCurrentServerTimeInSeconds()
                    ),
                    AccountUtils.getCurrentServerTimeInSeconds(),
                    TimeUtil.getCurrentTimeInSeconds()
                )
                // Once the row is written, the callback shows success, restarts the scanner,
                // dismisses progress and schedules an alarm.
                SaveBarcode(
                    postCallback = {
                        showToast(getString(R.string.pickup_barcode_added_successfully))
                        resumeScanner()
                        dismissProgress()
                        AlarmReceiver.setAlarm(100L, 9)
                    },
                    dbAdapter = DBAdapter.getInstance(context),
                    saveBarcodeItem = item
                ).execute()
            } else {
                activity?.runOnUiThread {
                    pickupBarcodeMap?.remove(barcode.lowercase(Locale.getDefault()))
                    showToast("Location unavailable, barcode not saved")
                    dismissProgress()
                    resumeScanner()
                }
            }
        }
    }

    /**
     * Writes a pickup row in the background unless a picked_up row with the same barcode and
     * destination already exists. When isBarcodeServerLoaded is true it passes 1, the value of
     * IS_SERVER_LOADED.
     */
    class SaveBarcode constructor(
        val dbAdapter: DBAdapter,
        val saveBarcodeItem: PickupBarcodeItem,
        val isBarcodeServerLoaded: Boolean = false,
        val postCallback: () -> Unit
    ) : AsyncTask<Any?, Any?, Any?>() {
        override fun doInBackground(vararg params: Any?) {
            val dbPickups = dbAdapter.getBarcodesByScanType("picked_up")
            val existingPickups = dbPickups.filter {
                it.barcode == saveBarcodeItem.barcode &&
                    it.route_destination_id == saveBarcodeItem.route_destination_id
            }
            if (existingPickups.size > 0) {
                return
            }

            if (isBarcodeServerLoaded) {
                dbAdapter.savePikcupBarcode(saveBarcodeItem, 1)
            } else {
                dbAdapter.savePikcupBarcode(saveBarcodeItem)
            }
        }

        /**
         * Runs the callback on the main thread after the background work, including when a
         * duplicate was skipped. Exceptions, such as getString failing after the fragment has
         * detached, are logged instead of crashing.
         */
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)
            try {
                postCallback.invoke()
            } catch (e: Exception) {
                AppLogger.tag(TAG)
                    .w("Save pickup exception ${e.message}")
            }
        }
    }

    /**
     * Fetches one route by ID for today and tomorrow and keeps addresses whose lower-cased custom
     * fields contain "barcode":"<lastBarcode>". Example: {"Barcode":"AB12"} becomes
     * {"barcode":"ab12"}, which matches a scan of AB12. The first match goes to onFounded;
     * otherwise onNotFounded is called.
     */
    fun searchAddressIdByBarcode(routeId: String, callback: OnAddressFoundedCallback) {
        GeneralRouteApiClient.instance
            .searchRouteByBarcode(
                routeId,
                lastBarcode,
                Formatters.getFormattedToday(),
                Formatters.getFormattedTomorrow(),
                true
            )
            .enqueue(
                object : Callback<RouteData> {
                    override fun onResponse(call: Call<RouteData>, response: Response<RouteData>) {
                        dismissProgress()
                        AppLogger.tag(TAG).d("Search Second: " + response.body().toString())
                        if (response.body() != null) {
                            AppLogger.tag(TAG)
                                .d("searchOtherRoutes, searchRouteByBarcode onResponse: " + response.body().toString())
                            val addresses = response.body()!!.addresses
                            val addressList = ArrayList<Address>()
                            for (i in addresses) {
                                val menuCustomFields = i.customFields
                                if (menuCustomFields.lowercase(Locale.getDefault()).contains(
                                        "\"barcode\":\"" + lastBarcode.lowercase(Locale.getDefault()) + "\""
                                    )
                                ) {
                                    addressList.add(i)
                                }
                            }

                            if (addressList.isNotEmpty()) {
                                AppLogger.tag(TAG)
                                    .d("movedAddressId: " + addressList.first().addressID)
                                callback.onFounded(addressList.first())
                            } else {
                                callback.onNotFounded()
                                AppLogger.tag(TAG).d("searchOtherRoutes, address not found")
                            }
                        } else {
                            callback.onNotFounded()
                            AppLogger.tag(TAG).d("searchOtherRoutes, response.body() null")
                        }
                    }

                    override fun onFailure(call: Call<RouteData>, t: Throwable) {
                        callback.onNotFounded()
                        dismissProgress()
                        AppLogger.tag(TAG)
                            .e("searchOtherRoutes, searchRouteByBarcode onFailure: $t")
                    }
                }
            )
    }

    interface OnAddressFoundedCallback {
        fun onFounded(address: Address)
        fun onNotFounded()
    }

    /**
     * Order status indexes sent in order updates; saveOrderCustomData references only Loaded.
     */
    enum class LastStatus(val index: Int) {
        InboundScan(1),
        SortedbyTerritory(2),
        Loaded(3),
        Missing(4),
        Damaged(5),
        ManuallyLoaded(6),
        SortedByRoute(9),
        Done(13),
        Scheduled(15),
        Accepted(19);

        val statusIndex: Int
            get() = index
    }

    /**
     * Asks the server to insert the order at its optimal position. Example body:
     * {"addresses":[{"order_uuid":"<id>"}],"insert_into":"optimal","optimal_position":true}. A 400
     * response shows the first server error; any other response reloads the route, which repeats
     * the barcode search.
     */
    private fun insertOrderToRoute(orderUuid: String) {
        showProgress()
        val routeId = DataProvider.getInstance().currentRoute.routeId
        val orderObject = JSONObject()
            .put("order_uuid", orderUuid)

        val addressArray = JSONArray().put(orderObject)
        val moveStopRequestBody = JSONObject()
            .put("addresses", addressArray)
            .put("insert_into", "optimal")
            .put("optimal_position", true).toString()

        AppLogger.tag(TAG).d("insertOrderToRoute, request: $moveStopRequestBody")

        GeneralRouteApiClient.instance
            .insertOrder(
                routeId,
                moveStopRequestBody.toRequestBody()
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 400) {
                        AppLogger.tag(TAG)
                            .d("insertOrderToRoute error response.body: ${response.errorBody()}")
                        try {
                            val errorBodyString = response.errorBody()?.string()
                            context?.let { context ->
                                Toast.makeText(
                                    context,
                                    JSONObject(errorBodyString).getJSONArray("errors").get(0).toString(),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            AppLogger.tag(TAG).e(e, "insertOrderToRoute error body could not be read")
                            showToast("Order was not added to the route (${response.code()})")
                        }
                        dismissProgress()
                        return
                    }

                    AppLogger.tag(TAG)
                        .d("insertOrderToRoute response.body: ${response.body()}")

                    reloadRouteState()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dismissProgress()
                    AppLogger.tag(TAG)
                        .d("insertOrderToRoute onFailure: $t")
                }
            })
    }

    /**
     * Moves the stop into the given route at its optimal position. Both IDs are required, and the
     * force-unwraps throw on null; any response reloads the route.
     */
    private fun moveStopFromAnotherRoute(movedAddressId: String?, routeId: String?) {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("route_destination_ids", movedAddressId!!)
            .addFormDataPart("to_route_id", routeId!!)
            .addFormDataPart("optimal_position", "1")
            .build()

        GeneralRouteApiClient
            .instance
            .moveStop(body)
            .enqueue(
                object : Callback<MoveStopStatus> {
                    override fun onResponse(
                        call: Call<MoveStopStatus>,
                        response: Response<MoveStopStatus>
                    ) {
                        AppLogger.tag(TAG).d("moveStopToAnotherRoute onResponse: $response")
                        AppLogger.tag(TAG)
                            .d("moveStopToAnotherRoute onResponse: " + response.body().toString())
                        reloadRouteState()
                    }

                    override fun onFailure(call: Call<MoveStopStatus>, t: Throwable) {
                        dismissProgress()
                        AppLogger.tag(TAG)
                            .d("moveStopToAnotherRoute onFailure: $t")
                    }
                }
            )
    }

    /**
     * Registers for responses and requests the route again as work 13, so onOkResponseResult
     * passes the result to handleRouteInfoResponse.
     */
    private fun reloadRouteState() {
        mParentActivity.registerFragmentObserver(this)

        AppLogger.tag(TAG).d("reloadRouteState")

        showProgress()

        val currentRoute = DataProvider.getInstance().currentRoute
        val getRouteByIdRequestData = GetRouteByIdRequestData().apply {
            routeID = currentRoute.routeId
            travelMode = RMConstants.convertTravelMode(currentRoute.travelMode)
        }

        mParentActivity.doWork(13, getRouteByIdRequestData, false)
    }

    /**
     * Stores the reloaded route in the database and in DataProvider and replaces barcodeMap and
     * alternativeBarcodeMap in the background. Afterwards it searches lastSearchBarcode again, so
     * the newly added stop or order can now be found.
     */
    private fun handleRouteInfoResponse(data: FindRouteByIdResponseData) {
        object : AsyncTask<Void, Void, Boolean>() {
            override fun onPostExecute(status: Boolean) {
                AppLogger.tag(TAG).d("WORK_GET_ROUTE_INFO finished")
                searchBarcode(lastSearchBarcode, false)

                setupLoadingProgressView()
            }

            override fun doInBackground(vararg params: Void?): Boolean {
                activity?.runOnUiThread {
                    showProgress()
                }
                val currentRoute = DataProvider.getInstance().currentRoute
                val route = data.route
                // The optimization flag and problem ID are carried over from the route being
                // replaced.
                route.setOptimization(currentRoute.isOptimized)
                route.problemID = currentRoute.problemID

                val tableId = DBAdapter.getInstance(activity).addOrUpdateRoute(route)
                route.tableId = tableId

                DBAdapter.getInstance(activity).addPointsWithTransactions(route)

                route.tableId = tableId
                DataProvider.getInstance().currentRoute = route
                AppLogger.tag(TAG).d("barcodeCustomDataMap TEST: " + route.barcodeCustomDataMap)
                barcodeMap = route.barcodeCustomDataMap
                alternativeBarcodeMap = route.alternativeBarcodeCustomDataMap

                return true
            }
        }.execute()
    }

    /**
     * Clears the shown barcode and lastBarcode and returns the status view to the scan state.
     */
    fun reloadScanner() {
        binding?.apply {
            root.findViewById<TextView>(R.id.searchBarcodeInput)!!.text = ""
            lastBarcode = ""
            barcodeStatusView.setState(LoadingStatus.SCAN)
            root.findViewById<View>(R.id.searchBarcodeLayout)!!
                .visibility = View.GONE
        }
    }

    /**
     * Sends the barcode to the optimization problem in grab-and-go mode. A repeat within 3000 ms
     * only restarts the scanner; otherwise the first returned address is shown with a beep, and no
     * address or an error shows the not-found state with a warning.
     */
    private fun sendTrackingNumberToOptimization(scannedBarcode: String) {
        if (wasBarcodeSuccessfullyScannedRecently(scannedBarcode)) {
            AppLogger.d("sendTrackingNumberToOptimization: Barcode scanned recently")
            resumeScanner()
            return
        } else {
            // No problem ID ends the call here without a request.
            val problemID = DataProvider.getInstance().currentRoute?.problemID ?: return
            binding?.let { databinding ->
                showProgress()
                successfulScanTimestampMap!![scannedBarcode] = System.currentTimeMillis()
                compositeDisposable?.add(
                    optimizationRepository
                        .addScannedAddressToOptimization(problemID, scannedBarcode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                AppLogger.tag(TAG).d("sendTrackingNumberToOptimization: $it")
                                val address = it.addresses?.firstOrNull()
                                address?.let {
                                    databinding.barcodeStatusView.setShowAddressInfoStateForGrabAndGo(address)
                                    SoundUtils.playBeepSound()
                                } ?: run {
                                    databinding.barcodeStatusView.setNotFoundStateForGrabAndGo()
                                    SoundUtils.playWarningSound()
                                }
                                setupLoadingProgressView()
                                dismissProgress()
                                resumeScanner()
                            },
                            {
                                AppLogger.tag(TAG)
                                    .e("sendTrackingNumberToOptimization: $it")
                                databinding.barcodeStatusView.setNotFoundStateForGrabAndGo()
                                SoundUtils.playWarningSound()
                                dismissProgress()
                                resumeScanner()
                            }
                        )
                )
            }
        }
    }

    /**
     * Adds the input screen on top rather than replacing this fragment, so the scanner stays
     * alive. The onCreate listener for MANUAL_BARCODE_INPUT_RESULT_REQUEST_KEY handles a barcode
     * sent back under BARCODE_KEY.
     */
    private fun openManualBarcodeInputFragment() {
        stopScanner()
        requireActivity().supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                ManualBarcodeInputFragment()
            )
            .addToBackStack(ManualBarcodeInputFragment.TAG)
            .commit()
    }

    /**
     * Stops the camera and adds the not-scanned list on top, with back returning to this scanner.
     */
    private fun navigateToNotScannedItemsScreen() {
        stopScanner()
        requireActivity().supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                NotScannedItemsFragment()
            )
            .addToBackStack(NotScannedItemsFragment.TAG)
            .commit()
    }

    /**
     * Stops the preview and hides the camera view; resumeScanner reverses both.
     */
    private fun stopScanner() {
        codeScanner.stopPreview()
        binding?.scannerView?.visibility = View.GONE
    }

    /**
     * Looks for the barcode on other routes dated from yesterday to tomorrow, then checks each
     * route for a matching address. A match shows the wrong-route state with a button that opens
     * the move dialog. Only offered online.
     */
    private fun searchOtherRoutes() {
        if (InternetUtils.isOnline()) {
            showProgress()
            GeneralRouteApiClient
                .instance
                .searchRouteIdByBarcode(
                    lastBarcode,
                    Formatters.getFormattedDaysAgo(1),
                    Formatters.getFormattedTomorrow()
                )
                ?.enqueue(
                    object : Callback<List<RouteData>> {
                        override fun onResponse(
                            call: Call<List<RouteData>>,
                            response: Response<List<RouteData>>
                        ) {
                            binding?.apply {
                                AppLogger.tag(TAG).d("Search First: %s", response.body())

                                if ((response.body() != null) && response.body()!!.isNotEmpty()) {
                                    val routesList = response.body()!!
                                    AppLogger.tag(TAG)
                                        .d("searchOtherRoutes, size: " + routesList.size)
                                    AppLogger.tag(
                                            TAG
                                        )
                                        .d("searchOtherRoutes, routeInfo id: " + routesList[0].route_id)

                                    /**
                                     * Global cycle flag to prevent successive
                                     * [LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES] calls
                                     */
                                    var otherRoutesEmpty = false
                                    var addressFound = false

                                    for (item in routesList) {
                                        searchAddressIdByBarcode(
                                            item.route_id,
                                            object : OnAddressFoundedCallback {
                                                override fun onFounded(address: Address) {
                                                    addressFound = true
                                                    dismissProgress()
                                                    barcodeStatusView.setState(
                                                        LoadingStatus.WRONG_ROUTE
                                                    )
                                                    barcodeStatusView.findViewById<View>(
                                                        R.id.addToRouteFromAnotherButton
                                                    )!!
                                                        .setOnClickListener {
                                                            openAddRouteFromAnotherRouteConfirmationDialogFragment(
                                                                address.addressID.toString()
                                                            )
                                                        }
                                                }

                                                override fun onNotFounded() {
                                                    // Show the not-found state only once
                                                    if (!otherRoutesEmpty && !addressFound) {
                                                        otherRoutesEmpty = true
                                                        barcodeStatusView.setState(
                                                            LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES
                                                        )
                                                    }
                                                }
                                            }
                                        )
                                    }
                                } else {
                                    dismissProgress()
                                    barcodeStatusView
                                        .setState(LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES)
                                }
                            }
                        }

                        override fun onFailure(call: Call<List<RouteData>>, t: Throwable) {
                            dismissProgress()
                            AppLogger.tag(TAG)
                                .d("searchOtherRoutes, searchRouteIdByBarcode onFailure: $t")
                        }
                    }
                )
        } else {
            showToast(getString(R.string.no_connection_try_again))
        }
    }

    /**
     * Searches orders by the tracking number taken from lastBarcode. If any order matches, the
     * first one's UUID is offered for adding to the route; otherwise the not-found-in-orders state
     * is shown.
     */
    private fun searchOrders() {
        showProgress()
        GetOrdersRequestData(0, 1)
            .apply {
                setFilter(
                    GetOrdersRequestData.Filter(lastBarcode)
                )
            }

        /**
         * Search by tracking number
         */
        val request = OrderListRequest(
            filters = OrderListFilters(
                trackingId = TextUtil.extractBarcodeFromScannedValue(
                    lastBarcode
                )
            )
        )
        WHApiClient.instance
            .getOrders(
                body = request
            )
            .enqueue(
                object : Callback<OrderListResponse> {
                    override fun onResponse(
                        call: Call<OrderListResponse>,
                        response: Response<OrderListResponse>
                    ) {
                        val body = response.body()
                        if (body != null && body.data.isNotEmpty()) {
                            val orderUuid = body.data.first().orderUuid
                            // Ask user if they want to add order to this route
                            binding?.barcodeStatusView?.apply {
                                setState(LoadingStatus.NOT_IN_ROUTE_BUT_IN_ORDERS)
                                findViewById<View>(R.id.addToRouteFromOrdersButton)!!
                                    .setOnClickListener {
                                        AppLogger.d("searchOrder orderId: $orderUuid")
                                        openAddOrderConfirmationDialogFragment(orderUuid)
                                    }
                            }
                            dismissProgress()
                        } else {
                            binding?.barcodeStatusView?.setState(LoadingStatus.NOT_FOUND_IN_ORDERS)
                            dismissProgress()
                        }
                    }

                    override fun onFailure(call: Call<OrderListResponse>, t: Throwable) {
                        dismissProgress()
                        AppLogger.tag(TAG).d("searchOrder onFailure: $t")
                    }
                }
            )
    }

    /**
     * The ORDER_ID_KEY it carries is the same key the ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY listener
     * in onCreate reads before calling insertOrderToRoute.
     */
    private fun openAddOrderConfirmationDialogFragment(orderUuid: String) {
        ForceLoadActionDialog().apply {
            arguments = bundleOf(
                ForceLoadActionDialog.ACTION_KEY to ForceLoadActionDialog.ForceLoadAction.ADD_FROM_ORDERS,
                ORDER_ID_KEY to orderUuid
            )
        }.show(requireActivity().supportFragmentManager, ForceLoadActionDialog.TAG)
    }

    /**
     * The bottom container is visible only for loading without pickup. The progress view and
     * finish button are refreshed after each change to the maps.
     */
    private fun setupBottomContainer() {
        binding?.apply {
            if (scannerBottomContainer != null) {
                scannerBottomContainer?.visibility =
                    if (isLoadingScanner && !isPickup) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        setupLoadingProgressView()
        updateFinishScanButtonState()
    }

    private fun setupLoadingProgressView() {
        AppLogger.tag(TAG).d("setupLoadingProgressView")
        binding?.apply {
            scannerLoadingProgressView.updateViewChangesForGrabAndGo(
                isGrabAndGo = optimizationRepository.isGrabAndGoFlow()
            )
            // Receives the current loaded map, which can be null before loadBarcodeMap has run.
            scannerLoadingProgressView.bindValuesForLoadedStops(loadedBarcodeMap)
        }
    }

    /**
     * Restarts the scanner and shows the plain not-found state, or with the search feature enabled
     * the state that offers searching other routes and orders.
     */
    private fun handleLoadingBarcodeNotFoundEvent() {
        resumeScanner()
        if (!AccountUtils.isMarketPlaceFeatureEnabled("CF1A453F0237F524B5474D5D7DAA3C9B")) {
            AppLogger.tag(TAG).d("Barcode not found. Show popup for readonly user")
            binding?.barcodeStatusView?.setState(LoadingStatus.NOT_FOUND)
        } else {
            AppLogger.tag(TAG).d("Barcode not found. Add new destination?")

            binding?.barcodeStatusView?.apply {
                setState(LoadingStatus.NOT_FOUND_WITH_SEARCH)
            }
        }
    }

    /**
     * Counts stops whose loadStatus is not 0, depots included; updateFinishScanButtonState uses it
     * only when loadedBarcodeMap is null.
     */
    private fun getLoadedAddressesAmount(): Int {
        val addresses = DataProvider.getInstance().currentRoute.addresses
        AppLogger.tag(TAG).d("getLoadedAddressesAmount, all addresses: " + addresses.size)
        var loadedAddressAmount = 0
        for (i in addresses.indices) {
            if (addresses[i].loadStatus != 0) {
                loadedAddressAmount++
                AppLogger.tag(TAG)
                    .d(
                        "getLoadedAddressesAmount, counted addressID=" + addresses[i].addressID +
                            " isDepot=" + addresses[i].isDepot + " barcode=" + addresses[i].barcode
                    )
            }
        }
        AppLogger.tag(TAG).d("getLoadedAddressesAmount, loadedAddressAmount: $loadedAddressAmount")
        return loadedAddressAmount
    }

    /**
     * Counts stops with a non-blank barcode, the target that the loaded count is compared against.
     */
    private fun getTotalAddressWithBarcodeAmount(): Int {
        val addresses = DataProvider.getInstance().currentRoute.addresses
        var totalAddressWithBarcodeAmount = 0
        for (i in addresses.indices) {
            if (!addresses[i].barcode.isNullOrBlank()) {
                totalAddressWithBarcodeAmount++
            }
        }
        return totalAddressWithBarcodeAmount
    }

    /**
     * Example: 5 loaded entries and 5 stops with barcodes set isAllItemsLoaded to true and colour
     * the button as complete; 4 of 5 leave it false. The button stays enabled, and in grab-and-go
     * its colour is not changed.
     */
    private fun updateFinishScanButtonState() {
        val totalCount: Int = loadedBarcodeMap?.size ?: getLoadedAddressesAmount()
        isAllItemsLoaded = totalCount == getTotalAddressWithBarcodeAmount()

        val isGrabAndGoFlow = optimizationRepository.isGrabAndGoFlow()

        val buttonText: String = if (isGrabAndGoFlow) {
            getString(R.string.finish_unloading)
        } else {
            getString(R.string.finish_loading)
        }

        binding?.finishScanBtn?.apply {
            isEnabled = true
            setButtonTitle(buttonText)
            if (!isGrabAndGoFlow) {
                updateButtonColor(isAllItemsLoaded)
            }
        }
    }

    /**
     * With everything loaded, the button closes the activity. Otherwise it opens the not-scanned
     * screen when a review flow is available, or else closes anyway.
     */
    private fun setupFinishScanBtn() {
        updateFinishScanButtonState()
        binding?.finishScanBtn?.setOnClickListener {
            if (isAllItemsLoaded) {
                requireActivity().finish()
            } else if (NotScannedActionOptionsFeature.isSingleFlowAvailable() ||
                NotScannedActionOptionsFeature.isBulkFlowAvailable()
            ) {
                navigateToNotScannedItemsScreen()
                AppLogger.tag(TAG).d("finishScanBtn presses, stop scan preview.")
                stopScanner()
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * Hides the search layout and empties its input before the wrong-item screen opens.
     */
    private fun hideBarcodeInputView() {
        binding?.root?.findViewById<View>(R.id.searchBarcodeLayout)
            ?.visibility = View.GONE

        binding?.root?.findViewById<EditText>(R.id.searchBarcodeInput)?.text?.clear()
    }

    /**
     * Loads the route custom data that container-barcode matching needs. It does nothing when the
     * feature is off or the route ID is blank, uses the DataProvider cache when present, and
     * otherwise fetches on the view lifecycle scope, caching only non-null results.
     */
    private fun loadContainerRouteCustomDataIfNeeded(routeId: String?) {
        if (!ContainerBarcodeFeature.isEnabled() || routeId.isNullOrBlank()) return
        val cached = DataProvider.getInstance().getRouteCustomDataFor(routeId)
        if (cached != null) {
            containerRouteCustomData = cached
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val customData = routeFacilityLookup.customDataFor(routeId = routeId)
            containerRouteCustomData = customData
            customData?.let { DataProvider.getInstance().setRouteCustomData(routeId, it) }
        }
    }

    /**
     * Wraps the bulk-load use case in an Observable that emits once the local update is done,
     * after reloading the maps and showing the container state. A failed network sync is only
     * logged and does not change the emission.
     */
    private fun handleContainerBarcodeScanned(route: Route): Observable<Unit> {
        activity?.runOnUiThread { showProgress() }
        return Observable.create { emitter: ObservableEmitter<Unit> ->
            containerBarcodeBulkLoadUseCase.execute(
                route,
                onLocalUpdateComplete = {
                    loadBarcodeMap()
                    setupBottomContainer()
                    AppLogger.tag(TAG).d(
                        "handleContainerBarcodeScanned: " +
                            "route.addresses.size=${DataProvider.getInstance().currentRoute.addresses.size}"
                    )
                    binding?.barcodeStatusView?.setContainerScannedState()
                    dismissProgress()
                    resumeScanner()
                    if (!emitter.isDisposed) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                },
                onNetworkResult = { success ->
                    if (!success) {
                        AppLogger.tag(TAG)
                            .w("Container barcode bulk load network sync failed")
                    }
                }
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Skips a message identical to the last one unless more than 5 seconds have passed. Example: X
     * at 100 s and X again at 103 s is skipped; X at 106 s is shown; a different text is shown at
     * once.
     */
    internal fun showToast(message: String) {
        val isToastExpired = TimeUtil.getCurrentTimeInSeconds() - toastShowTimeInSeconds > 5
        if (message == toastMessage &&
            !isToastExpired
        ) {
            return
        }
        toast.apply {
            setText(message)
            show()
        }
        toastShowTimeInSeconds = TimeUtil.getCurrentTimeInSeconds()
        toastMessage = message
    }

    private fun registerZebraBarcodeBroadcastReceiver() {
        // Both letter cases of each action are added because IntentFilter matches actions exactly,
        // while onReceive compares them without case.
        val intentFilter = IntentFilter().apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addAction("VELTEZA_BARCODE_SCANNED_ACTION")
            addAction("velteza_barcode_scanned_action")
            addAction("dhl.gca.DROID")
            addAction("dhl.gca.droid")
        }

        // From API 33 the flag-taking overload is used, and RECEIVER_EXPORTED lets broadcasts from
        // other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                barcodeScannerBroadcastReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            requireActivity().registerReceiver(
                barcodeScannerBroadcastReceiver,
                intentFilter
            )
        }
    }

    /**
     * Reads the barcode from the intent extra named by the ext_data string resource. A missing or
     * blank value shows a toast and a warning log instead of a scan.
     */
    private fun handleZebraScanResult(initiatingIntent: Intent) {
        val resValue = resources.getString(R.string.ext_data)
        val resLabelType = resources.getString(R.string.ext_label_type)
        val value1 = initiatingIntent.getStringExtra(resValue)?.takeIf { it.isNotBlank() }
        val value = value1
        if (value.isNullOrBlank()) {
            Toast.makeText(requireContext(), "Barcode scan received empty data", Toast.LENGTH_LONG)
                .show()
            AppLogger.tag(TAG).w("Barcode scan received empty data")
        } else {
            onZebraBarcodeScanned(value)
        }
    }

    private fun unregisterOrderLoaderBroadcastReceiver() {
        requireActivity().unregisterReceiver(orderLoadingFinishedBroadcastReceiver)
    }

    /**
     * Not exported, so only broadcasts from within the app restart the scanner through this
     * receiver.
     */
    private fun registerOrderLoaderBroadcastReceiver() {
        val intentFilter = IntentFilter("ACTION_ORDER_LOADING_FINISHED")
        requireActivity().registerReceiver(
            orderLoadingFinishedBroadcastReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Cannot be dismissed by tapping outside. OK closes the activity and opens this app's system
     * settings page in a new task; cancel only closes the activity.
     */
    private fun showCameraPermissionNeededAlert() {
        MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireActivity(),
                R.style.MaterialComponents_Light_Dialog
            )
        )
            .setCancelable(false)
            .setMessage(
                getString(
                    R.string.camera_permission_not_granted_dialog_title
                )
            )
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                requireActivity().finish()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.setData(uri)
                startActivity(intent)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
                requireActivity().finish()
            }
            .create()
            .show()
    }

    /**
     * Keys shared with the screens that start this fragment or send results to it.
     * REQUEST_CAMERA_PERMISSION is the code that onRequestPermissionsResult checks, and
     * BARCODE_FORMAT_MANUAL is the format recorded for typed labels.
     */
    companion object {
        var TAG = "ScannerFragment"
        private const val REQUEST_CAMERA_PERMISSION = 15
        const val BARCODE_FORMAT_MANUAL = "MANUAL"

        var BARCODE_KEY = "BARCODE_KEY"
        var ORDER_ID_KEY = "ORDER_ID_KEY"
        const val MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY = "MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY"
        const val ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY = "ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY"
        var IS_UNLOADING_KEY = "IS_UNLOADING_KEY"
        var ADDRESS_ID_KEY = "ADDRESS_ID_KEY"
        var ADDRESS_KEY = "ADDRESS_KEY"
        var UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY = "UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY"
        var IS_PICKUP = "IS_PICKUP"
        var IS_NOT_SCANNED_KEY = "IS_NOT_SCANNED_KEY"
        const val IS_SCAN_LABEL_CODE = "IS_SCAN_LABEL_CODE"
        const val SCAN_TYPE = "SCAN_TYPE"
        const val WORKFLOW_GUID = "WORKFLOW_GUID"
        const val ACTION_UUID = "ACTION_UUID"
        const val ACTION_TITLE = "ACTION_TITLE"
        const val ALLOW_SCANNING_MULTIPLE_CODES = "ALLOW_SCANNING_MULTIPLE_CODES"

        const val SHOW_INFO_FRAGMENT = "SHOW_INFO_FRAGMENT"

        const val IS_SERVER_LOADED = 1
    }
}
