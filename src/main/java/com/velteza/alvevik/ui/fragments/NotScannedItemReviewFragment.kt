/*
 * Lets the user settle route stops whose barcode was never scanned, either one chosen stop
 * (SINGLE) or every such stop in turn (LIST), by marking each as missing, damaged or loaded
 * without a scan. onViewCreated builds the list from the current route, binds the current item and
 * preselects an option. The finish button opens ForceLoadActionDialog. A bundle that comes back
 * under NOT_SCANNED_REVIEW_ITEM_REQUEST_KEY is handled by the listener registered in onCreate.
 * That listener saves the choice, either online as stop/order custom data and stop deletion, or
 * offline as queued records, then signals ScannerFragment and either closes or slides to the next
 * item.
 */
package com.velteza.alvevik.ui.fragments

import io.reactivex.Observable
import io.reactivex.Single

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.functions.Function3

import androidx.core.os.bundleOf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.NotScannedItemReviewFragmentBinding
import com.velteza.alvevik.dialogs.ForceLoadActionDialog
import com.velteza.alvevik.loading.NotScannedActionOptionsFeature
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.AddressGeo
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotScannedItemReviewFragment : Fragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so every binding?. call does nothing
     * while no view exists.
     */
    private var binding: NotScannedItemReviewFragmentBinding? = null
    /**
     * Overwritten in onCreate from REVIEW_TYPE_KEY when that argument exists; otherwise it stays
     * SINGLE.
     */
    private var reviewFragmentType = ReviewFragmentType.SINGLE
    /**
     * Null until initData runs, which is why later reads use !!; rebuilt from the route each time
     * the view is created.
     */
    private var notScannedAddressItems: ArrayList<Address>? = null
    /**
     * One-based position in notScannedAddressItems; the shown item is at index currentItemNumber -
     * 1.
     */
    private var currentItemNumber = 1
    /**
     * Written only by itemStateClickListener; the result listener reads it when the confirmed
     * choice is saved.
     */
    private var currentItemState = ItemState.MISS
    /**
     * Disposed in onDestroy, so a pending save callback never runs after the fragment is
     * destroyed.
     */
    private val compositeDisposable = CompositeDisposable()


    /**
     * Registers the result listener here rather than in onViewCreated, so it exists before any
     * dialog can answer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws IllegalArgumentException for any string that is not an enum name; the
        // factories only write LIST.name.
        arguments?.getString(REVIEW_TYPE_KEY)?.let { reviewFragmentType = ReviewFragmentType.valueOf(it) }
        // The bundle must hold an Address under ForceLoadActionDialog.ADDRESS_KEY; the non-null
        // cast fails if it is absent. The custom data saved comes from currentItemState, while the
        // deletion decision comes from the bundle's action.
        setFragmentResultListener(NOT_SCANNED_REVIEW_ITEM_REQUEST_KEY) { requestKey, result ->
            val selectedAddressItem: Address =
                result.getSerializable(ForceLoadActionDialog.ADDRESS_KEY) as Address

            selectedAddressItem.toString()

            // Online: saves custom data for the selected state. For missing or damaged, it also
            // removes the stop from the route.
            if (InternetUtils.isOnline()) {
                // saveCustomDataAsync does its database and JSON work immediately, on the thread
                // running this listener; the Single it returns only emits Unit.
                val updateLoaderProgressStream =
                    saveCustomDataAsync(
                        selectedAddressItem.addressID,
                        currentItemState,
                        selectedAddressItem.barcode
                    )
                val action: Serializable? =
                    result.getSerializable(ForceLoadActionDialog.ACTION_KEY)
                // For ONE_MISSING and ONE_DAMAGED, deleteStopFromRouteAsync deletes the stop
                // during this call, just as saveCustomDataAsync saves during its call. ONE_LOADED
                // keeps the stop in the route.
                if (action == ForceLoadActionDialog.ForceLoadAction.ONE_MISSING) {
                    selectedAddressItem.toString()
                    updateLoaderProgressStream.concatWith(
                        deleteStopFromRouteAsync(selectedAddressItem)
                    )
                } else if (action == ForceLoadActionDialog.ForceLoadAction.ONE_DAMAGED) {
                    selectedAddressItem.toString()
                    updateLoaderProgressStream.concatWith(
                        deleteStopFromRouteAsync(selectedAddressItem)
                    )
                } else if (action == ForceLoadActionDialog.ForceLoadAction.ONE_LOADED) {
                    selectedAddressItem.toString()
                }
                // On success, the code tells ScannerFragment that the loaded-barcode data changed,
                // starts the custom-data send job, sets the alarm and moves on through
                // handleNextAction.
                compositeDisposable.add(
                    updateLoaderProgressStream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            setFragmentResult(
                                ScannerFragment.UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY,
                                bundleOf(IS_LOADED_BARCODE_MAP_UPDATED to true)
                            )
                            JobManager.startSendCustomDataJobService(0L)
                            AlarmReceiver.setAlarm(0L, 2)
                            handleNextAction()
                        }, {

                        })
                )
            } else {
                // Offline, only the loaded action is handled. Missing and damaged only show a
                // toast, and the fragment stays on the item.
                val isLoadedActionSelected = result.getSerializable(ForceLoadActionDialog.ACTION_KEY) == ForceLoadActionDialog.ForceLoadAction.ONE_LOADED
                if (isLoadedActionSelected) {
                    // Ignores its three Unit inputs and always yields true, so the zip below emits
                    // exactly once.
                    val allSavedCombiner = Function3<Unit, Unit, Unit, Boolean> { t1, t2, t3 -> true }
                    // Observable.just runs getAddressByID at once on the calling thread;
                    // subscribeOn only affects the emission of the already-read Address.
                    compositeDisposable.add(
                        Observable.just(
                            DBAdapter.getInstance(requireContext())
                                .getAddressByID(
                                    DataProvider.getInstance().currentRoute.routeId,
                                    selectedAddressItem.addressID,
                                    null
                                )
                        )
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Queues the order status update first, then the stop custom data.
                                // After that it reloads the current route from the database so
                                // DataProvider reflects the saved records.
                                saveOrderCustomDataOffline(it)
                                saveStopCustomDataOffline(it)
                                DataProvider.getInstance().loadCurrentRoute(DBAdapter.getInstance(RouteForMeApplication.getInstance()))
                                // Three single-value sources zipped together give one true. The
                                // subscriber then repeats the online path's completion steps.
                                compositeDisposable.add(
                                    Observable.zip(
                                        Observable.just(Unit),
                                        Observable.just(Unit),
                                        Observable.just(Unit),
                                        allSavedCombiner)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            setFragmentResult(
                                                ScannerFragment.UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY,
                                                bundleOf(IS_LOADED_BARCODE_MAP_UPDATED to true)
                                            )
                                            JobManager.startSendCustomDataJobService(0L)
                                            AlarmReceiver.setAlarm(0L, 2)
                                            handleNextAction()
                                        }, {

                                        })
                                )

                            }, {

                            })
                    )
                } else {
                    // Nothing is saved for this action while offline.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.action_not_supported_offline),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Refreshes the activity's listeners first, then closes or advances. For example, in a LIST of
     * 3, item 2 slides to item 3, and confirming item 3 pops the back stack.
     */
    private fun handleNextAction() {
        (requireActivity() as LoadingScanActivity).notifyDataRefreshListeners()
        when (reviewFragmentType) {
            ReviewFragmentType.SINGLE -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
            ReviewFragmentType.LIST -> {
                // Compares against the list size captured by initData; confirmed items are not
                // removed from the list, so the count stays fixed.
                if (currentItemNumber == notScannedAddressItems!!.size) {
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    moveToNextItem()
                }
            }
        }
    }

    /**
     * Builds the timestamp and location entries for one action. For example, the prefix
     * "marked_as_missing" gives marked_as_missing_on_utc (epoch seconds) and
     * marked_as_missing_on_date (ISO time). It adds marked_as_missing_lat and
     * marked_as_missing_lng only when a location fix exists, giving either two or four entries.
     */
    private fun getCustomDataMapByPrefix(customDataKeyPrefix: String): Map<String, String> {
        val curLoc = VLLocationManager.getInstance().curLocation
        val customDataMap = HashMap<String, String>()
        customDataMap[customDataKeyPrefix + "_on_utc"] =
            TimeUtil.getCurrentTimeInSeconds().toString()
        customDataMap[customDataKeyPrefix + "_on_date"] =
            Formatters.getFormattedCurrentTimeISOStandard()


        if (curLoc != null) {
            customDataMap[customDataKeyPrefix + "_lat"] =
                curLoc.latitude.toString()
            customDataMap[customDataKeyPrefix + "_lng"] =
                curLoc.longitude.toString()
        }

        return customDataMap
    }

    private fun saveAddressCustomData(
        address: Address,
        customDataKey: String,
        customDataValue: String
    ) {
        val customDataRequestData = EditCustomDataRequestData()
        customDataRequestData.destinationId = address.addressID
        customDataRequestData.routeId = DataProvider.getInstance().currentRoute.routeId
        customDataRequestData.destinationName = address.name
        customDataRequestData.routeName = DataProvider.getInstance().currentRouteName
        val customData = JSONObject(address.customFields)
        customData.put(customDataKey, customDataValue)
        val customDataJson = customData.toString()

        customDataRequestData.customDataJson = customDataJson

        DBAdapter.getInstance(requireContext()).saveTemporaryCustomData(customDataRequestData)

        DataProvider.getInstance()
            .updateCustomDataForAddress(address.addressID, customDataJson)

        address.customFields = customDataJson
    }

    /**
     * Stamps the stop with the time and location entries for the given prefix.
     */
    private fun saveAddressCustomData(address: Address, customDataKeyPrefix: String) {
        saveAddressMultipleCustomData(address, getCustomDataMapByPrefix(customDataKeyPrefix))
    }

    /**
     * Merges the map into the stop's existing custom-field JSON, replacing keys with the same
     * name. It then writes the result to three places: the temporary custom-data table, the
     * DataProvider cache and the Address object. If customFields is not valid JSON, JSONObject
     * throws JSONException, and saveCustomData catches it.
     */
    private fun saveAddressMultipleCustomData(
        address: Address,
        customDataMap: Map<String, String>
    ) {
        val customDataRequestData = EditCustomDataRequestData()
        customDataRequestData.destinationId = address.addressID
        customDataRequestData.routeId = DataProvider.getInstance().currentRoute.routeId
        customDataRequestData.destinationName = address.name
        customDataRequestData.routeName = DataProvider.getInstance().currentRouteName

        val customData = JSONObject(address.customFields)
        customDataMap.entries.forEach {
            customData.put(it.key, it.value)
        }

        val customDataJson = customData.toString()

        customDataRequestData.customDataJson = customDataJson

        DBAdapter.getInstance(requireContext()).saveTemporaryCustomData(customDataRequestData)

        DataProvider.getInstance()
            .updateCustomDataForAddress(address.addressID, customDataJson)

        // Keeps the in-memory Address in step, so a later merge on the same object starts from the
        // updated JSON.
        address.customFields = customDataJson
    }

    /**
     * Runs saveCustomData during the call; the returned Single only lets callers chain work after
     * it.
     */
    private fun saveCustomDataAsync(
        foundAddressID: Long,
        customDataState: ItemState,
        barcode: String? = null,
    ): Single<Unit> {
        saveCustomData(foundAddressID, customDataState, barcode);
        return Single.just(Unit)
    }

    /**
     * Re-reads the stop from the database for the current route instead of using the bundled
     * Address, so the merge starts from stored custom fields. LOADED stamps both the stop and its
     * order; MISS and DAMAGED stamp only the order.
     */
    private fun saveCustomData(
        foundAddressID: Long,
        customDataState: ItemState,
        barcode: String?,
    ) {
        val currRoute = DataProvider.getInstance().currentRoute
        val address = DBAdapter.getInstance(requireContext())
            .getAddressByID(currRoute.routeId, foundAddressID, null)
        try {
            when (customDataState) {
                ItemState.LOADED -> {
                    saveAddressCustomData(
                        address,
                        "loaded_without_scan"
                    )
                    saveOrderCustomData(
                        address,
                        "loaded_without_scan"
                    )
                }
                ItemState.MISS -> {
                    saveOrderCustomData(
                        address,
                        "marked_as_missing"
                    )
                    return
                }
                ItemState.DAMAGED -> {
                    saveOrderCustomData(
                        address,
                        "marked_as_damaged"
                    )
                    return
                }
            }
        } catch (e: JSONException) {
            ScannerFragment.TAG
        }
    }


    /**
     * The prefix sets both the custom-data key names and the order status chosen in
     * saveOrderMultipleCustomData.
     */
    private fun saveOrderCustomData(address: Address, customDataKeyPrefix: String) {
        saveOrderMultipleCustomData(address, getCustomDataMapByPrefix(customDataKeyPrefix), customDataKeyPrefix)
    }

    /**
     * Offline counterpart for the loaded action. It builds the order's custom data from only the
     * loaded_without_scan entries, without merging existing fields. It does nothing when orderUuid
     * is null; otherwise it queues a pending order request with ManuallyLoaded status and starts
     * the order update job.
     */
    private fun saveOrderCustomDataOffline(address: Address) {

        val loadedStaus = ScannerFragment.LastStatus.ManuallyLoaded
        val customDataMapByPrefix = getCustomDataMapByPrefix("loaded_without_scan")

        val customData = JSONObject()
        customDataMapByPrefix.forEach {
            customData.put(it.key, it.value)
        }

        val orderNumber = address.name
        val orderUuid = address.orderUuid



        if (orderUuid == null) {
            return
        }
        val requestData = OrderRequestResponseData()
        requestData.orderUuid = orderUuid
        requestData.updateCustomDataMap(customData.toString())

        // Saving the current location for the order
        val curLocation = VLLocationManager.getInstance().curLocation


        // With a location fix, the position is stored both as plain latitude/longitude and as an
        // AddressGeo; without one, the request carries no position.
        if (curLocation != null) {
            requestData.setLatitude(curLocation.latitude)
            requestData.setLongitude(curLocation.longitude)
            val addressGeo = AddressGeo(curLocation.latitude, curLocation.longitude)
            requestData.addressGeo = addressGeo
        }
        requestData.lastStatus = loadedStaus.statusIndex
        DBAdapter.getInstance(requireContext()).savePendingOrderRequest(requestData, true)
        JobManager.startUpdateOrderJobService(0L)
    }

    /**
     * Sends an order status change through the activity. It stops quietly for a null address or a
     * null or empty orderUuid. The prefix picks Missing, Damaged or ManuallyLoaded; any other
     * prefix keeps the status produced by toOrderRequestData.
     */
    private fun saveOrderMultipleCustomData(
        address: Address?, customDataMap: Map<String, String>,
        customDataKeyPrefix: String
    ) {
        if (address == null) {
            return
        }

        val orderUuid = address.orderUuid

        // Proceeds only when orderUuid is non-null and non-empty.
        if (!(orderUuid == null || orderUuid.isEmpty())) {
            val requestData = address.toOrderRequestData()
            requestData.orderUuid = orderUuid
            when (customDataKeyPrefix) {
                "marked_as_missing" -> {
                    requestData.lastStatus = ScannerFragment.LastStatus.Missing.statusIndex
                }
                "marked_as_damaged" -> {
                    requestData.lastStatus = ScannerFragment.LastStatus.Damaged.statusIndex
                }
                "loaded_without_scan" -> {
                    requestData.lastStatus = ScannerFragment.LastStatus.ManuallyLoaded.statusIndex
                }
            }

            requestData.lastStatus

            // Time is in epoch seconds, the same unit as the _on_utc entry.
            requestData.saveDataTimestamp = TimeUtil.getCurrentTimeInSeconds()
            // The order custom data holds only this action's entries, not the stop's existing
            // fields.
            val customData = JSONObject()
            customDataMap.entries.forEach {
                customData.put(it.key, it.value)
            }
            requestData.updateCustomDataMap(customData.toString())
            (requireActivity() as LoadingScanActivity).doWork(
                99,
                requestData,
                false
            )
        }
    }

    /**
     * Offline counterpart of the stop stamp for the loaded action. It merges loaded_without_scan
     * entries into the existing custom fields, updates the DataProvider cache, stores a temporary
     * custom-data record and starts the send job. The Address object's customFields is left as it
     * was.
     */
    private fun saveStopCustomDataOffline(address: Address) {
        val somePrefix: String?
        somePrefix = "loaded_without_scan"
        val customDataMapByPrefix = getCustomDataMapByPrefix(somePrefix)

        val customData = JSONObject(address.customFields)
        customDataMapByPrefix.forEach {
            customData.put(it.key, it.value)
        }
        DataProvider.getInstance().updateCustomDataForAddress(address.addressID, customData.toString())

        val customDataRequestData = EditCustomDataRequestData()
        customDataRequestData.destinationId = address.addressID
        customDataRequestData.routeId = DataProvider.getInstance().currentRoute.routeId
        customDataRequestData.destinationName = address.name
        customDataRequestData.routeName = DataProvider.getInstance().currentRouteName


        customDataRequestData.customDataJson = customData.toString()

        DBAdapter.getInstance(requireContext()).saveTemporaryCustomData(customDataRequestData)

        JobManager.startSendCustomDataJobService(0L)
    }

    /**
     * The deletion happens during this call; the Single only emits Unit afterwards.
     */
    private fun deleteStopFromRouteAsync(selectedAddressItem: Address): Single<Unit> {
        deleteStopFromRoute(selectedAddressItem)
        return Single.just(Unit)
    }

    /**
     * Removes the stop from any bundle first. Then, only for ids above zero, it deletes the stop
     * from the current route, clears the route's optimization flag and passes an
     * OptimizeAddressRequestData holding just this stop to the activity. Ids of zero or below
     * change only the bundle.
     */
    private fun deleteStopFromRoute(addressItem: Address) {
        // An empty bundle-id string means no bundles exist, so the bundle steps are skipped.
        if (BundledNoteHelper.getBundleIdsString().isNotEmpty()) {
            BundledNoteHelper.enableBundleRouteCheck()
            BundledNoteHelper.removeAddressFromBundle(addressItem.addressID)
        }
        if (addressItem.addressID > 0) {
            DataProvider.getInstance().currentRoute.deleteAddress(addressItem)
            DataProvider.getInstance().currentRoute.setOptimization(false)
            val req = OptimizeAddressRequestData()
            req.addresses.add(addressItem)
            (requireActivity() as LoadingScanActivity).doWork(
                19,
                req,
                true
            )
            AppUsageStatisticsUtils.recordEventWithUserDetails("Delete Address")
        }
    }

    /**
     * Keeps route stops whose loadStatus is 0 and whose barcode is non-blank. Each kept Address
     * gets its index in the full route as its order number. For example, in a route [A loaded, B
     * unloaded with barcode], B gets "1". This changes the shared Address object, not a copy.
     */
    private fun initData() {
        notScannedAddressItems = ArrayList()
        DataProvider.getInstance().currentRoute.addresses.forEachIndexed { index, address ->
            if (address.loadStatus == 0 &&
                address.barcode != null &&
                address.barcode.isNotBlank()
            ) {
                notScannedAddressItems!!.add(address)
                notScannedAddressItems!!.last().setOrderNumber(index.toString())
            }
        }
        // The position argument is zero-based, while currentItemNumber is 1-based. List fragments
        // carry no position and start at item 1.
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing.
            currentItemNumber = it.getInt(ITEM_POSITION_KEY) + 1
        }
    }

    /**
     * Binds only when the index is valid. An empty list gives lastIndex -1 and the empty range
     * 0..-1, so no item is bound. Each option is shown only when its feature check allows it.
     */
    private fun initUI() {
        val lastIndex = notScannedAddressItems!!.lastIndex
        if (currentItemNumber - 1 in 0..lastIndex) {
            bindData(notScannedAddressItems!![currentItemNumber - 1])
        }
        binding?.let {
            val isThisAvailable = NotScannedActionOptionsFeature.isMissingVisibleSingle()
            val isSecondAvailable =NotScannedActionOptionsFeature.isDamagedVisibleSingle()
            val isThirdAvailable = AccountUtils.isSingleLoadedEnabled()

            it.descriptionFirst.visibility = if (isThisAvailable) View.VISIBLE else View.GONE
            it.descriptionSecond.visibility = if (isSecondAvailable) View.VISIBLE else View.GONE
            it.descriptionThird.visibility = if (isThirdAvailable) View.VISIBLE else View.GONE

            it.descriptionSecond.setOnClickListener(itemStateClickListener)
            it.descriptionFirst.setOnClickListener(itemStateClickListener)
            it.descriptionThird.setOnClickListener(itemStateClickListener)

            it.notScannedItemBackButton.setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
            // Passes the flags already read, so the default matches the options just made visible.
            selectDefaultItemState(isThisAvailable, isSecondAvailable, isThirdAvailable)
        }
    }

    /**
     * Runs a three-step slide. With a container width of 1080 px, the content moves 0 → -1080 over
     * 500 ms, jumps -1080 → 1080 in 10 ms, then enters 1080 → 0 over 500 ms. The next item is
     * bound and the option is reset between the first and second steps, while the content is off
     * screen.
     */
    private fun moveToNextItem() {
        binding?.let {
            val animationListener = object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // slideToLeft below sets the view visible again as soon as it starts.
                    it.notScannedItemAnimatedLayout.visibility = View.INVISIBLE

                    currentItemNumber++
                    selectDefaultItemState()
                    // No bounds check here; handleNextAction calls this only while
                    // currentItemNumber is below the list size.
                    bindData(notScannedAddressItems!![currentItemNumber - 1])

                    slideToLeft(
                        it.notScannedItemAnimatedLayout,
                        -it.notScannedItemLayoutContainer.width.toFloat(),
                        it.notScannedItemLayoutContainer.width.toFloat(),
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) = Unit

                            override fun onAnimationEnd(animation: Animation?) {
                                it.notScannedItemAnimatedLayout.visibility = View.VISIBLE
                                slideFromRight(
                                    it.notScannedItemAnimatedLayout,
                                    it.notScannedItemLayoutContainer.width.toFloat(),
                                    0f
                                )
                            }

                            override fun onAnimationRepeat(animation: Animation?) = Unit
                        },
                        animationDuration = 10
                    )
                }

                override fun onAnimationStart(animation: Animation?) = Unit

                override fun onAnimationRepeat(animation: Animation?) = Unit
            }

            slideToLeft(
                it.notScannedItemAnimatedLayout,
                0f,
                -it.notScannedItemLayoutContainer.width.toFloat(),
                animationListener
            )
        }
    }

    /**
     * Shows position and details for one stop and rewires the finish button. The button label is
     * confirm for SINGLE, confirm_and_finish on the last LIST item and confirm_and_next otherwise.
     */
    private fun bindData(item: Address) {
        binding?.apply {

            notScannedItemFinishButton.text = if (reviewFragmentType == ReviewFragmentType.SINGLE) {
                getString(R.string.confirm)
            } else {
                if (currentItemNumber == notScannedAddressItems!!.size) {
                    getString(R.string.confirm_and_finish)
                } else {
                    getString(R.string.confirm_and_next)
                }
            }

            notScannedItemNumberTextView.text = getString(
                R.string.of_items_staring_position,
                currentItemNumber,
                notScannedAddressItems!!.size
            )
            setupInfoNumber(item)
            notScannedItemInfoLocation.setInfoValue(item.name)

            // A null or blank barcode is shown as an empty value.
            val barcodeInfoValue = if (item.barcode != null && !item.barcode.isBlank()) {
                item.barcode
            } else {
                ""
            }
            notScannedItemInfoBarcode.setInfoValue(barcodeInfoValue)

            // The listener captures this item but reads currentItemState only when tapped, so it
            // uses the latest option choice.
            notScannedItemFinishButton.setOnClickListener {
                showConfirmationDialog(currentItemState, item)
            }
        }
    }

    /**
     * Each state maps to exactly one dialog action: LOADED to ONE_LOADED, MISS to ONE_MISSING and
     * DAMAGED to ONE_DAMAGED.
     */
    private fun showConfirmationDialog(
        currentItemState: ItemState,
        currentAddress: Address
    ) {
        when (currentItemState) {
            ItemState.LOADED -> showForceLoadDialog(
                ForceLoadActionDialog.ForceLoadAction.ONE_LOADED,
                currentAddress
            )
            ItemState.MISS -> showForceLoadDialog(
                ForceLoadActionDialog.ForceLoadAction.ONE_MISSING,
                currentAddress
            )
            ItemState.DAMAGED -> showForceLoadDialog(
                ForceLoadActionDialog.ForceLoadAction.ONE_DAMAGED,
                currentAddress
            )
        }
    }

    /**
     * Passes the action, the total number of not-scanned items and the stop to the dialog. The
     * dialog is shown on the activity's fragment manager under the dialog's own tag.
     */
    private fun showForceLoadDialog(
        action: ForceLoadActionDialog.ForceLoadAction,
        address: Address? = null
    ) {
        val forceLoadActionDialog = ForceLoadActionDialog()
        forceLoadActionDialog.arguments = bundleOf(
            ForceLoadActionDialog.ACTION_KEY to action,
            ForceLoadActionDialog.ITEMS_COUNT_KEY to notScannedAddressItems!!.size,
            ForceLoadActionDialog.ADDRESS_KEY to address
        )
        forceLoadActionDialog.show(
            requireActivity().supportFragmentManager,
            ForceLoadActionDialog.TAG
        )
    }

    /**
     * When the marketplace feature check passes and custom fields exist, it shows a non-blank
     * load_assist_id with the picking-slip label and file icon. Otherwise it shows orderNumber,
     * which initData set to the route index. Invalid custom-field JSON makes JSONObject throw
     * here.
     */
    private fun setupInfoNumber(addressItem: Address) {
        binding?.let {
            if (AccountUtils.isMarketPlaceFeatureEnabled("25B3B75EC23C2BFA0148FC833A992EE4") &&
                addressItem.customFields != null
            ) {
                val jsonObject = JSONObject(addressItem.customFields)
                val containsLoadAssistId = jsonObject.has("load_assist_id")
                val isNotBlank = if (containsLoadAssistId) {
                    val loadAssistId = jsonObject.getString("load_assist_id")
                    !loadAssistId.isNullOrBlank()
                } else {
                    false
                }
                if (containsLoadAssistId && isNotBlank) {
                    it.notScannedItemInfoNumber.setupInfoView(
                        R.drawable.file_icon,
                        requireContext().getString(R.string.picking_slip_number),1
                    )
                    it.notScannedItemInfoNumber.setInfoValue(jsonObject.getString("load_assist_id"))
                } else {
                    it.notScannedItemInfoNumber.setInfoValue(addressItem.orderNumber)
                }
            } else {
                it.notScannedItemInfoNumber.setInfoValue(addressItem.orderNumber)
            }
        }
    }

    /**
     * Only inflates; the binding is created from this view in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.not_scanned_item_review_fragment, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The binding must exist before initData and initUI run, and initData must fill the list
     * before initUI indexes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NotScannedItemReviewFragmentBinding.bind(view)
        initData()
        initUI()
    }

    /**
     * Moves the view horizontally by absolute pixel offsets and keeps it at the end offset because
     * of fillAfter. The move is drawing-only; the view's layout position does not change.
     */
    fun slideFromRight(
        view: View, fromXValue: Float, toXValue: Float, listener: Animation.AnimationListener? = null,
        animationDuration: Int = 500
    ) {
        view.visibility = View.VISIBLE
        val slideAnimation: Animation = TranslateAnimation(
            fromXValue,
            toXValue,
            0f,
            0f
        )
        listener?.let {
            slideAnimation.setAnimationListener(it)
        }

        slideAnimation.duration = animationDuration.toLong()
        slideAnimation.fillAfter = true
        view.startAnimation(slideAnimation)
    }

    /**
     * Same body as slideFromRight; the two differ only in the offsets callers pass.
     */
    fun slideToLeft(
        view: View,
        fromXValue: Float,
        toXValue: Float,
        listener: Animation.AnimationListener? = null,
        animationDuration: Int = 500
    ) {
        view.visibility = View.VISIBLE
        val slideAnimation: Animation = TranslateAnimation(
            fromXValue,
            toXValue,
            0f,
            0f
        )
        listener?.let {
            slideAnimation.setAnimationListener(it)
        }

        slideAnimation.duration = animationDuration.toLong()
        slideAnimation.fillAfter = true
        view.startAnimation(slideAnimation)
    }

    /**
     * Simulates a tap on the first visible option, in the order missing, damaged, loaded, so the
     * check mark and currentItemState agree. If none is visible, nothing is clicked and
     * currentItemState keeps its old value.
     */
    private fun selectDefaultItemState(
        missingVisible: Boolean = NotScannedActionOptionsFeature.isMissingVisibleSingle(),
        damagedVisible: Boolean = NotScannedActionOptionsFeature.isDamagedVisibleSingle(),
        loadedVisible: Boolean = AccountUtils.isSingleLoadedEnabled()
    ) {
        binding?.let {

            when {
                missingVisible -> it.descriptionFirst.performClick()
                damagedVisible -> it.descriptionSecond.performClick()
                loadedVisible -> it.descriptionThird.performClick()
            }
        }
    }

    /**
     * Acts as a single-choice group: it clears all three options, then checks the tapped one.
     * First means MISS, second means DAMAGED and third means LOADED. As a property, it is created
     * when the fragment is constructed, so it already exists when initUI attaches it.
     */
    private val itemStateClickListener = View.OnClickListener { view ->
        binding?.let {
            listOf(
                it.descriptionSecond,
                it.descriptionFirst,
                it.descriptionThird
            ).forEach {
                it.setChecked(false)
            }

            when {
                view.id == R.id.description_second -> {
                    it.descriptionSecond.setChecked(true)
                    currentItemState = ItemState.DAMAGED
                }
                view.id == R.id.description_first -> {
                    it.descriptionFirst.setChecked(true)
                    currentItemState = ItemState.MISS
                }
                view.id == R.id.description_third -> {
                    it.descriptionThird.setChecked(true)
                    currentItemState = ItemState.LOADED
                }
            }
        }
    }

    /**
     * SINGLE closes after one confirmation; LIST steps through every not-scanned stop.
     */
    enum class ReviewFragmentType {
        SINGLE, LIST
    }

    /**
     * The choice the user confirms. LOADED stamps the stop and its order, while DAMAGED and MISS
     * stamp the order only.
     */
    enum class ItemState(val state: String) : Serializable {
        LOADED("Loaded"),
        DAMAGED("Damaged"),
        MISS("Miss"),
    }

    companion object {
        var TAG = "###! ${NotScannedItemReviewFragment::class.java.simpleName}"
        var NOT_SCANNED_REVIEW_ITEM_REQUEST_KEY = "NOT_SCANNED_REVIEW_ITEM_REQUEST_KEY"
        /**
         * Holds a zero-based index into the filtered not-scanned list, not into the full route.
         */
        val ITEM_POSITION_KEY = "POSITION_KEY"
        /**
         * Holds a ReviewFragmentType name, which onCreate parses back.
         */
        private const val REVIEW_TYPE_KEY = "REVIEW_TYPE_KEY"
        /**
         * Boolean key set to true in the bundle sent to ScannerFragment after each save.
         */
        var IS_LOADED_BARCODE_MAP_UPDATED = "IS_LOADED_BARCODE_MAP_UPDATED"

        /**
         * Stores the type in both the field and the arguments, so onCreate restores LIST after
         * recreation. With no position argument, the list starts at item 1.
         */
        @JvmStatic
        fun createListReviewFragment() = NotScannedItemReviewFragment().apply {
            reviewFragmentType = ReviewFragmentType.LIST
            arguments = bundleOf(REVIEW_TYPE_KEY to ReviewFragmentType.LIST.name)
        }

        /**
         * Adds no type argument, so onCreate keeps the SINGLE default; itemPosition is zero-based.
         */
        @JvmStatic
        fun createSingleReviewFragment(itemPosition: Int) = NotScannedItemReviewFragment().apply {
            reviewFragmentType = ReviewFragmentType.SINGLE
            val args = Bundle()
            args.putInt(ITEM_POSITION_KEY, itemPosition)
            arguments = args
        }
    }
}
