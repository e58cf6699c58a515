/*
 * Shows the current route's stops that have a barcode but are still unloaded, lets the user mark
 * some of them, and applies a loaded, missing or damaged action to the marked set. setupList
 * rebuilds the list from DataProvider's current route, and the adapter's markedAddresses list is
 * the shared state that every save and delete reads. The chosen action arrives as a fragment
 * result. When online it sends custom data to the server; for missing or damaged it also deletes
 * the stops, then reloads the route with a server request. When offline only the loaded action is
 * queued locally, and the route is then reloaded from the database. After a reload the list is
 * rebuilt, and once it is empty the fragment leaves and tells the scanner screen to refresh its
 * progress.
 */
package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.utils.extensions.showToast
import io.reactivex.Observable
import io.reactivex.functions.Function3

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.NotScannedItemsAdapter
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.constants.RMConstants
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.databinding.NotScannedItemsFragmentBinding
import com.velteza.alvevik.dialogs.BulkActionDialog
import com.velteza.alvevik.loading.NotScannedActionOptionsFeature
import com.velteza.alvevik.repositories.orders.OrderRepository
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.callback.DeleteStopsCallback
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.fragments.NotScannedItemReviewFragment.ItemState
import com.velteza.alvevik.ui.fragments.ScannerFragment.LastStatus
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.MyLog
import com.velteza.alvevik.utils.SyncStorage
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.AddressGeo
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderFilter
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Callback
import retrofit2.Response
import logging.AppLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import androidx.core.os.bundleOf

class NotScannedItemsFragment : MainFragment(), LoadingScanActivity.IDataRefresher {
    private var binding: NotScannedItemsFragmentBinding? = null
    /**
     * Set by setupReviewNotScannedItemsBtn: true only while more than one address is marked. The
     * review button reads it to choose between the bulk dialog and the list review.
     */
    private var isBulkUpdate: Boolean = false
    /**
     * Guards showProgress, so repeated calls during one operation show the dialog only once.
     * dismissProgress clears it.
     */
    private var isInProgress = false
    private val compositeDisposable = CompositeDisposable()

    /**
     * Becomes true after a route reload finishes. onBackPressed then passes a result to the
     * scanner screen so it updates its loading progress bar.
     */
    @JvmField
    var isLoadedBarcodeMapUpdated = false
    /**
     * True only while the current action is LOADED. The order bulk-update callback then starts the
     * route reload itself. For MISS and DAMAGED the stop-deletion callback does that instead, so
     * each action reloads once.
     */
    private var isLoadedState = false

    /**
     * Assigned a fresh list by every setupList call. Reading it before the first setupList throws,
     * because it is lateinit.
     */
    lateinit var notScannedAddressItems: ArrayList<Address>
    private lateinit var progressDialog: ProgressDialog

    /**
     * The repository implementation is chosen once, when the fragment is constructed, from the
     * gradual-release flag. Toggling the flag later has no effect on this instance.
     */
    private val ordersRepo: OrderRepository = OrderRepositoryFactory.create(
        AccountUtils.getGradualReleaseData()
            .featureEnabled(GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as LoadingScanActivity).dataRefresherListeners.add(this)
        setupProgressDialog()

        // Receives the action picked in BulkActionDialog or the review screen. The bundle must
        // hold an ItemState under ACTION_KEY, or the cast fails.
        setFragmentResultListener(NOT_SCANNED_ITEM_REQUEST_KEY) { _, bundle ->
            val action = bundle.getSerializable(BulkActionDialog.ACTION_KEY) as ItemState

            if (InternetUtils.isOnline()) {
                showProgress()
                val selectedItemsCount =
                    (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                        ?.markedAddresses
                        ?.size
                // Recorded before any request is sent, so the asynchronous order callback can see
                // which action started it.
                isLoadedState = action == ItemState.LOADED
                when (action) {
                    ItemState.LOADED -> {
                        AppLogger.tag(TAG)
                            .d("LOADED, addresses count: %s", selectedItemsCount)
                        // Two requests run in parallel here. The stop request's result is ignored,
                        // and only the order request's callback drives the reload and hides the
                        // progress.
                        saveMultipleStopsCustomData("loaded_without_scan")
                        saveMultipleOrderCustomData("loaded_without_scan")
                    }

                    ItemState.MISS -> {
                        AppLogger.tag(TAG)
                            .d("MISSED, addresses count: %s", selectedItemsCount)
                        saveMultipleOrderCustomData("marked_as_missing")
                        // The order update runs first with isLoadedState false, so its callback
                        // does nothing. Only the deletion callback reloads the route or hides the
                        // progress.
                        deleteStopsFromRoute()
                    }

                    ItemState.DAMAGED -> {
                        saveMultipleOrderCustomData("marked_as_damaged")
                        deleteStopsFromRoute()
                    }
                }
            } else {
                when (action) {
                    ItemState.LOADED -> {
                        showProgress()

                        // The offline saves and the route reload run in order on the stream's thread; the zipped result only signals completion.
                        Observable.zip(
                            Observable.fromCallable { saveMultipleOrderCustomDataOffline() },
                            Observable.fromCallable { saveMultipleStopsCustomDataOffline() },
                            Observable.fromCallable {
                                DataProvider.getInstance()
                                    .loadCurrentRoute(
                                        DBAdapter.getInstance(RouteForMeApplication.getInstance())
                                    )
                            },
                            Function3<Unit, Unit, Unit, Boolean> { _, _, _ -> true }
                        )
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { handleRouteInfoResponse(DataProvider.getInstance().currentRoute) },
                                {
                                    // Any failure in the offline saves or the database reload
                                    // hides the progress and leaves the screen, without retrying.
                                    dismissProgress()
                                    onBackPressed()
                                }
                            ).also(compositeDisposable::add)
                    }

                    // Missing and damaged marks need the server because stops are deleted there.
                    // Offline, the user only gets a toast and nothing is saved.
                    ItemState.MISS, ItemState.DAMAGED -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.toast_collecting_action_offline),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.not_scanned_items_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NotScannedItemsFragmentBinding.bind(view)
        setupList()
        initViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as LoadingScanActivity).dataRefresherListeners.remove(this)
        compositeDisposable.dispose()
    }

    /**
     * Used for leaving both by a user action and automatically once the list empties. The fragment
     * result is set before the activity pops the back stack, so the scanner screen can receive it.
     */
    fun onBackPressed() {
        if (isLoadedBarcodeMapUpdated) {
            setFragmentResult(
                ScannerFragment.UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY,
                bundleOf(NotScannedItemReviewFragment.IS_LOADED_BARCODE_MAP_UPDATED to true)
            )
        }
        activity?.onBackPressed()
    }

    private fun showProgress() {
        if (!isInProgress) {
            MyLog.info(TAG, "Show Progress======")
            progressDialog.show()
            // The layout is set after show, so the custom progress layout is what the shown dialog
            // displays, over the transparent window background set in setupProgressDialog.
            progressDialog.setContentView(R.layout.progress)
            isInProgress = true
        }
    }

    /**
     * Not guarded like showProgress: calling it when nothing is shown still dismisses and resets
     * the flag.
     */
    fun dismissProgress() {
        MyLog.info(TAG, "Dismiss Progress======")
        progressDialog.dismiss()
        isInProgress = false
    }

    /**
     * A successful save or delete does not edit the local route directly. The fresh route is
     * fetched from the server and rebuilt through handleRouteInfoResponse.
     */
    private fun handleScannedItemResponseSuccess() {
        reloadRouteState()
    }

    private fun handleScannedItemResponseFailure() {
        dismissProgress()
    }

    /**
     * Any failed request through the parent activity clears the progress before the base class
     * handles the error.
     */
    override fun onErrorResponseResult(response: AbstractServerResponse) {
        dismissProgress()
        super.onErrorResponseResult(response)
    }

    /**
     * Work id 13 is the id reloadRouteState passes to doWork, so only that reply is handled here.
     * Other ids are ignored.
     */
    override fun onOkResponseResult(response: ServerResponse?) {
        val mWorkId = response?.workID
        when (mWorkId) {
            13 -> handleRouteInfoResponse(
                (response!!.data as FindRouteByIdResponseData).route
            )

            else -> {}
        }
    }

    private fun navigateToReviewFragment(reviewFragment: NotScannedItemReviewFragment) {
        requireActivity().supportFragmentManager.commit {
            replace(R.id.fragmentMainPanel, reviewFragment)
            addToBackStack(NotScannedItemReviewFragment.TAG)
        }
    }

    /**
     * The fragment registers as an observer, so the parent activity's reply comes back through
     * onOkResponseResult or onErrorResponseResult. The request reuses the current route's id and
     * its converted travel mode.
     */
    private fun reloadRouteState() {
        mParentActivity.registerFragmentObserver(this)
        showProgress()
        val request = GetRouteByIdRequestData()
        val currentRoute = DataProvider.getInstance().currentRoute
        request.routeID = currentRoute.routeId
        request.travelMode = RMConstants.convertTravelMode(currentRoute.travelMode)
        mParentActivity.doWork(13, request, false)
    }

    /**
     * Shared by the online path (server route) and the offline path (route reloaded from the
     * database). The database writes run off the main thread; the list rebuild and navigation run
     * in onPostExecute on the main thread.
     */
    private fun handleRouteInfoResponse(updatedRoute: Route) {
        object : AsyncTask<Void?, Void?, Boolean>() {
            override fun doInBackground(vararg params: Void?): Boolean {
                val currentRoute = DataProvider.getInstance().currentRoute

                // The optimization flag and problemID are copied from the route being replaced
                // onto the new route, so they survive the reload.
                updatedRoute.apply {
                    setOptimization(currentRoute.isOptimized)
                    problemID = currentRoute.problemID
                }
                val routeTableId = DBAdapter.getInstance(this@NotScannedItemsFragment.activity)
                    .addOrUpdateRoute(updatedRoute)
                updatedRoute.tableId = routeTableId

                DBAdapter.getInstance(this@NotScannedItemsFragment.activity)
                    .addPointsWithTransactions(updatedRoute)
                // The table id is set again after the points are written, so the route ends up
                // with the id that addOrUpdateRoute returned.
                updatedRoute.tableId = routeTableId

                DataProvider.getInstance().currentRoute = updatedRoute
                return true
            }

            /**
             * Marks the barcode map as updated before rebuilding. If no unscanned items remain,
             * the screen closes, and onBackPressed then reports the update to the scanner.
             */
            override fun onPostExecute(result: Boolean) {
                isLoadedBarcodeMapUpdated = true
                setupList()
                if (notScannedAddressItems.isEmpty()) {
                    dismissProgress()
                    onBackPressed()
                    return
                }
                initViews(view)
                dismissProgress()
            }
        }.execute()
    }

    /**
     * Sends the marked stops' merged custom fields in a single request, as
     * {"addresses":[{"custom_fields":{...},"route_destination_id":id}, ...]}. With nothing marked
     * the array is empty but the request is still sent.
     */
    private fun saveMultipleStopsCustomData(customDataKeyPrefix: String) {
        val routeId = DataProvider.getInstance().currentRoute.routeId
        val markedAddresses =
            (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                ?.markedAddresses
                ?: emptyList()

        val customFieldMap = getCustomDataMapByPrefix(customDataKeyPrefix)
        val addressesJsonArray = JSONArray()

        // Each address keeps its existing custom fields. A new key with the same name as an
        // existing one replaces that field's value.
        markedAddresses.forEach { address ->
            val customDataJsonObject = JSONObject(address.customFields)
            customFieldMap.forEach { (key, value) -> customDataJsonObject.put(key, value) }

            addressesJsonArray.put(
                JSONObject()
                    .put("custom_fields", customDataJsonObject)
                    .put("route_destination_id", address.addressID),
            )
        }

        val requestBody: RequestBody = JSONObject()
            .put("addresses", addressesJsonArray)
            .toString()
            .toRequestBody()

        // Both callbacks are empty, so a failure here neither shows an error nor blocks the
        // reload, which the order request drives.
        GeneralRouteApiClient.instance
            .updateMultipleStopsCustomData(routeId, requestBody)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>, response: Response<ResponseBody>,
                ) {
                    // The result is not used.
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The result is not used.
                }
            })
    }

    /**
     * Offline variant, used only for the loaded action. For each marked address it updates the
     * in-memory custom data and stores a temporary record in the database for the send job.
     */
    private fun saveMultipleStopsCustomDataOffline() {
        val markedAddresses =
            (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                ?.markedAddresses
                ?: emptyList()
        val customFieldMap = getCustomDataMapByPrefix("loaded_without_scan")

        markedAddresses.forEach { address: Address ->
            val customDataJsonObject = JSONObject(address.customFields)
            customFieldMap.forEach { (key, value) -> customDataJsonObject.put(key, value) }

            // Updating DataProvider first means the route reload that follows in the zip stream
            // can read the new values.
            DataProvider.getInstance()
                .updateCustomDataForAddress(address.addressID, customDataJsonObject.toString())

            val customDataReq = EditCustomDataRequestData().also {
                it.destinationId = address.addressID
                it.routeId = DataProvider.getInstance().currentRoute.routeId
                it.destinationName = address.name
                it.routeName = DataProvider.getInstance().currentRouteName
                it.customDataJson = customDataJsonObject.toString()
            }
            DBAdapter.getInstance(requireContext()).saveTemporaryCustomData(customDataReq)
            // Started once per marked address, not once per batch.
            JobManager.startSendCustomDataJobService(0)
        }
    }

    /**
     * Sends one bulk update covering every marked address that has an order UUID. Addresses
     * without one are skipped, so with none the filter list is empty.
     */
    private fun saveMultipleOrderCustomData(customDataKeyPrefix: String) {
        val markedAddresses =
            (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                ?.markedAddresses
                ?: emptyList()

        val customFieldMap = getCustomDataMapByPrefix(customDataKeyPrefix)

        val customDataObject = JSONObject()
        customFieldMap.forEach { (key, value) -> customDataObject.put(key, value) }

        val orderUuids = ArrayList<String>()
        markedAddresses.forEach { address ->
            if (address.orderUuid != null) {
                orderUuids.add(address.orderUuid)
            }
        }

        // Maps the prefix to the order's last status. Any prefix other than the three listed falls
        // back to ManuallyLoaded, as "loaded_without_scan" does.
        val statusIndex = when (customDataKeyPrefix) {
            "marked_as_missing" -> LastStatus.Missing.statusIndex
            "marked_as_damaged" -> LastStatus.Damaged.statusIndex
            "loaded_without_scan" -> LastStatus.ManuallyLoaded.statusIndex
            else -> LastStatus.ManuallyLoaded.statusIndex
        }

        AppLogger.tag(TAG)
            .d("updateMultipleOrdersCustomData, customDataKeyPrefix: $customDataKeyPrefix")

        AppLogger.tag(TAG)
            .d("updateMultipleOrdersCustomData, lastStatusIndex: $statusIndex")

        ordersRepo.bulkUpdateOrdersCustomDataLegacy(
            statusIndex,
            customFieldMap,
            UpdateBulkOrderFilter(orderUuids),
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>, response: Response<ResponseBody>
                ) {
                    AppLogger.tag(TAG)
                        .d("updateMultipleOrdersCustomData onResponse: $response")
                    // The callback only reacts for the loaded action. A non-2xx reply and a
                    // network failure are both treated as failure, which only hides the progress.
                    if (isLoadedState) {
                        if (response.isSuccessful) {
                            handleScannedItemResponseSuccess()
                        } else {
                            handleScannedItemResponseFailure()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    AppLogger.tag(TAG)
                        .d("updateMultipleOrdersCustomData onFailure: $t")
                    if (isLoadedState) {
                        handleScannedItemResponseFailure()
                    }
                }
            }
        )
    }

    /**
     * Offline loaded action for orders: it saves one pending order request per marked address that
     * has an order UUID, and a job sends them later. The custom data, the location and the
     * ManuallyLoaded status travel together in each record.
     */
    private fun saveMultipleOrderCustomDataOffline() {
        val markedAddresses =
            (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                ?.markedAddresses
                ?: emptyList()

        val customDataKeyPrefix = "loaded_without_scan"
        val customFieldMap = getCustomDataMapByPrefix(customDataKeyPrefix)
        val customDataObject = JSONObject()
        customFieldMap.forEach { (key, value) -> customDataObject.put(key, value) }

        markedAddresses.forEach { address: Address ->
            if (address.orderUuid != null) {
                OrderRequestResponseData().also { data ->
                    data.orderUuid = address.orderUuid
                    data.updateCustomDataMap(customDataObject.toString())

                    // Latitude, longitude and geo are filled only when a current location is
                    // known; otherwise they are left unset on the request.
                    VLLocationManager.getInstance().curLocation?.let {
                        data.latitude = it.latitude
                        data.longitude = it.longitude
                        data.addressGeo = AddressGeo(it.latitude, it.longitude)
                    }

                    data.lastStatus = LastStatus.ManuallyLoaded.statusIndex
                }.also {
                    DBAdapter.getInstance(requireContext())
                        .savePendingOrderRequest(it, true)
                }
                JobManager.startUpdateOrderJobService(0)
            }
        }
    }

    /**
     * Builds the timestamp and location fields for one action. For example, the prefix
     * "marked_as_missing" gives "marked_as_missing_on_utc" (epoch seconds),
     * "marked_as_missing_on_date" (ISO time), and "marked_as_missing_lat"/"marked_as_missing_lng"
     * only when a location is available. A fresh map is returned on each call.
     */
    private fun getCustomDataMapByPrefix(
        customDataKeyPrefix: String,
    ): MutableMap<String, String> {
        val customMap = HashMap<String, String>()

        customMap["${customDataKeyPrefix}_on_utc"] =
            TimeUtil.getCurrentTimeInSeconds().toString()
        customMap["${customDataKeyPrefix}_on_date"] =
            Formatters.getFormattedCurrentTimeISOStandard()

        // Without a current location the map holds just the two time keys.
        VLLocationManager.getInstance()?.run {
            curLocation?.let {
                customMap["${customDataKeyPrefix}_lat"] = it.latitude.toString()
                customMap["${customDataKeyPrefix}_lng"] = it.longitude.toString()
            }
        }
        return customMap
    }

    /**
     * Removes the marked stops from the route on the server. It first stores their ids in
     * SyncStorage as strings, in marked order with duplicates dropped by the LinkedHashSet.
     */
    private fun deleteStopsFromRoute() {
        val markedAddresses =
            (binding?.notScannedItemsRecyclerView?.adapter as? NotScannedItemsAdapter)
                ?.markedAddresses
                ?: emptyList()

        // For example, ids 12 and 34 give the JSON "[12,34]", and the substring trims it to
        // "12,34". With nothing marked, "[]" becomes an empty string.
        val addressesJSONArray = JSONArray()
        val set = LinkedHashSet<String>()
        for (address: Address in markedAddresses) {
            addressesJSONArray.put(address.addressID)
            set.add(address.addressID.toString())
        }

        SyncStorage.getInstance(requireContext()).stopsIdsArray = set

        // The ids are sent as a comma separated list without the JSON array brackets.
        val addressesJsonString =
            addressesJSONArray.toString().substring(1, addressesJSONArray.toString().length - 1)

        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("route_destination_id", addressesJsonString)
            .build()


        // Success reloads the route, which then drops the deleted stops from the list. Failure
        // hides the progress and shows a toast, and the marks are kept.
        GeneralRouteApiClient.instance.deleteMultipleStops(
            AppGeneralDataUtil.getDeviceType(),
            AppUtils.getApplicationVersion(RouteForMeApplication.getInstance()),
            body = body
        ).enqueue(
            DeleteStopsCallback(
                TAG,
                { ->
                    handleScannedItemResponseSuccess()
                },
                { _ ->
                    handleScannedItemResponseFailure()
                    showToast(getString(R.string.toast_delete_stops_failure_message))
                },
            )
        )
    }

    /**
     * Called by the host activity when its data changes. The marked list is read from the old
     * adapter before setupList replaces the adapter, and then the marks are applied to the new
     * one. If nothing is left to scan, the whole activity finishes, not just this fragment.
     */
    override fun refreshData() {
        binding?.run {
            val markedAddresses =
                (notScannedItemsRecyclerView.adapter as NotScannedItemsAdapter)
                    .markedAddresses
            setupList()
            (notScannedItemsRecyclerView.adapter as NotScannedItemsAdapter)
                .markAddressesAfterRefresh(markedAddresses)
            if (notScannedAddressItems.isEmpty()) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Rebuilds the list from scratch on each call, which also creates a new adapter and drops any
     * current marks. The exception is refreshData, which restores the marks afterwards.
     */
    fun setupList() {
        notScannedAddressItems = ArrayList()
        val addresses = DataProvider.getInstance().currentRoute.addresses
        // Only addresses with loadStatus 0 and a non-blank barcode are listed. orderNumber is set
        // to the address's index in the full route, not in this list; the third route address
        // listed gets "2".
        for (i: Int in addresses.indices) {
            if (addresses[i].loadStatus == 0 &&
                !addresses[i].barcode.isNullOrBlank()
            ) {
                notScannedAddressItems.add(addresses[i])
                notScannedAddressItems.last().orderNumber = i.toString()
            }
        }

        binding?.notScannedItemsRecyclerView?.run {
            adapter = NotScannedItemsAdapter(
                notScannedAddressItems,
                object : NotScannedItemsAdapter.OnAddressActionClickListener {
                    override fun onActionClick(itemPosition: Int) {
                        when {
                            NotScannedActionOptionsFeature.isSingleFlowAvailable() -> {
                                navigateToReviewFragment(
                                    NotScannedItemReviewFragment
                                        .createSingleReviewFragment(itemPosition)
                                )
                            }
                        }
                    }
                },
                object : NotScannedItemsAdapter.CheckedActionCallback {
                    // Adding is deduplicated by addressID, so the same stop is never counted
                    // twice. Removal goes through the list's remove, which relies on Address
                    // equality.
                    override fun onCheckedChanged(address: Address, isChecked: Boolean) {
                        val addressesList = (adapter as NotScannedItemsAdapter).markedAddresses

                        if (isChecked) {
                            if (addressesList.map { it.addressID }
                                    .contains(address.addressID).not()
                            ) {
                                addressesList.add(address)
                            }
                        } else {
                            addressesList.remove(address)
                        }
                        // The button text and bulk flag are refreshed after each check change, so
                        // the review button always matches the current mark count.
                        setupReviewNotScannedItemsBtn()
                    }
                }
            )
            layoutManager = LinearLayoutManager(context)
        }
        setupReviewNotScannedItemsBtn()
    }

    /**
     * The dialog cannot be cancelled by the user. Only dismissProgress closes it.
     */
    private fun setupProgressDialog() {
        progressDialog = ProgressDialog(context).also {
            it.setCancelable(false)
            val window = it.window
            if (window != null) {
                val back = ColorDrawable(Color.TRANSPARENT)
                window.setBackgroundDrawable(back)
            }
        }
    }

    /**
     * One or zero marked addresses count as a single review; two or more switch the button to the
     * bulk actions text.
     */
    fun setupReviewNotScannedItemsBtn() {
        binding?.run {
            if ((notScannedItemsRecyclerView.adapter as NotScannedItemsAdapter)
                    .markedAddresses
                    .size > 1
            ) {
                reviewNotScannedItemsBtn.text = getString(R.string.review_actions)
                isBulkUpdate = true
            } else {
                reviewNotScannedItemsBtn.text = getString(R.string.customDataReview)
                isBulkUpdate = false
            }
        }
    }

    /**
     * Passes the marked count to the dialog. The dialog's chosen action comes back through the
     * fragment result listener registered in onCreate.
     */
    private fun openBulkActionDialogFragment() {
        binding?.run {
            BulkActionDialog().also {
                it.arguments = bundleOf(
                    BulkActionDialog.ITEMS_COUNT_KEY to
                            (notScannedItemsRecyclerView
                                .adapter as NotScannedItemsAdapter)
                                .markedAddresses
                                .size
                )
            }.also {
                it.show(
                    requireActivity().supportFragmentManager, BulkActionDialog.TAG
                )
            }
        }
    }

    /**
     * Rewires the listeners each time it is called, including after a reload. The select-all box
     * is shown only when the bulk flow is available.
     */
    override fun initViews(v: View?) {
        binding?.run {
            notScannedItemsBackButtonImageView.setOnClickListener {
                requireActivity().onBackPressed()
            }
            reviewNotScannedItemsBtn.setOnClickListener {
                val isListFlow = NotScannedActionOptionsFeature.isSingleFlowAvailable()
                val isBulkFlow = NotScannedActionOptionsFeature.isBulkFlowAvailable()

                // The preferred flow is tried first, then whichever flow is available. For
                // example, with three marked, bulk off and list on, the list review opens. With
                // one marked, list off and bulk on, the bulk dialog opens. With both off, nothing
                // happens.
                if (isBulkUpdate && isBulkFlow) {
                    openBulkActionDialogFragment()
                } else if (!isBulkUpdate && isListFlow) {
                    navigateToReviewFragment(NotScannedItemReviewFragment.createListReviewFragment())
                } else when {
                    isBulkFlow -> openBulkActionDialogFragment()
                    isListFlow -> navigateToReviewFragment(
                        NotScannedItemReviewFragment.createListReviewFragment()
                    )
                }
            }
            selectAllCheckbox.visibility =
                if (NotScannedActionOptionsFeature.isBulkFlowAvailable()) View.VISIBLE else View.GONE
            selectAllCheckbox.setOnCheckedChangeListener { _, isChecked ->
                (notScannedItemsRecyclerView.adapter as NotScannedItemsAdapter).markAll(isChecked)
            }
        }
    }

    /**
     * NOT_SCANNED_ITEM_REQUEST_KEY is the result key the listener in onCreate waits for.
     */
    companion object {
        var TAG = NotScannedItemsFragment::class.java.simpleName

        const val NOT_SCANNED_ITEM_REQUEST_KEY = "NOT_SCANNED_ITEM_REQUEST_KEY"
        const val IS_NOT_SCANNED_ITEMS_MARKED_KEY = "IS_NOT_SCANNED_ITEMS_MARKED_KEY"
    }
}
