package com.velteza.alvevik.ui.fragments

import Bi.o_2
import Bi.p_2

import Sb.n_2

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

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import uk.d_2
import uk.f_2
import uk.x_2

import zk.a_2

open class ScannerFragment : MainFragment() {

    @JvmField
    var selectedAddress: Address? = null

    private var scanType: String? = null
    private var workflowGuid: String? = null
    private var actionUuid: String? = null
    private var actionTitle: String? = null
    private var lastScannedBarcode: n_2? = null
    private var loadedBarcodeMap: MutableMap<String, Long>? = null
    private var pickupBarcodeMap: HashMap<String, Long>? = null
    private var unloadedBarcodeMap: HashMap<String, Long>? = null

    private lateinit var lastBarcode: String

    private var isScanLabelCode: Boolean = false
    private var allowScanningMultipleCodes = true

    private lateinit var lastSearchBarcode: String

    private var isAllItemsLoaded = false

    private var shouldNavigateBack = false

    private lateinit var progressDialog: ProgressDialog

    private var alternativeBarcodeMap: Map<String, Long>? = null
    private var successfulScanTimestampMap: MutableMap<String, Long>? = null
    private val NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS = 3000L
    private var barcodeMap: Map<String, Long>? = null
    private var barcodeRegexList: List<BarcodeRegex>? = null

    private var binding: FragmentScannerBinding? = null

    private lateinit var codeScanner: CodeScanner

    private var isLoadingScanner = true
    private var isPickup = false

    private var isInProgress = false
    private var isPickupBarcodeMapLoaded = false
    private var isBarcodeMapLoaded = false
    private lateinit var toast: Toast
    private var toastMessage: String = ""
    private var toastShowTimeInSeconds: Long = 0L

    private val scannedLabelCodeList: MutableList<Pair<String, String?>> by lazy {
        mutableListOf()
    }

    private lateinit var editOrderRequestResponseData: OrderRequestResponseData
    private lateinit var editCustomDataRequestData: EditCustomDataRequestData
    private var containerRouteCustomData: Map<String, String>? = null

    private val optimizationRepository: OptimizationRepository by lazy {
        OptimizationRepository(requireContext())
    }

    private val orderLoadingFinishedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            resumeScanner()
        }
    }

    // Receives scan broadcasts from hardware barcode scanners
    private val barcodeScannerBroadcastReceiver = object : BroadcastReceiver() {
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

    private val containerBarcodeBulkLoadUseCase: ContainerBarcodeBulkLoadUseCase by lazy {
        ContainerBarcodeBulkLoadUseCase()
    }

    private val routeFacilityLookup: RouteFacilityLookup by lazy {
        Wh.b_2.b(requireContext().applicationContext, RouteModuleSingletonEntryPoint::class.java)
            .routeFacilityLookup
    }

    override fun initViews(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(
            "MANUAL_BARCODE_INPUT_RESULT_REQUEST_KEY"
        ) { _, bundle ->
            bundle.getString(BARCODE_KEY).takeUnless { it.isNullOrBlank() }?.let {
                handleScanResult(it, true)
            }
        }
        setFragmentResultListener(
            UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY
        ) { _, bundle ->
            if (bundle.getBoolean(NotScannedItemReviewFragment.IS_LOADED_BARCODE_MAP_UPDATED)) {
                loadBarcodeMapAsync()
            }
        }

        setFragmentResultListener(
            MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY
        ) { _, bundle ->
            val movedAddressId = bundle.getString(ADDRESS_ID_KEY)
            showProgress()
            if (DataProvider.getInstance().currentRoute.addresses.isNotEmpty()) {
                moveStopFromAnotherRoute(movedAddressId, DataProvider.getInstance().currentRoute.routeId)
            } else {
                a_2.a
                    .u(TAG)
                    .c("DataProvider.getInstance().currentRoute.addresses is empty, skip.")
            }
        }

        setFragmentResultListener(
            ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY
        ) { _, bundle ->
            bundle.getString(ORDER_ID_KEY).takeIf {
                !it.isNullOrEmpty()
            }?.let {
                insertOrderToRoute(it)
            } ?: a_2.a
                .u(TAG)
                .c("insertOrderToRoute was not called because orderId is empty")
        }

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
            isLoadingScanner =
                !requireArguments().getBoolean(
                    IS_UNLOADING_KEY
                )
            selectedAddress =
                requireArguments().getSerializable(
                    ADDRESS_KEY
                ) as Address?
            allowScanningMultipleCodes =
                requireArguments().getBoolean(ALLOW_SCANNING_MULTIPLE_CODES)
        }

        if (isPickup) {
            (activity as LoadingScanActivity).setOnScannerFragmentBackPressedCallback { }
        }

        setupProgressDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scanner, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        a_2.a.u(TAG).a("onDestroyView")
        binding = null
    }

    override fun onErrorResponseResult(response: AbstractServerResponse?) {
        super.onErrorResponseResult(response)
        a_2.a.u(TAG).a("onErrorResponseResult: ")

        when (response?.workID) {
            // Custom data request
            49 -> {
                DBAdapter
                    .getInstance(requireContext())
                    .saveTemporaryCustomData(editCustomDataRequestData)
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
                a_2.a.u(TAG).a("onErrorResponseResult, add Order failed")
            }
        }
        dismissProgress()
    }

    override fun onNoInetResponseResult(response: AbstractServerResponse?) {
        super.onNoInetResponseResult(response)
        a_2.a.u(TAG).a("onNoInetResponseResult")
        dismissProgress()
    }

    override fun onOkResponseResult(response: ServerResponse?) {
        when (response?.workID) {
            // Route info request
            13 -> handleRouteInfoResponse(
                (response.data as FindRouteByIdResponseData?)!!
            )

            // Add order request
            75 -> {
                a_2.a.u(TAG).a("Order is added successfully")
                requireActivity().runOnUiThread {
                    sendTrackingNumberToOptimization(lastBarcode)
                }
            }
        }
    }

    override fun onPause() {
        a_2.a.u(TAG).a("onPause")
        requireActivity().unregisterReceiver(barcodeScannerBroadcastReceiver)
        unregisterOrderLoaderBroadcastReceiver()
        codeScanner.U()
        super.onPause()
    }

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

        a_2.a.u(TAG).a("onRequestPermissionsResult, isPermissionsAllowed $isPermissionsAllowed")
        a_2.a.u(TAG).a("onRequestPermissionsResult, requestCode $requestCode")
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
                a_2.a.u(TAG).a("REQUEST_CAMERA_PERMISSION 'Deny and Don`t ask again' option selected")
                showCameraPermissionNeededAlert()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        a_2.a.u(TAG).a("onResume")
        registerZebraBarcodeBroadcastReceiver()
        registerOrderLoaderBroadcastReceiver()
        resumeScanner()
    }

    override fun onStop() {
        super.onStop()
        a_2.a.u(TAG).a("onStop")
        mParentActivity.unregisterFragmentObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentScannerBinding.bind(view)
        addressAddActivityResultLauncher = registerForActivityResult(
            i.f_2()
        ) { result ->
            if (result.b() == Activity.RESULT_OK) {
                result.a()?.let { data ->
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
                    if (selectedAddress!!.barcode != null) {
                        setBarcode(
                            selectedAddress!!.barcode
                        )
                    } else {
                        findViewById<View>(R.id.barcodeContainerView).visibility =
                            View.GONE
                    }
                    if (AccountUtils.isMarketPlaceFeatureEnabled("25B3B75EC23C2BFA0148FC833A992EE4") && selectedAddress!!.customFields != null) {
                        val obj =
                            JSONObject(selectedAddress!!.customFields)
                        if (obj.has("load_assist_id")) {
                            if (obj.getString("load_assist_id")
                                    .isNullOrBlank()
                            ) {
                                setStopNumber(
                                    selectedAddress!!.sequence
                                )
                            } else {
                                setPackageID(
                                    obj.getString("load_assist_id")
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
                    if (isScanLabelCode) {
                        setTitle(actionTitle.orEmpty())
                        setStopNumberVisibility(false)
                    }
                }
            }
        }

        compositeDisposable = Ei.a_2()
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

            if (AccountUtils.isMarketPlaceFeatureEnabled(
                    "CF1A453F0237F524B5474D5D7DAA3C9B"
                )
            ) {
                barcodeStatusView.apply {
                    findViewById<View>(R.id.searchOtherRouteButton)
                        .setOnClickListener {
                            searchOtherRoutes()
                        }
                    findViewById<View>(R.id.searchOrdersButton)
                        .setOnClickListener {
                            searchOrders()
                        }
                }
            }
        }

        loadBarcodeMapAsync()

        val currentRoute = DataProvider.getInstance().currentRoute
        loadContainerRouteCustomDataIfNeeded(currentRoute?.routeId)

        pickupBarcodeMap = HashMap()
        toast = Toast.makeText(context, null, Toast.LENGTH_LONG)
        setupFinishScanBtn()
        setupBottomContainer()
        setupFinishPickupBtn()
        setupCreateOrderBtn()
    }

    private fun setupCreateOrderBtn() {
        binding?.barcodeStatusView?.findViewById<View?>(R.id.createOrderButton)?.setOnClickListener {
            val intent = Intent(requireContext(), AddressInputActivity::class.java)
            intent.putExtra("addressPreviewState", AddressPreviewState.Preview())
            addressAddActivityResultLauncher.a(intent)
        }
    }

    private lateinit var addressAddActivityResultLauncher: h.d_2<Intent>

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
        o_2.A(Unit)
            .P(Yi.a_2.c())
            .F(Di.a_2.a())
            .k {
                activity?.setResult(Activity.RESULT_OK)
                activity?.onBackPressed()
            }.K()
    }

    private fun initScanner() {
        binding?.scannerView?.setOnClickListener {
            resumeScanner()
        }
        ScannerUtils.adjustFrameAspectRatio(binding?.scannerView)
        binding?.scannerView?.let { scannerView ->
            codeScanner = CodeScanner(requireActivity(), scannerView)
        }

        codeScanner.apply {
            Y(true)
            setScanMode(ScanMode.CONTINUOUS)
            setDecodeCallback { onScanned(it) }
            setErrorCallback {
                // Scanner errors are ignored
                requireActivity().runOnUiThread { }
            }
        }
    }

    private fun setupProgressDialog() {
        progressDialog = ProgressDialog(context).apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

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

    private fun createNewOrder(address: Address) {
        a_2.a.u(TAG).a("sending create new order")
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

    private fun loadBarcodeMapAsync() {
        successfulScanTimestampMap = HashMap()
        loadBarcodeMap()
        compositeDisposable?.b(
            o_2.A(Unit)
                .P(Yi.a_2.b())
                .F(Di.a_2.a())
                .M(
                    {
                        setupBottomContainer()
                        isBarcodeMapLoaded = true
                        a_2.a.u(TAG).a("Barcode map loaded")
                    },
                    { a_2.a.u(TAG).e(it, "Error has been occurred while trying to load barcode map.") }
                )
        )

        if (isPickup) {
            pickupBarcodeMap = HashMap()
            if (InternetUtils.isOnline()) {
                compositeDisposable?.b(
                    WHApiClient.instance.searchBarcode(
                        selectedAddress?.addressID?.toString() ?: "null",
                        DataProvider.getInstance().currentRoute.routeId
                    )
                        .P(Yi.a_2.b())
                        .F(Di.a_2.a())
                        .M(
                            {
                                for (barcodeItem in it.data) {
                                    pickupBarcodeMap!![barcodeItem.barcode.lowercase(Locale.getDefault())] =
                                        selectedAddress!!.addressID
                                }
                                isPickupBarcodeMapLoaded = true
                                a_2.a.u(TAG).a("Pickup barcode map loaded")
                            },
                            {
                                a_2.a.u(TAG).e(it, "Error has been occurred while trying to load pickup barcode map.")
                            }
                        )
                )
            } else {
                compositeDisposable?.b(
                    o_2.A(databaseSearchPickupBarcode())
                        .P(Yi.a_2.b())
                        .F(Di.a_2.a())
                        .L { barcodes ->
                            for (barcodeItem in barcodes) {
                                pickupBarcodeMap!![barcodeItem.barcode.lowercase(Locale.getDefault())] =
                                    selectedAddress!!.addressID
                            }
                            isPickupBarcodeMapLoaded = true
                            a_2.a.u(TAG).a("Pickup barcode map loaded from local DB")
                        }
                )
            }
        }
    }

    private fun loadBarcodeRegexList() {
        Thread {
            barcodeRegexList = TextUtil.getSorterBarcodeRegexListFromCSV()
        }.start()
    }

    private fun loadBarcodeMap() {
        DataProvider.getInstance().currentRoute?.apply {
            this@ScannerFragment.barcodeMap = barcodeCustomDataMap
            this@ScannerFragment.alternativeBarcodeMap = alternativeBarcodeCustomDataMap
            this@ScannerFragment.loadedBarcodeMap = loadedBarcodeMap
        }
    }

    private fun onBackPressed() {
        val fragmentManager = requireActivity().supportFragmentManager
        setFragmentResult(
            BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
            bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
        )
        if (fragmentManager.x0() > 0) {
            fragmentManager.h1()
        } else {
            activity?.onBackPressed()
        }
    }

    open fun onZebraBarcodeScanned(barcode: String) {
        a_2.a.u(TAG).a("Zebra scanner scan")
        handleScanResult(barcode, false)
    }

    fun resumeScanner() {
        codeScanner.g0()
        binding?.scannerView?.visibility = View.VISIBLE
    }

    internal fun dismissProgress() {
        a_2.a.a(TAG, "Dismiss Progress======")
        progressDialog.dismiss()
        isInProgress = false
    }

    private fun showProgress() {
        if (!isInProgress) {
            a_2.a.a(TAG, "Show Progress======")
            progressDialog.apply {
                show()
                setContentView(R.layout.progress_box)
            }
            isInProgress = true
        }
    }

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

    private fun onScanned(result: n_2) {
        a_2.a
            .u(TAG)
            .a("Camera scan: " + result.f())
        val scannedValue = result.f()
        if (!scannedValue.isNullOrEmpty()) {
            if (isBarcodeMapLoaded && (!isPickup || isPickupBarcodeMapLoaded)) {
                a_2.a.u(TAG).a("Barcode approved")
                lastScannedBarcode = result
                handleScanResult(scannedValue, false)
            } else {
                a_2.a
                    .u(TAG)
                    .a("onScanned, barcode map wasn't loaded or barcode was successfully scanned recently, skip.")
            }
        } else {
            showToast("Barcode scan failed")
        }
    }

    private fun handleScanResult(scannedBarcode: String, isManualInput: Boolean = false) {
        a_2.a.u(TAG).a("Barcode scanned: $scannedBarcode")

        val extractedBarcode = TextUtil.extractBarcodeFromScannedValue(scannedBarcode)

        requireActivity().runOnUiThread {
            a_2.a.u(TAG).a("Extracted barcode from scannedValue: $extractedBarcode")
            lastBarcode = extractedBarcode
            lastSearchBarcode = extractedBarcode
            binding?.apply {
                barcodeInputView.setText(TextUtil.ellipsizeFirstChars(scannedBarcode, 20))
                barcodeInputView.editText.setSelection(barcodeInputView.editText.length())
                root.apply {
                    findViewById<View>(R.id.searchBarcodeLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.barcodeUnloadStubLayout).visibility = View.GONE
                }
            }
        }

        if (optimizationRepository.isGrabAndGoFlow) {
            requireActivity().runOnUiThread {
                sendTrackingNumberToOptimization(extractedBarcode)
            }
            return
        }

        if (isPickup) {
            Handler(Looper.getMainLooper()).postDelayed({ resumeScanner() }, 1000)
            a_2.a.u(TAG).a("Pickup operation")
            if (!pickupBarcodeMap!!.containsKey(extractedBarcode.lowercase(Locale.getDefault()))) {
                a_2.a.u(TAG).a("pickupBarcodeMap not contains barcode: $extractedBarcode, could be send.")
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
                a_2.a
                    .u(TAG)
                    .a("loadedBarcodeMap!![barcode] = selectedAddress!!.addressID")
                if (isScanLabelCode) {
                    handleScannedLabel(isManualInput, extractedBarcode)
                } else {
                    savePickupBarcode(extractedBarcode)
                }
            } else {
                a_2.a.u(TAG).a("pickupBarcodeMap already contains barcode: $extractedBarcode, ignore.")
                requireActivity().runOnUiThread {
                    showToast(getString(R.string.already_scanned))
                    dismissProgress()
                    resumeScanner()
                }
            }
        } else {
            searchBarcode(extractedBarcode, isManualInput)
        }
    }

    private fun handleScannedLabel(isManualInput: Boolean, barcode: String) {
        val barcodeFormat = if (isManualInput) BARCODE_FORMAT_MANUAL else lastScannedBarcode?.b()?.name

        if (!allowScanningMultipleCodes) {
            scannedLabelCodeList.clear()
        }
        scannedLabelCodeList.add(Pair(barcode, barcodeFormat))
    }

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
        val packageInfoSingle = o_2.a0(
            o_2.x { dbAdapter.findCurrentRouteSortingInfoByBarcode(barcode.replace("'", "")) },
            o_2.x { dbAdapter.getScannedPackageInfoByOrderSelectionForLoadingFlow(barcode) },
        ) { packageInfoById, packageInfoByUuid ->

            packageInfoById.apply {
                orderUuid = packageInfoByUuid.orderUuid
                (requireActivity() as LoadingScanActivity)
                    .setLastScannedOrderPackageInfo(packageInfoByUuid)
            }
        }

        val packageInfoCompletable = packageInfoSingle
            .P(Yi.a_2.b())
            .F(Di.a_2.a())
            .p { packageInfo ->
                val barcodeFound = !packageInfo.isEmpty
                a_2
                    .a
                    .u(TAG)
                    .a("Barcode search finished. Found: $barcodeFound")

                a_2.a.u(TAG).a(
                    "successfulScanTimestampMap!![barcode]"
                        + successfulScanTimestampMap!![barcode].toString()
                )

                val completable = o_2.l<Unit>()
                if (!barcodeFound &&
                    (alternativeBarcodeMap?.containsKey(barcode) != true)
                ) {
                    a_2.a.u(TAG).a("handleBarcodeNotFoundEvent: $barcode")
                    dismissProgress()
                    if (isLoadingScanner) {
                        val routeData = DataProvider.getInstance().currentRoute
                        if (ContainerBarcodeFeature.isContainerBarcodeMatch(containerRouteCustomData, barcode)) {
                            if (wasBarcodeSuccessfullyScannedRecently(barcode)) {
                                return@p o_2.l<Unit>()
                            } else {
                                successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                                SoundUtils.playBeepSound()
                                return@p handleContainerBarcodeScanned(routeData)
                            }
                        }
                        handleLoadingBarcodeNotFoundEvent()
                        val succesfullyScanned = wasBarcodeSuccessfullyScannedRecently(barcode)
                        val returnableCompletable = o_2.A(Unit)
                        /**
                         * Don't play warning sound if the barcode was scanned in the last 3000ms.
                         * */
                        if (!succesfullyScanned) {
                            SoundUtils.playWarningSound()
                            successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                        }
                        return@p returnableCompletable
                    } else {
                        hideBarcodeInputView()
                        openUnloadingScannerWrongItemFragment(
                            false,
                            barcode,
                            selectedAddress!!.name,
                            false,
                            null
                        )
                        return@p completable
                    }
                } else {
                    (requireActivity() as LoadingScanActivity)
                        .setLastScannedAddressPackageInfo(packageInfo)

                    handleBarcodeFound(barcode, isManualInput)

                    val returnableCompletable = o_2.A(Unit)

                    if (isLoadingScanner) {
                        binding?.barcodeStatusView?.apply {
                            setState(LoadingStatus.SHOW_ADDRESS_INFO)
                        }
                    }

                    successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                    return@p returnableCompletable
                }
            }.F(Di.a_2.a())

        compositeDisposable?.b(
            packageInfoCompletable
                .M(
                    {
                        dismissProgress()
                        setupBottomContainer()
                    },
                    {
                        a_2.a.u(TAG).e(it, "Error has been occurred while trying to search barcode.")
                        dismissProgress()
                    }
                )
        )
    }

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
            isAdditionalBarcode = isAltBarcode,
            onUnloadClicked = {
                onWrongItemUnloadClick(scannedBarcode)
            }
        )

        if (isAltBarcode) {
            activity?.supportFragmentManager?.s()?.u(
                R.id.mainContainer,
                unloadingScannerFragment
            )?.k()
        } else {
            activity?.supportFragmentManager?.s()?.u(
                R.id.mainContainer,
                unloadingScannerFragment
            )?.j(UnloadingScannerWrongItemFragment.TAG)?.k()
        }
    }

    private fun wasBarcodeSuccessfullyScannedRecently(barcode: String): Boolean {
        val wasScannedRecently: Boolean
        if ((successfulScanTimestampMap != null) &&
            (successfulScanTimestampMap!!.containsKey(barcode))
        ) {
            val scanTimestamp = successfulScanTimestampMap!![barcode]
            a_2
                .a
                .u(TAG)
                .a(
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
        a_2.a.u(TAG).a("wasScannedRecently: $wasScannedRecently")
        return wasScannedRecently
    }

    private fun storeBulkBarcode() {
        showProgress()
        val curLocation = VLLocationManager.getInstance().curLocation
        val currentServerTimeInSeconds = AccountUtils.getCurrentServerTimeInSeconds()
        val scannedOnDate = Formatters.getFormattedDayAndTime(currentServerTimeInSeconds)
        val pickupTimestampSec = AccountUtils.getCurrentServerTimeInSeconds()
        val utcScannedOnDate = TimeUtil.getCurrentTimeInSeconds()
        if (InternetUtils.isOnline()) {
            val scanLabelItems = scannedLabelCodeList.map { entry ->
                val (barcode, barcodeFormat) = entry
                ScanLabelCode(
                    date = pickupTimestampSec,
                    barcode = barcode,
                    barcodeFormat = barcodeFormat,
                    latitude = curLocation?.latitude,
                    longitude = curLocation?.longitude,
                    scanType = scanType.orEmpty(),
                    scannedOnDate = scannedOnDate,
                    workflowGuid = workflowGuid,
                    actionName = actionTitle,
                    actionUuid = actionUuid
                )
            }

            val request = ScanLabelCodeRequest(
                scannedCodes = scanLabelItems,
                addressID = selectedAddress?.addressID,
                routeID = DataProvider.getInstance().currentRoute.routeId
            )

            WHApiClient.instance.scanLabelCodes(request)
                .x1(
                    object : f_2<ResponseBody> {

                        override fun onResponse(
                            call: d_2<ResponseBody>,
                            response: x_2<ResponseBody>
                        ) {
                            dismissProgress()
                            showToast(context?.getString(R.string.pickup_barcode_added_successfully).orEmpty())
                            // Set fragment result when button pressed
                            setFragmentResult(
                                BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
                                bundleOf(BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to true)
                            )
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.onBackPressed()
                        }

                        override fun onFailure(call: d_2<ResponseBody>, t: Throwable) {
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

    private fun handleBarcodeFound(scannedBarcode: String, isManualInput: Boolean = false) {
        val extractedBarcode = TextUtil.extractBarcodeFromScannedValue(scannedBarcode)

        codeScanner.j0()

        if (isBarcodeMapLoaded) {
            a_2.a.u(TAG).a("Loading operation")
            for (s in barcodeMap!!.keys) {
                a_2.a
                    .u(TAG)
                    .a("loadCode Barcode map item: $s, address:${barcodeMap!![s]}")
            }
            for (s in loadedBarcodeMap!!.keys) {
                a_2.a
                    .u(TAG)
                    .a("loadedBarcodeMap Barcode map item: $s, address:${loadedBarcodeMap!![s]}")
            }
            val barcodeMapLC: Map<String, Long> = barcodeMap!!.mapKeys { it.key.lowercase(Locale.ROOT) }
            val alternativeBarcodeMapLC: Map<String, Long> =
                alternativeBarcodeMap!!.mapKeys { it.key.lowercase(Locale.ROOT) }
            val barcode = extractedBarcode.lowercase(Locale.ROOT)

            if (isLoadingScanner) {
                if (barcodeMapLC.containsKey(barcode)) {
                    val foundAddressID = barcodeMapLC[barcode]
                    a_2.a.u(TAG).a("loadCode foundAddressID: $foundAddressID")

                    if ((foundAddressID == null) || (foundAddressID <= 0)) {
                        a_2.a.u(TAG).a("Barcode map not contains this barcode: $extractedBarcode")
                        handleLoadingBarcodeNotFoundEvent()
                        dismissProgress()
                    } else {
                        val loadedBarcodeMapLC = loadedBarcodeMap!!.mapKeys { it.key.lowercase(Locale.getDefault()) }
                        if (loadedBarcodeMapLC.containsKey(barcode)) {
                            a_2.a.u(TAG).a("Loaded address was null.")
                            handleLoadingBarcodeNotFoundEvent()
                            dismissProgress()
                        } else {
                            a_2
                                .a
                                .u(TAG)
                                .a("loadedBarcodeMap not contains barcode: $extractedBarcode, could be loaded.")
                            SoundUtils.playBeepSound()
                            loadedBarcodeMap!![extractedBarcode] = foundAddressID
                            a_2
                                .a
                                .u(TAG)
                                .a("loadedBarcodeMap!![barcode] = foundAddressID")
                            saveAddressOrderCustomDataAsync(foundAddressID, isManualInput, null)
                            a_2.a.u(TAG).a("Barcode $extractedBarcode loaded successfully")
                            resumeScanner()
                        }
                    }
                } else {
                    resumeScanner()
                }
            } else {
                a_2.a.u(TAG).a("Unloading operation")

                unloadedBarcodeMap = HashMap()

                val alternativeBarcodeMapAddressID = alternativeBarcodeMapLC[barcode]
                val barcodeMapAddressID = barcodeMapLC[barcode]

                val isBarcodeFound = if (barcodeMapAddressID != null && barcodeMapAddressID > 0) {
                    true
                } else alternativeBarcodeMapAddressID != null && alternativeBarcodeMapAddressID > 0

                if (isBarcodeFound) {
                    if ((selectedAddress?.addressID == alternativeBarcodeMapAddressID) ||
                        (selectedAddress?.addressID == barcodeMapAddressID)
                    ) {
                        a_2.a.u(TAG).a("Barcode found at the current stop.")

                        // Load status 2: the stop was already unloaded
                        if ((selectedAddress?.loadStatus == 2) ||
                            unloadedBarcodeMap?.containsKey(barcode) == true
                        ) {
                            if (wasBarcodeSuccessfullyScannedRecently(extractedBarcode)) {
                                a_2.a
                                    .u(TAG)
                                    .a("Barcode $extractedBarcode was unloaded recently. No warning shown.")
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
                                a_2.a.u(TAG).a("Barcode already scanned.")
                                dismissProgress()
                            }
                        } else {
                            SoundUtils.playBeepSound()

                            val customData: MutableMap<String, String> = HashMap()
                            customData["Additional Code Scanned"] = "No"
                            saveAddressOrderCustomDataAsync(
                                selectedAddress!!.addressID,
                                false,
                                customData
                            )

                            unloadedBarcodeMap!![barcode] = selectedAddress!!.addressID
                            a_2.a.u(TAG).a("Barcode unloaded successfully.")

                            RouteBarcodeScannerManager.showSuccessfullLoadUnloadToast(
                                codeScanner,
                                activity,
                                getString(R.string.unload_successfull_message)
                            )
                            successfulScanTimestampMap!![extractedBarcode] = System.currentTimeMillis()
                            if (alternativeBarcodeMapAddressID != null && alternativeBarcodeMapAddressID > 0) {
                                val altb =
                                    barcodeMapLC.filter { it.value == alternativeBarcodeMapAddressID }
                                        .map { it.key }.first()
                                unloadedBarcodeMap!![altb.lowercase(Locale.ROOT)] =
                                    selectedAddress!!.addressID
                                sendAdditionalNote(
                                    noteObservable = BarcodeNoteHelper.createNoteObservableForAddress(
                                        dbAdapter = DBAdapter.getInstance(requireContext()),
                                        currentAddress = selectedAddress,
                                        noteText = String.format(
                                            BarcodeNoteHelper.ALTERNATIVE_BARCODE_CONTENT,
                                            extractedBarcode
                                        ),
                                        title = BarcodeNoteHelper.ALTERNATIVE_PREFIX + extractedBarcode
                                    )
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
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.onBackPressed()
                        }
                    } else {
                        a_2.a.u(TAG).a("Barcode found at another stop.")
                        if (selectedAddress!!.isAdditionalBarcodeAlreadyScanned(extractedBarcode) ||
                            unloadedBarcodeMap!!.containsKey(extractedBarcode.lowercase(Locale.getDefault()))
                        ) {
                            if (wasBarcodeSuccessfullyScannedRecently(extractedBarcode)) {
                                a_2.a
                                    .u(TAG)
                                    .a("Barcode $extractedBarcode was unloaded recently. No warning shown.")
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
                                a_2.a.u(TAG).a("Barcode already scanned.")
                                dismissProgress()
                            }
                        } else {
                            SoundUtils.playWarningSound()
                            dismissProgress()
                            val itemDestinationName = DBAdapter
                                .getInstance(context)
                                .getDestinationNameById(barcodeMapAddressID.toString())
                            sendAdditionalNote(
                                noteObservable = BarcodeNoteHelper.createNoteObservableForAddress(
                                    dbAdapter = DBAdapter.getInstance(requireContext()),
                                    currentAddress = selectedAddress,
                                    noteText = String.format(
                                        BarcodeNoteHelper.WRONG_BARCODE_CONTENT,
                                        extractedBarcode
                                    ),
                                    title = BarcodeNoteHelper.WRONG_PREFIX + extractedBarcode
                                )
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

                        a_2.a.u(TAG).a("Barcode already scanned.")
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
                        a_2.a.u(TAG).a("Barcode not found in the selected route.")
                    }
                }
            }
        } else {
            resumeScanner()
            a_2.a.u(TAG).a("Barcode map not yet loaded")
            dismissProgress()
        }
    }

    private fun saveAddressOrderCustomDataAsync(
        foundAddressID: Long,
        isManualInput: Boolean = false,
        customDataToBeAdded: Map<String, String>? = null
    ) {
        activity?.runOnUiThread {
            showProgress()
        }

        saveOrderCustomData(
            foundAddressID,
            if (isLoadingScanner) {
                if (isManualInput) "loaded_without_scan" else "loaded"
            } else {
                "unloaded"
            }
        )
        val orderCustomDataSaved = o_2.A(Unit)

        saveCustomData(
            foundAddressID,
            Formatters.getFormattedCurrentTimeISOStandard(),
            customDataToBeAdded,
            isManualInput
        )
        val addressCustomDataSaved = o_2.A(Unit)

        binding?.scannerProgressView?.visibility = View.VISIBLE

        compositeDisposable?.b(
            o_2.a0(addressCustomDataSaved, orderCustomDataSaved) { _, _ -> true }
                .P(Yi.a_2.c())
                .F(Di.a_2.a())
                .M(
                    {
                        a_2.a.u(TAG).a("##!## Address and order custom data saved")
                        binding?.scannerProgressView?.visibility = View.GONE
                        resumeScanner()
                        dismissProgress()
                    },
                    {
                        a_2.a.u(TAG).e(it, "Error has been occurred while trying to save custom data.")
                        resumeScanner()
                        dismissProgress()
                    }
                )
        )
    }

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

        editCustomDataRequestData = EditCustomDataRequestData().apply {
            destinationId = foundAddressID
            routeId = DataProvider.getInstance().currentRoute.routeId
            destinationName = address.name
            routeName = DataProvider.getInstance().currentRouteName
        }
        try {
            val addressCustomFieldsJSON = JSONObject(address.customFields)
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
            a_2.a.p(TAG, e)
        }
    }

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
                a_2.a.u(TAG).e(e, "doInBackground: ")
            }
        }
    }

    private fun savePickupBarcode(barcode: String) {
        activity?.runOnUiThread {
            showProgress()
        }

        val curLocation = VLLocationManager.getInstance().curLocation

        if (InternetUtils.isOnline()) {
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
                addressID = selectedAddress!!.addressID,
                routeID = DataProvider.getInstance().currentRoute.routeId
            )

            WHApiClient.instance.addBarcode(addBarcodeRequestBody)
                .x1(
                    object : f_2<ResponseBody> {
                        override fun onResponse(
                            call: d_2<ResponseBody>,
                            response: x_2<ResponseBody>
                        ) {
                            dismissProgress()
                            showToast(context?.getString(R.string.pickup_barcode_added_successfully).orEmpty())
                            resumeScanner()
                        }

                        override fun onFailure(call: d_2<ResponseBody>, t: Throwable) {
                            dismissProgress()
                        }
                    }
                )
        } else {
            if ((pickupBarcodeMap != null) && (curLocation != null)) {
                val currentRoute = DBAdapter.getInstance(context).currentRoute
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
            }
        }
    }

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

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)
            try {
                postCallback.invoke()
            } catch (e: Exception) {
                a_2.a
                    .u(TAG)
                    .p("Save pickup exception ${e.message}")
            }
        }
    }

    fun searchAddressIdByBarcode(routeId: String?, callback: OnAddressFoundedCallback) {
        GeneralRouteApiClient.instance
            .searchRouteByBarcode(
                routeId,
                lastBarcode,
                Formatters.getFormattedToday(),
                Formatters.getFormattedTomorrow(),
                true
            )
            .x1(
                object : f_2<RouteData> {
                    override fun onResponse(call: d_2<RouteData>, response: x_2<RouteData>) {
                        dismissProgress()
                        a_2.a.u(TAG).a("Search Second: " + response.a().toString())
                        if (response.a() != null) {
                            a_2
                                .a
                                .u(TAG)
                                .a("searchOtherRoutes, searchRouteByBarcode onResponse: " + response.a().toString())
                            val addresses = response.a()!!.addresses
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
                                a_2
                                    .a
                                    .u(TAG)
                                    .a("movedAddressId: " + addressList.first().addressID)
                                callback.onFounded(addressList.first())
                            } else {
                                callback.onNotFounded()
                                a_2.a.u(TAG).a("searchOtherRoutes, address not found")
                            }
                        } else {
                            callback.onNotFounded()
                            a_2.a.u(TAG).a("searchOtherRoutes, response.body() null")
                        }
                    }

                    override fun onFailure(call: d_2<RouteData>, t: Throwable) {
                        callback.onNotFounded()
                        dismissProgress()
                        a_2
                            .a
                            .u(TAG)
                            .c("searchOtherRoutes, searchRouteByBarcode onFailure: $t")
                    }
                }
            )
    }

    interface OnAddressFoundedCallback {
        fun onFounded(address: Address)
        fun onNotFounded()
    }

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

        a_2.a.u(TAG).a("insertOrderToRoute, request: $moveStopRequestBody")

        GeneralRouteApiClient.instance
            .insertOrder(
                routeId,
                moveStopRequestBody.toRequestBody()
            )
            .x1(object : f_2<ResponseBody> {
                override fun onResponse(
                    call: d_2<ResponseBody>,
                    response: x_2<ResponseBody>
                ) {
                    if (response.b() == 400) {
                        a_2
                            .a
                            .u(TAG)
                            .a("insertOrderToRoute error response.body: ${response.d()}")
                        try {
                            val errorBodyString = response.d()?.q()
                            context?.let { context ->
                                Toast.makeText(
                                    context,
                                    JSONObject(errorBodyString).getJSONArray("errors").get(0).toString(),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                        }
                        dismissProgress()
                        return
                    }

                    a_2
                        .a
                        .u(TAG)
                        .a("insertOrderToRoute response.body: ${response.a()}")

                    reloadRouteState()
                }

                override fun onFailure(call: d_2<ResponseBody>, t: Throwable) {
                    dismissProgress()
                    a_2
                        .a
                        .u(TAG)
                        .a("insertOrderToRoute onFailure: $t")
                }
            })
    }

    private fun moveStopFromAnotherRoute(movedAddressId: String?, routeId: String?) {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.k)
            .addFormDataPart("route_destination_ids", movedAddressId!!)
            .addFormDataPart("to_route_id", routeId!!)
            .addFormDataPart("optimal_position", "1")
            .build()

        GeneralRouteApiClient
            .instance
            .moveStop(body)
            .x1(
                object : f_2<MoveStopStatus> {
                    override fun onResponse(
                        call: d_2<MoveStopStatus>,
                        response: x_2<MoveStopStatus>
                    ) {
                        a_2.a.u(TAG).a("moveStopToAnotherRoute onResponse: $response")
                        a_2
                            .a
                            .u(TAG)
                            .a("moveStopToAnotherRoute onResponse: " + response.a().toString())
                        reloadRouteState()
                    }

                    override fun onFailure(call: d_2<MoveStopStatus>, t: Throwable) {
                        dismissProgress()
                        a_2
                            .a
                            .u(TAG)
                            .a("moveStopToAnotherRoute onFailure: $t")
                    }
                }
            )
    }

    private fun reloadRouteState() {
        mParentActivity.registerFragmentObserver(this)

        a_2.a.u(TAG).a("reloadRouteState")

        showProgress()

        val currentRoute = DataProvider.getInstance().currentRoute
        val getRouteByIdRequestData = GetRouteByIdRequestData().apply {
            routeID = currentRoute.routeId
            travelMode = RMConstants.convertTravelMode(currentRoute.travelMode)
        }

        mParentActivity.doWork(13, getRouteByIdRequestData, false)
    }

    private fun handleRouteInfoResponse(data: FindRouteByIdResponseData) {
        object : AsyncTask<Void, Void, Boolean>() {
            override fun onPostExecute(status: Boolean) {
                a_2.a.u(TAG).a("WORK_GET_ROUTE_INFO finished")
                searchBarcode(lastSearchBarcode, false)

                setupLoadingProgressView()
            }

            override fun doInBackground(vararg params: Void?): Boolean {
                activity?.runOnUiThread {
                    showProgress()
                }
                val currentRoute = DataProvider.getInstance().currentRoute
                val route = data.route
                route.setOptimization(currentRoute.isOptimized)
                route.problemID = currentRoute.problemID

                val tableId = DBAdapter.getInstance(activity).addOrUpdateRoute(route)
                route.tableId = tableId

                DBAdapter.getInstance(activity).addPointsWithTransactions(route)

                route.tableId = tableId
                DataProvider.getInstance().currentRoute = route
                a_2.a.u(TAG).a("barcodeCustomDataMap TEST: " + route.barcodeCustomDataMap)
                barcodeMap = route.barcodeCustomDataMap
                alternativeBarcodeMap = route.alternativeBarcodeCustomDataMap

                return true
            }
        }.execute()
    }

    fun reloadScanner() {
        binding?.apply {
            root.findViewById<TextView>(R.id.searchBarcodeInput).text = ""
            lastBarcode = ""
            barcodeStatusView.setState(LoadingStatus.SCAN)
            root.findViewById<View>(R.id.searchBarcodeLayout)
                .visibility = View.GONE
        }
    }

    private fun sendTrackingNumberToOptimization(scannedBarcode: String) {
        if (wasBarcodeSuccessfullyScannedRecently(scannedBarcode)) {
            a_2.a.a("sendTrackingNumberToOptimization: Barcode scanned recently")
            resumeScanner()
            return
        } else {
            val problemID = DataProvider.getInstance().currentRoute?.problemID ?: return
            binding?.let { databinding ->
                showProgress()
                successfulScanTimestampMap!![scannedBarcode] = System.currentTimeMillis()
                compositeDisposable?.b(
                    optimizationRepository
                        .addScannedAddressToOptimization(problemID, scannedBarcode)
                        .t(Di.a_2.a())
                        .x(
                            {
                                a_2.a.u(TAG).a("sendTrackingNumberToOptimization: $it")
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
                                a_2.a.u(TAG)
                                    .c("sendTrackingNumberToOptimization: $it")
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

    private fun openManualBarcodeInputFragment() {
        stopScanner()
        requireActivity().supportFragmentManager.s()
            .b(
                R.id.container,
                ManualBarcodeInputFragment()
            )
            .j(ManualBarcodeInputFragment.TAG)
            .k()
    }

    private fun navigateToNotScannedItemsScreen() {
        stopScanner()
        requireActivity().supportFragmentManager.s()
            .b(
                R.id.container,
                NotScannedItemsFragment()
            )
            .j(NotScannedItemsFragment.TAG)
            .k()
    }

    private fun stopScanner() {
        codeScanner.j0()
        binding?.scannerView?.visibility = View.GONE
    }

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
                .x1(
                    object : f_2<List<RouteData>> {
                        override fun onResponse(
                            call: d_2<List<RouteData>>,
                            response: x_2<List<RouteData>>
                        ) {
                            binding?.apply {
                                a_2.a.u(TAG).a("Search First: %s", response.a())

                                if ((response.a() != null) && response.a().isNotEmpty()) {
                                    val routesList = response.a()
                                    a_2
                                        .a
                                        .u(TAG)
                                        .a("searchOtherRoutes, size: " + routesList.size)
                                    a_2
                                        .a
                                        .u(
                                            TAG
                                        )
                                        .a("searchOtherRoutes, routeInfo id: " + routesList[0].route_id)

                                    /**
                                     * Global cycle flag to prevent successive
                                     * [LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES] calls
                                     */
                                    var otherRoutesEmpty = false

                                    for (item in routesList) {
                                        searchAddressIdByBarcode(
                                            item.route_id,
                                            object : OnAddressFoundedCallback {
                                                override fun onFounded(address: Address) {
                                                    dismissProgress()
                                                    barcodeStatusView.setState(
                                                        LoadingStatus.NOT_SCANNED_FOUND_ANOTHER_ROUTE_BUT_STOP_NOT_IN_CURRENT_ROUTE
                                                    )
                                                    barcodeStatusView.findViewById<View>(
                                                        R.id.findButton
                                                    )
                                                        .setOnClickListener {
                                                            openAddRouteFromAnotherRouteConfirmationDialogFragment(
                                                                address.addressID.toString()
                                                            )
                                                        }
                                                }

                                                override fun onNotFounded() {
                                                    // Show the not-found state only once
                                                    if (!otherRoutesEmpty) {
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

                        override fun onFailure(call: d_2<List<RouteData>>, t: Throwable) {
                            dismissProgress()
                            a_2
                                .a
                                .u(TAG)
                                .a("searchOtherRoutes, searchRouteIdByBarcode onFailure: $t")
                        }
                    }
                )
        } else {
            showToast(getString(R.string.no_connection_try_again))
        }
    }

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
                requestBody = request
            )
            .x1(
                object : f_2<OrderListResponse> {
                    override fun onResponse(
                        call: d_2<OrderListResponse>,
                        response: x_2<OrderListResponse>
                    ) {
                        val body = response.a()
                        if (body != null && body.data.isNotEmpty()) {
                            val orderUuid = body.data.first().orderUuid
                            // Ask user if they want to add order to this route
                            binding?.barcodeStatusView?.apply {
                                setState(LoadingStatus.NOT_IN_ROUTE_BUT_IN_ORDERS)
                                findViewById<View>(R.id.findButton)
                                    .setOnClickListener {
                                        a_2.a.a("searchOrder orderId: $orderUuid")
                                        openAddOrderConfirmationDialogFragment(orderUuid)
                                    }
                            }
                            dismissProgress()
                        } else {
                            binding?.barcodeStatusView?.setState(LoadingStatus.NOT_FOUND_IN_ORDERS)
                            dismissProgress()
                        }
                    }

                    override fun onFailure(call: d_2<OrderListResponse>, t: Throwable) {
                        dismissProgress()
                        a_2.a.u(TAG).a("searchOrder onFailure: $t")
                    }
                }
            )
    }

    private fun openAddOrderConfirmationDialogFragment(orderUuid: String) {
        ForceLoadActionDialog().apply {
            arguments = bundleOf(
                ForceLoadActionDialog.ACTION_KEY to ForceLoadActionDialog.ForceLoadAction.ADD_FROM_ORDERS,
                ORDER_ID_KEY to orderUuid
            )
        }.show(requireActivity().supportFragmentManager, ForceLoadActionDialog.TAG)
    }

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
        a_2.a.u(TAG).a("setupLoadingProgressView")
        binding?.apply {
            scannerLoadingProgressView.updateViewChangesForGrabAndGo(
                isGrabAndGoFlow = optimizationRepository.isGrabAndGoFlow
            )
            scannerLoadingProgressView.bindValuesForLoadedStops(loadedBarcodeMap)
        }
    }

    private fun handleLoadingBarcodeNotFoundEvent() {
        resumeScanner()
        if (!AccountUtils.isMarketPlaceFeatureEnabled("CF1A453F0237F524B5474D5D7DAA3C9B")) {
            a_2.a.u(TAG).a("Barcode not found. Show popup for readonly user")
            binding?.barcodeStatusView?.setState(LoadingStatus.NOT_FOUND)
        } else {
            a_2.a.u(TAG).a("Barcode not found. Add new destination?")

            binding?.barcodeStatusView?.apply {
                setState(LoadingStatus.NOT_FOUND_WITH_SEARCH)
            }
        }
    }

    private fun getLoadedAddressesAmount(): Int {
        val addresses = DataProvider.getInstance().currentRoute.addresses
        a_2.a.u(TAG).a("getLoadedAddressesAmount, all addresses: " + addresses.size)
        var loadedAddressAmount = 0
        for (i in addresses.indices) {
            if (addresses[i].loadStatus != 0) {
                loadedAddressAmount++
                a_2.a
                    .u(TAG)
                    .a(
                        "getLoadedAddressesAmount, counted addressID=" + addresses[i].addressID +
                            " isDepot=" + addresses[i].isDepot + " barcode=" + addresses[i].barcode
                    )
            }
        }
        a_2.a.u(TAG).a("getLoadedAddressesAmount, loadedAddressAmount: $loadedAddressAmount")
        return loadedAddressAmount
    }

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

    private fun updateFinishScanButtonState() {
        val totalCount: Int = loadedBarcodeMap?.size ?: getLoadedAddressesAmount()
        isAllItemsLoaded = totalCount == getTotalAddressWithBarcodeAmount()

        val isGrabAndGoFlow = optimizationRepository.isGrabAndGoFlow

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

    private fun setupFinishScanBtn() {
        updateFinishScanButtonState()
        binding?.finishScanBtn?.setOnClickListener {
            if (isAllItemsLoaded) {
                requireActivity().finish()
            } else if (NotScannedActionOptionsFeature.isSingleFlowAvailable ||
                NotScannedActionOptionsFeature.isBulkFlowAvailable
            ) {
                navigateToNotScannedItemsScreen()
                a_2.a.u(TAG).a("finishScanBtn presses, stop scan preview.")
                stopScanner()
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun hideBarcodeInputView() {
        binding?.root?.findViewById<View>(R.id.searchBarcodeLayout)
            ?.visibility = View.GONE

        binding?.root?.findViewById<EditText>(R.id.searchBarcodeInput)?.text?.clear()
    }

    private fun loadContainerRouteCustomDataIfNeeded(routeId: String?) {
        if (!ContainerBarcodeFeature.isEnabled || routeId.isNullOrBlank()) return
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

    private fun handleContainerBarcodeScanned(route: Route): o_2<Unit> {
        activity?.runOnUiThread { showProgress() }
        return o_2.e { emitter: p_2<Unit> ->
            containerBarcodeBulkLoadUseCase.execute(
                route,
                onComplete = {
                    loadBarcodeMap()
                    setupBottomContainer()
                    a_2.a.u(TAG).a(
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
                        a_2.a.u(TAG)
                            .p("Container barcode bulk load network sync failed")
                    }
                }
            )
        }.F(Di.a_2.a())
    }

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
        val intentFilter = IntentFilter().apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addAction("VELTEZA_BARCODE_SCANNED_ACTION")
            addAction("velteza_barcode_scanned_action")
            addAction("dhl.gca.DROID")
            addAction("dhl.gca.droid")
        }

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

    private fun handleZebraScanResult(initiatingIntent: Intent) {
        val resValue = resources.getString(R.string.ext_data)
        val resLabelType = resources.getString(R.string.ext_label_type)
        val value1 = initiatingIntent.getStringExtra(resValue)?.takeIf { it.isNotBlank() }
        val value = value1 ?: initiatingIntent.getStringExtra(resLabelType)
        if (value.isNullOrBlank()) {
            Toast.makeText(requireContext(), "Barcode scan received empty data", Toast.LENGTH_LONG)
                .show()
            a_2.a.u(TAG).p("Barcode scan received empty data")
        } else {
            onZebraBarcodeScanned(value)
        }
    }

    private fun unregisterOrderLoaderBroadcastReceiver() {
        requireActivity().unregisterReceiver(orderLoadingFinishedBroadcastReceiver)
    }

    private fun registerOrderLoaderBroadcastReceiver() {
        val intentFilter = IntentFilter("ACTION_ORDER_LOADING_FINISHED")
        requireActivity().registerReceiver(
            orderLoadingFinishedBroadcastReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    private fun showCameraPermissionNeededAlert() {
        M8.b_2(
            ContextThemeWrapper(
                requireActivity(),
                R.style.MaterialComponents_Light_Dialog
            )
        )
            .t(false)
            .g(
                getString(
                    R.string.camera_permission_not_granted_dialog_title
                )
            )
            .F(getString(R.string.ok)) { _, _ ->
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
