/*
 * Runs the bundle unloading scan for one stop: it builds a list of unload items for the addresses
 * bundled with the current address, takes barcodes from the camera or from a manual input screen,
 * marks matching items as scanned and routes unknown or foreign barcodes to a wrong-item screen.
 * onViewCreated binds the view, creates the scanner, observes the list LiveData, fills the list
 * and then wires the views. Each scan goes through handleScanResult and searchAndUpdateList, which
 * change item states in place and publish the same list again. The LiveData observer then rebuilds
 * the sectioned adapter data and the finish button. The list is also copied into
 * BundledNoteHelper.BundleUnloadingData, which loadBarcodeMap reads back to restore item states.
 */
package com.velteza.alvevik.ui.fragments

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.budiyev.android.codescanner.CodeScanner
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.BundleUnloadingAdapter
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.BundleUnloadingFragmentScannerBinding
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.helpers.BarcodeNoteHelper
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.helpers.ItemState
import com.velteza.alvevik.ui.helpers.ItemSummaryState
import com.velteza.alvevik.ui.helpers.UnloadDataModel
import com.velteza.alvevik.utils.ScannerUtils
import com.velteza.alvevik.utils.SoundUtils
import com.velteza.alvevik.utils.extensions.showToast
import com.velteza.alvevik.ws.response.ServerResponse
import java.util.Locale
import org.json.JSONObject
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.zxing.Result
import androidx.activity.result.contract.ActivityResultContracts

class BundleUnloadingScannerFragment : MainFragment(),
    BundleUnloadingAdapter.UnloadingActionListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so async callbacks reach views through
     * binding?.
     */
    private var binding: BundleUnloadingFragmentScannerBinding? = null
    /**
     * Disposed in onDestroy; work added after that is disposed at once, so the pending scan and
     * load pipelines end with the fragment.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Barcode to address ID map taken from the current route; stays null when there is no route.
     */
    private var loadedBarcodeMap: Map<String, Long>? = null
    /**
     * Alternative barcode to address ID map from the route; read by
     * getAlternativeBarcodeByAddressId and checkBarcodeInRoute.
     */
    private var alternativeBarcodeMap: Map<String, Long>? = null
    private lateinit var unloadingListAdapter: BundleUnloadingAdapter
    private var currentAddress: Address? = null
    private lateinit var codeScanner: CodeScanner
    private var lastBarcode: String? = null
    /**
     * Set only when the load pipeline emits; until then onScanned drops camera results, while
     * manual input still goes through handleScanResult.
     */
    private var isBarcodeMapLoaded = false
    /**
     * Barcode to time of its last successful scan or repeat warning, in ms; reset to an empty map
     * on each load and read by wasBarcodeSuccessfullyScannedRecently.
     */
    private var successfulScanTimestampMap: MutableMap<String, Long>? = null
    /**
     * From the BUNDLE_UPDATE_ALL_ADDRESSES argument, true by default; decides whether barcode-less
     * addresses that are already unloaded start out selected.
     */
    private var shouldUpdateAllAddressStatus = true

    /**
     * Single source for the item list; every change sets its value again, even when the list
     * instance is the same, so the observer redraws the list and the finish button.
     */
    private var unloadingItemListLiveData = MutableLiveData<ArrayList<UnloadDataModel.UnloadItem>>()

    /**
     * This resumes the scanner once the camera is available. If the camera is still
     * unavailable after the request, the activity finishes when a rationale could be shown, and otherwise
     * an alert points the user to the app settings.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            val granted = results.values.all { it }
            // Reads the real permission state instead of trusting the result map alone.
            val available = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            // The only case with no action is when the results report a denial while the camera
            // check passes.
            if (granted || !available) {
                if (available) {
                    resumeScanner()
                } else {
                    // A rationale is only shown after a denial that was not permanent, so that
                    // case closes the screen, and a permanent denial leads to the settings prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        )
                    ) {
                        requireActivity().finish()
                    } else {
                        showCameraPermissionNeededAlert()
                    }
                }
            }
        }

    companion object {
        var TAG = "### ScannerBundleUnloadingFragment"
        var BUNDLE_UNLOADING_KEY = "BUNDLE_UNLOADING_KEY"
        var BARCODE_KEY = "BARCODE_KEY"
        var ADDRESS_ID_KEY = "ADDRESS_ID_KEY"
        var ADDRESS_KEY = "ADDRESS_KEY"
        var UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY = "UPDATE_LOADING_PROGRESS_BAR_REQUEST_KEY"
        val CAMERA_PERMISSION = arrayOf(Manifest.permission.CAMERA)
        /**
         * Window after a successful scan in which scanning the same barcode again plays no
         * warning; with a scan at 10000 ms, a repeat at 12500 ms is quiet (2500 < 4000), while one
         * at 15000 ms warns and resets the time.
         */
        val NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS = 4000L
    }

    /**
     * Runs after loadBarcodeMapAsync has already set the list value, so
     * updateFinishScanButtonState sees the loaded items here.
     */
    override fun initViews(v: View?) {
        binding?.let {
            // Tapping the input field opens the manual input screen instead of typing in place.
            it.bundleUnloadingBarcodeInputView.getEditText().setOnClickListener { openManualBarcodeInputFragment() }
            // currentAddress comes from the fragment arguments and must be present, or this
            // throws.
            it.bundleUnloadingCurrentDestinationValue.text = currentAddress!!.name
            // The adapter is created here, after the observer is registered; LiveData only
            // delivers once the view lifecycle is started, so updateUnloadingList never meets an
            // uninitialized adapter.
            unloadingListAdapter = BundleUnloadingAdapter(this)
            it.bundleUnloadingBarcodeList.apply {
                adapter = unloadingListAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            updateFinishScanButtonState()
            it.bundleUnloadingFinishScanBtn.setOnClickListener {
                // Only scanned and selected barcode-less items are handed on; with 3 items of
                // which 1 is scanned the shared list holds 1 item, and with none handed on it
                // holds all 3.
                val tempBundleList =
                    unloadingItemListLiveData.value?.filter {
                        it.itemBarcodeState == ItemState.SCANNED ||
                                it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
                    }?.toList()
                BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList =
                    tempBundleList?.let { ArrayList(it) }
                        ?.takeIf { !it.isEmpty() } ?: unloadingItemListLiveData.value
                (activity as LoadingScanActivity).navigateToBundleUnloadingCompletionActionScreen()
            }
            it.bundleUnloadingScannerUnloadingProgressView.setTitle(getString(R.string.unloaded))
            it.bundleUnloadingScannerBackButtonImageView.setOnClickListener {
                onBackPressed()
            }
        }
    }

    //region Unloading item functions
    override fun onSelectAllPress(isChecked: Boolean) {
        // Changes only barcode-less rows, so scanned and to-scan items keep their state when the
        // header checkbox is toggled.
        val buffItemList = unloadingItemListLiveData.value
        buffItemList?.forEach {
            if (it.itemBarcodeState == ItemState.NO_BARCODE ||
                it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
            ) {
                it.itemBarcodeState =
                    if (isChecked) ItemState.NO_BARCODE_SELECTED else ItemState.NO_BARCODE
            }
        }
        unloadingItemListLiveData.value = buffItemList
    }

    override fun onPause() {
        // Frees the camera while the fragment is paused; onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onCheckboxPress(isChecked: Boolean, pressedItem: UnloadDataModel.UnloadItem) {
        val buffItemList = unloadingItemListLiveData.value
        buffItemList?.forEach {
            // Matches by address ID, so every item for that address changes, whatever its current
            // state.
            if (it.itemAddress.addressID == pressedItem.itemAddress.addressID) {
                it.itemBarcodeState = if (isChecked) ItemState.NO_BARCODE_SELECTED
                else ItemState.NO_BARCODE
            }
        }
        unloadingItemListLiveData.value = buffItemList
    }

    override fun onInfoPress(pressedItem: UnloadDataModel.UnloadItem) {
        requireActivity().startActivity(Intent(activity, AddressInfoActivity::class.java).apply {
            putExtra(
                "extras_address",
                pressedItem.itemAddress
            )
        })
    }

    /**
     * Puts the matching items back to TO_SCAN, which moves them into the to-do section on the next
     * redraw.
     */
    override fun onRemovePress(pressedItem: UnloadDataModel.UnloadItem) {
        val buffItemList = unloadingItemListLiveData.value
        buffItemList?.forEach {
            if (it.itemAddress.addressID == pressedItem.itemAddress.addressID) {
                it.itemBarcodeState = ItemState.TO_SCAN
            }
        }
        unloadingItemListLiveData.value = buffItemList
    }

    override fun onOkResponseResult(response: ServerResponse?) {}
    //endregion

    override fun onResume() {
        super.onResume()
        // codeScanner is created in onViewCreated, which runs before onResume, so the lateinit is
        // set here.
        resumeScanner()
    }

    //region Binary
    private fun checkCameraPermission() {
        // Asks only when the camera is not granted yet; otherwise the preview starts from
        // onResume.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(CAMERA_PERMISSION)
        }
    }

    private fun createUnloadingItem(
        address: Address,
        barcodeValue: String? = null
    ): UnloadDataModel.UnloadItem {
        // An item starts SCANNED only when its address is EMPTY and its custom fields already
        // record unloaded_on_date; customFields must be a JSON object string, since JSONObject
        // throws otherwise.
        val itemState =
            if (address.additionalStatus == Address.AdditionalStatus.EMPTY &&
                JSONObject(address.customFields).has("unloaded_on_date")
            ) {
                ItemState.SCANNED
            } else
                ItemState.TO_SCAN
        // A missing barcode becomes an empty string, as for items built without one.
        return UnloadDataModel.UnloadItem(
            barcodeValue ?: "",
            address, itemState
        )
    }

    /**
     * Returns the first alternative barcode mapped to the address, or an empty string when the map
     * is null or has no entry for it; with {A1 to 5, B2 to 7} and ID 7 the result is B2.
     */
    private fun getAlternativeBarcodeByAddressId(addressID: Long): String {
        return alternativeBarcodeMap?.let { barcodeMap ->
            barcodeMap.filter { it.value == addressID }.keys
        }
            ?.takeIf { it.isNotEmpty() }
            ?.first() ?: ""
    }

    private fun handleScanResult(barcode: String?) {
        barcode?.let {
            // Callers may be off the main thread, such as the decode callback, so view updates,
            // the list search and the preview restart are posted to the UI thread.
            this.requireActivity().runOnUiThread {
                lastBarcode = it
                binding?.bundleUnloadingBarcodeInputView?.apply {
                    setText(it)
                    // Shows the search button and hides the progress bar inside the custom input
                    // view; both ids must exist in that view or the !! throws.
                    this.findViewById<View>(R.id.barcode_input_search_button_layout)!!.visibility =
                        View.VISIBLE
                    this.findViewById<View>(R.id.barcode_input_view_progress_bar)!!.visibility =
                        View.GONE
                }
                searchAndUpdateList(it)
                // Starts the preview again so the next barcode can be read after this one was
                // decoded.
                resumeScanner()
            }
        }
    }

    private fun initLiveDataSubscriptions() {
        // Tied to the view lifecycle; a list without items closes the activity, so a stop with no
        // EMPTY bundled addresses leaves the screen once loaded.
        unloadingItemListLiveData.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                updateUnloadingList(it)
                updateFinishScanButtonState()
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun initScanner() {
        // A tap on the camera view restarts the preview, for example after a result was dropped
        // before the barcode map was ready.
        binding?.bundleUnloadingScannerView?.setOnClickListener {
            resumeScanner()
        }
        ScannerUtils.adjustFrameAspectRatio(binding?.bundleUnloadingScannerView)
        binding?.bundleUnloadingScannerView?.let {
            // binding is set in onViewCreated just before this call, so codeScanner is set before
            // apply uses it.
            codeScanner = CodeScanner(this.requireActivity(), it)
        }

        codeScanner.apply {
            setAutoFocusEnabled(true)
            // Every decoded result goes to onScanned.
            setDecodeCallback { result -> onScanned(result) }
            setErrorCallback {
                requireActivity().runOnUiThread {
                }
            }
        }
    }

    // Function to load the barcode map asynchronously
    private fun loadBarcodeMapAsync() {
        // A new map means the repeat-warning window starts fresh on each load.
        successfulScanTimestampMap = HashMap()
        binding?.let { binding ->
            binding.bundleUnloadingListLoadingBar.visibility = View.VISIBLE
            // The map and the list are built synchronously on the calling thread before the
            // Observable is created; the Observable only moves hiding the loading bar and setting
            // isBarcodeMapLoaded to a later main-thread pass.
            loadBarcodeMap()
            compositeDisposable.add(
                Observable.just(Unit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        binding.bundleUnloadingListLoadingBar.visibility = View.INVISIBLE
                        // From here on onScanned passes camera results through.
                        isBarcodeMapLoaded = true
                        AppLogger.tag(ScannerFragment.TAG).d("Barcode map loaded")
                    }, {
                        AppLogger.tag(ScannerFragment.TAG)
                            .e(it, "Error has been occurred while trying to load barcode map.")
                    }
                    ))
        }
    }

    private fun loadBarcodeMap() {
        val myRoute = DataProvider.getInstance().currentRoute
        // With no current route nothing is loaded and the list LiveData keeps no value, so the
        // observer never fires.
        myRoute?.let {
            loadedBarcodeMap = it.barcodeCustomDataMap
            val templateMap = loadedBarcodeMap
            alternativeBarcodeMap = it.alternativeBarcodeCustomDataMap
            // IDs of the addresses bundled with the current stop.
            val addressIDs = BundledNoteHelper.getBundleIdsForAddressId(
                currentAddress!!.addressID
            )
            // Keeps only barcodes that belong to the bundle; with {X to 1, Y to 2, Z to 9} and IDs
            // [1, 2, 3] this yields {X to 1, Y to 2}.
            val bundledBarcodeMap =
                templateMap?.filter { entry -> addressIDs.contains(entry.value) }?.toMutableMap()

            val tempEmptyUnloadItemList = arrayListOf<UnloadDataModel.UnloadItem>()
            // One item per barcode, so an address with two barcodes gives two items; only EMPTY
            // addresses become items.
            bundledBarcodeMap?.forEach { (barcodeValue, addressID) ->
                val currAddress = it.findAddressByAddressID(addressID)
                if (currAddress.additionalStatus == Address.AdditionalStatus.EMPTY) {
                    val unloadItem = createUnloadingItem(currAddress, barcodeValue)
                    // Keep the state the item had in the bundle list that is still being unloaded
                    BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList?.firstOrNull { bundleItem ->
                        bundleItem.itemAddress.addressID == unloadItem.itemAddress.addressID &&
                                bundleItem.itemSummaryState == ItemSummaryState.TO_DO
                    }?.let { bundleItem ->
                        unloadItem.itemBarcodeState = bundleItem.itemBarcodeState
                    }
                    tempEmptyUnloadItemList.add(unloadItem)
                }
            }

            // Bundle addresses with no barcode in the route map; in the example above this is [3].
            // When the map is null, all bundle IDs stay in the list.
            var tempBundledAddressIDs = addressIDs
            templateMap?.let {
                tempBundledAddressIDs = ArrayList(
                    addressIDs.filterNot {
                        templateMap.values.contains(it)
                    })
            }
            if (tempBundledAddressIDs.isNotEmpty())
                tempBundledAddressIDs.forEach {
                    val address = myRoute.findAddressByAddressID(it)
                    address?.let { currentAddress ->
                        if (currentAddress.additionalStatus == Address.AdditionalStatus.EMPTY) {
                            tempEmptyUnloadItemList.add(
                                createUnloadingItem(currentAddress).apply {
                                    itemBarcodeState = ItemState.NO_BARCODE
                                })

                            // Checks the item just added; an address that is already unloaded
                            // starts selected when all addresses are updated or when its id equals
                            // the current address id, and stays unselected otherwise.
                            if (tempEmptyUnloadItemList.last().itemAddress.additionalStatus ==
                                Address.AdditionalStatus.EMPTY &&
                                JSONObject(tempEmptyUnloadItemList.last().itemAddress.customFields).has(
                                    "unloaded_on_date"
                                )
                            ) {
                                val state =
                                    if (shouldUpdateAllAddressStatus ||
                                        address.id == this@BundleUnloadingScannerFragment.currentAddress!!.id
                                    ) {
                                        ItemState.NO_BARCODE_SELECTED
                                    } else {
                                        ItemState.NO_BARCODE
                                    }
                                tempEmptyUnloadItemList.last().apply { itemBarcodeState = state }
                            }
                        }
                    }
                }
            // Sets the value directly, which needs the main thread; the call chain from
            // onViewCreated provides it.
            unloadingItemListLiveData.value = tempEmptyUnloadItemList
        }
    }

    private fun onScanned(result: Result) {
        val scannedCode: String? = result.text
        // An empty or null result shows a toast; a valid one is ignored until the map is loaded,
        // and in that case the preview is not restarted here.
        if (scannedCode != null && scannedCode.isNotEmpty()) {
            if (isBarcodeMapLoaded) {
                handleScanResult(result.text)
            }
        } else {
            showToast("Barcode scan failed")
        }
    }

    fun resumeScanner() {
        codeScanner.startPreview()
    }

    private fun stopScanner() {
        codeScanner.stopPreview()
    }

    /**
     * Runs from the observer with a non-empty list and regroups it into header and item rows for
     * the adapter.
     */
    private fun updateUnloadingList(unloadingItemList: ArrayList<UnloadDataModel.UnloadItem>) {
        binding?.let {
            it.bundleUnloadingNoLoaded.visibility =
                if (unloadingItemList.isEmpty()) View.VISIBLE else View.INVISIBLE
            it.bundleUnloadingScannerBottomContainer.visibility =
                if (unloadingItemList.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            val preparedItemList = mutableListOf<UnloadDataModel>()
            // By state, itemToScanList holds SCANNED items and itemsScannedList holds TO_SCAN
            // items.
            val itemToScanList = unloadingItemList.filter { it.itemBarcodeState == ItemState.SCANNED }
            val itemsScannedList = unloadingItemList.filter { it.itemBarcodeState == ItemState.TO_SCAN }
            val itemsNeedToBeScan =
                unloadingItemList.filter {
                    it.itemBarcodeState == ItemState.NO_BARCODE ||
                            it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
                }
            val selectedItemsToDo = itemsNeedToBeScan.filter {
                it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
            }
            // True when any item has a barcode; when all are barcode-less, the camera and input
            // are hidden, the no-barcode view shows and the back button is tinted black instead of
            // white.
            val isAllItemsHasBindedBarcodes = itemToScanList.isNotEmpty() || itemsScannedList.isNotEmpty()
            it.bundleUnloadingNoBarcodesTopView.visibility =
                if (isAllItemsHasBindedBarcodes) View.GONE else View.VISIBLE
            it.bundleUnloadingScannerView.visibility =
                if (isAllItemsHasBindedBarcodes) View.VISIBLE else View.GONE
            it.bundleUnloadingBarcodeInputView.visibility =
                if (isAllItemsHasBindedBarcodes) View.VISIBLE else View.GONE
            ViewCompat.setBackgroundTintList(
                it.bundleUnloadingScannerBackButtonImageView,
                ColorStateList.valueOf(if (isAllItemsHasBindedBarcodes) Color.WHITE else Color.BLACK)
            )

            // Counts scanned and selected barcode-less items against all items; with 2 SCANNED, 3
            // TO_SCAN, 1 NO_BARCODE_SELECTED and 1 NO_BARCODE it shows 3 of 7.
            setupLoadingProgressView(
                totalBarcodeValue = itemToScanList.size + itemsScannedList.size + itemsNeedToBeScan.size,
                scannedBarcodeAmount = itemToScanList.size + selectedItemsToDo.size,
                isVisible = isAllItemsHasBindedBarcodes
            )

            // Sections appear in the order to do, scanned and no scan, each only when it has
            // items.
            if (itemsScannedList.isNotEmpty()) {
                val unnamedHeaderLabel =
                    UnloadDataModel.Header(
                        ContextCompat.getColor(requireActivity(), R.color.gray_90),
                        getString(R.string.to_do)
                    )
                preparedItemList.run {
                    add(unnamedHeaderLabel)
                    addAll(itemsScannedList)
                }
            }
            if (itemToScanList.isNotEmpty()) {
                val scannedHeaderLabel =
                    UnloadDataModel.Header(
                        ContextCompat.getColor(requireActivity(), R.color.blue),
                        getString(R.string.scanned)
                    )

                preparedItemList.run {
                    add(scannedHeaderLabel)
                    addAll(itemToScanList)
                }
            }
            if (itemsNeedToBeScan.isNotEmpty()) {
                // The header checkbox is checked only when every barcode-less item is selected.
                val selectAllState = itemsNeedToBeScan.size == selectedItemsToDo.size
                val noScanHeaderLabel =
                    UnloadDataModel.Header(
                        ContextCompat.getColor(requireActivity(), R.color.accent),
                        getString(R.string.no_scan),
                        showCheckBox = true,
                        isCheckBoxSelected = selectAllState
                    )

                preparedItemList.run {
                    add(noScanHeaderLabel)
                    addAll(itemsNeedToBeScan)
                }
            }

            unloadingListAdapter.setData(preparedItemList)
        }
    }
    //endregion

    //region Other
    private fun onBackPressed() {
        // Pops an overlay on the back stack, such as manual input, before leaving through the
        // activity.
        val fragmentManager: FragmentManager =
            requireActivity().supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            super.getActivity()?.onBackPressed()
        }
    }

    /**
     * Looks the barcode up without regard to case, first in the route's main map and then in the
     * alternative map, and returns true with the destination name, or false with an empty string;
     * with AB12 mapped to 42, a scan of ab12 yields true and the name of 42.
     */
    private fun checkBarcodeInRoute(barcode: String): Pair<Boolean, String> {
        var barcodeExistsInRoute = Pair(false, "")
        DataProvider.getInstance().currentRoute?.let {
            if (it.barcodeCustomDataMap.mapKeys { barcodeItem -> barcodeItem.key.lowercase(Locale.ROOT) }
                    .containsKey(barcode.lowercase(Locale.ROOT))) {
                val addressId =
                    it.barcodeCustomDataMap.mapKeys { barcodeItem -> barcodeItem.key.lowercase(Locale.ROOT) }
                        .get(barcode.lowercase(Locale.ROOT))
                // The address ID is passed to the database lookup as its decimal string.
                val addressName = DBAdapter.getInstance(context)
                    .getDestinationNameById(addressId.toString())
                barcodeExistsInRoute = Pair(true, addressName)
            }
            if (!barcodeExistsInRoute.first &&
                alternativeBarcodeMap!!.mapKeys { barcodeItem -> barcodeItem.key.lowercase(Locale.ROOT) }
                    .containsKey(barcode.lowercase(Locale.ROOT))
            ) {
                val addressId =
                    alternativeBarcodeMap!!.mapKeys { barcodeItem -> barcodeItem.key.lowercase(Locale.ROOT) }
                        .get(barcode.lowercase(Locale.ROOT))
                val addressName = DBAdapter.getInstance(context)
                    .getDestinationNameById(addressId.toString())
                barcodeExistsInRoute = Pair(true, addressName)
            }
        }
        return barcodeExistsInRoute
    }

    private fun openManualBarcodeInputFragment() {
        // The camera stops while the overlay is shown; the result comes back through the listener
        // set in onCreate, and handleScanResult restarts the preview.
        stopScanner()
        val fragment = ManualBarcodeInputFragment()
        // The overlay is added on top and put on the back stack, so onBackPressed can pop it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .addToBackStack(ManualBarcodeInputFragment.TAG)
            .commit()
    }

    /**
     * Used when a barcode matched through an alternative value; it replaces the child container
     * and can be left with back.
     */
    private fun openUnloadingScannerWrongItemFragment(
        isFromCurrentRoute: Boolean,
        scannedBarcode: String,
        currentDestination: String,
        isAltBarcode: Boolean = false,
        itemDestination: String? = null
    ) {
        val wrongScannedItemFragment =
            UnloadingScannerWrongItemFragment(isFromCurrentRoute, scannedBarcode, itemDestination,
                currentDestination, isAltBarcode) {
            }

        (activity)
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(
                R.id.fragment_child_container,
                wrongScannedItemFragment
            )?.addToBackStack(UnloadingScannerWrongItemFragment.TAG)
            ?.commit()
    }

    private fun searchAndUpdateList(barcode: String) {
        // The list must already be loaded or the !! throws.
        val tempBuffList = unloadingItemListLiveData.value
        var scanned = false
        compositeDisposable.add(
            Observable
                .just(tempBuffList!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // observeOn above moves this block onto the main thread, so item changes,
                    // sounds, notes and navigation all run there.
                    it.forEach { item ->
                        val alternativeBarcodeValue =
                            getAlternativeBarcodeByAddressId(item.itemAddress.addressID)
                        // An item matches by its own barcode or its address's alternative barcode,
                        // both without regard to case; every item is checked, so duplicate
                        // barcodes mark several items.
                        if (item.itemBarcodeValue.equals(barcode, ignoreCase = true) ||
                            (alternativeBarcodeValue.isNotEmpty() && alternativeBarcodeValue.equals(
                                barcode,
                                true
                            ))
                        ) {
                            scanned = true
                            if (item.itemBarcodeState != ItemState.SCANNED) {
                                // Runs before the state change, but the observer calls it again
                                // once the list is republished, so the button follows the new
                                // state.
                                updateFinishScanButtonState()
                                SoundUtils.playBeepSound()
                                successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                                item.itemBarcodeState = ItemState.SCANNED
                                // An alternative match also records a note on the address and
                                // opens the wrong-item screen marked as alternative.
                                if (alternativeBarcodeValue.isNotEmpty() && alternativeBarcodeValue.equals(
                                        barcode,
                                        true
                                    )
                                ) {
                                    sendAdditionalNote(
                                        BarcodeNoteHelper.createNoteObservableForAddress(
                                            DBAdapter.getInstance(requireContext()),
                                            item.itemAddress,
                                            String.format(
                                                BarcodeNoteHelper.ALTERNATIVE_BARCODE_CONTENT,
                                                barcode
                                            ),
                                            BarcodeNoteHelper.ALTERNATIVE_PREFIX + barcode
                                        ).singleOrError()
                                    )
                                    openUnloadingScannerWrongItemFragment(
                                        true,
                                        barcode,
                                        item.itemAddress.name,
                                        true,
                                        null
                                    )
                                }
                            } else {
                                // A repeat scan of a scanned item warns only once the 4000 ms
                                // window has passed, and the warning restarts that window.
                                if (item.itemBarcodeState == ItemState.SCANNED && !wasBarcodeSuccessfullyScannedRecently(
                                        barcode
                                    )
                                ) {
                                    SoundUtils.playWarningSound()
                                    successfulScanTimestampMap!![barcode] = System.currentTimeMillis()
                                }
                            }
                        }
                    }
                    // No item matched: a warning always plays, a note goes to the first item's
                    // address when the barcode belongs elsewhere in the route, and the
                    // wrong-barcode screen opens in both cases.
                    if (!scanned) {
                        SoundUtils.playWarningSound()
                        val destinationItem = checkBarcodeInRoute(barcode)
                        if (destinationItem.first) {
                            sendAdditionalNote(
                                BarcodeNoteHelper.createNoteObservableForAddress(
                                    DBAdapter.getInstance(requireContext()),
                                    it.first().itemAddress,
                                    String.format(
                                        BarcodeNoteHelper.WRONG_BARCODE_CONTENT,
                                        barcode
                                    ),
                                    BarcodeNoteHelper.WRONG_PREFIX + barcode
                                ).singleOrError()
                            )
                        }
                        showWrongBarcodeFragment(destinationItem.first, barcode, destinationItem.second)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Publishes the mutated list to redraw the screen and stores it as the
                        // shared bundle list that loadBarcodeMap reads back.
                        unloadingItemListLiveData.value = tempBuffList
                        BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList =
                            tempBuffList
                    },
                    {  }
                )
        )
    }

    private fun setupLoadingProgressView(
        scannedBarcodeAmount: Int,
        totalBarcodeValue: Int,
        isVisible: Boolean = true
    ) {
        AppLogger.tag(ScannerFragment.TAG).d("setupLoadingProgressView")
        binding?.let {
            // Hidden when no item has a barcode, matching the hidden camera view.
            it.bundleUnloadingScannerUnloadingProgressView.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            it.bundleUnloadingScannerUnloadingProgressView.bindValuesForLoadedStops(
                scannedBarcodeAmount,
                totalBarcodeValue
            )
        }
    }

    private fun wasBarcodeSuccessfullyScannedRecently(barcode: String): Boolean {
        var result = false
        if (successfulScanTimestampMap != null && successfulScanTimestampMap!!.containsKey(barcode)) {
            val timestamp = successfulScanTimestampMap!![barcode]
            // True only when the barcode has a stored time younger than the window, for example
            // 3999 ms.
            result = System.currentTimeMillis() - timestamp!! < NO_CHECK_AFTER_SUCCESSFUL_SCAN_THRESHOLD_IN_MS
        }
        return result
    }

    private fun showCameraPermissionNeededAlert() {
        // Not cancelable, so the user must choose OK or cancel, and both close the activity.
        val permissionNeedAlert = MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireActivity(),
                R.style.MapAlertDialog
            )
        )
            .setCancelable(false)
            .setMessage(getString(R.string.r4m_need_permission_camera))
            .setPositiveButton(getString(R.string.ok)) { _: DialogInterface?, _: Int ->
                requireActivity().finish()
                // finish only schedules the activity's end, so the settings screen for this
                // package can still be started from the same callback.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.fromParts(
                    "package",
                    requireContext().packageName, null
                )
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton(
                android.R.string.cancel
            ) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                requireActivity().finish()
            }
            .create()
        permissionNeedAlert.show()
    }

    private fun showWrongBarcodeFragment(
        isFromCurrentRoute: Boolean,
        barcode: String,
        destinationAddressName: String
    ) {
        // Clears the input so the wrong barcode is not left in the field.
        binding?.bundleUnloadingBarcodeInputView?.setText("")
        val wrongScannerItemFragment = UnloadingScannerWrongItemFragment(
            isFromCurrentRoute, barcode,
            destinationAddressName,
            currentAddress!!.name,
            false,
            getString(R.string.wrong_barcode)
        ) {
        }
        (activity as LoadingScanActivity).navigateToBundleWrongBarcodeScreen(wrongScannerItemFragment)
    }

    /**
     * With a null list nothing changes; otherwise the title reads unload and takes the active
     * color once any item is scanned or selected, and skip otherwise.
     */
    private fun updateFinishScanButtonState() {
        val itemToScanList = unloadingItemListLiveData.value?.filter {
            it.itemBarcodeState == ItemState.SCANNED ||
                    it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
        }
        val itemWithoutBindedBarcode: List<UnloadDataModel.UnloadItem>? = unloadingItemListLiveData.value?.filter {
            it.itemBarcodeState == ItemState.NO_BARCODE ||
                    it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
        }
        itemToScanList?.let { itemToScan ->
            binding?.let {
                it.bundleUnloadingFinishScanBtn.setButtonTitle(getString(R.string.skip))
                it.bundleUnloadingFinishScanBtn.updateButtonColor(
                    false,
                )
                it.bundleUnloadingFinishScanBtn.setButtonTitle(
                    if (itemToScan.isNotEmpty()) getString(R.string.unload)
                    else getString(R.string.skip)
                )
                it.bundleUnloadingFinishScanBtn.updateButtonColor(
                    itemToScan.isNotEmpty(),
                )
                if (!itemWithoutBindedBarcode.isNullOrEmpty()) {
                    // When every item is barcode-less the title is always unload and the button is
                    // enabled only while at least one is selected; with 3 NO_BARCODE items it is
                    // disabled until one is checked.
                    if (itemWithoutBindedBarcode.size == unloadingItemListLiveData.value?.size) {
                        it.bundleUnloadingFinishScanBtn.setButtonTitle(
                            getString(R.string.unload)
                        )
                        it.bundleUnloadingFinishScanBtn.isEnabled =
                            itemWithoutBindedBarcode.filter {
                                it.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
                            }.isNotEmpty()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it is in place before the manual input screen posts its
        // result; blank input is ignored.
        setFragmentResultListener("MANUAL_BARCODE_INPUT_RESULT_REQUEST_KEY") { _, bundle ->
            val barcode = bundle.getString(ScannerFragment.BARCODE_KEY)
            if (!barcode.isNullOrBlank()) {
                handleScanResult(barcode)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bundle_unloading_fragment_scanner, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set first because every step below reaches views through it.
        binding = BundleUnloadingFragmentScannerBinding.bind(view)
        // Filled before initViews and loadBarcodeMap, which both use currentAddress with !!.
        currentAddress = arguments?.getSerializable(VisitMandatoryCompletionFragment.ADDRESS_KEY) as Address?
        shouldUpdateAllAddressStatus = arguments?.getBoolean("BUNDLE_UPDATE_ALL_ADDRESSES", true) ?: true

        // The scanner is created before the list is loaded, and the list is loaded before the
        // views are wired, so initViews finds both ready.
        checkCameraPermission()
        initScanner()
        initLiveDataSubscriptions()
        loadBarcodeMapAsync()
        initViews(view)
    }

    override fun onStop() {
        super.onStop()
        // Undoes a registration with the parent activity when the fragment stops.
        mParentActivity.unregisterFragmentObserver(this)
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Ends any pending load or scan pipeline; the disposable cannot be reused after this.
        compositeDisposable.dispose()
    }
}
