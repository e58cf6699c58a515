/*
 * Hosts an address search screen: typed text, voice input and a camera scanner all feed one query
 * into SearchAddressVM, and the fragment renders what the view model publishes back as
 * suggestions, progress, hints, errors and navigation events. onViewCreated fixes the call order:
 * the result launchers must exist before initView registers the speech helper as a lifecycle
 * observer and before setClicks may fire the mic or camera button at once. Launch arguments from
 * the activity intent and from the fragment's own arguments are merged into the view model, and
 * the input type among them chooses how the screen starts. On tablet layouts, which contain a map
 * container, a mostly static map is also shown.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import app.recognition.RecognitionLauncher
import app.scanner.ScannerArgsBuilder
import app.scanner.ScannerLauncher

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.utils.UserAgent
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressSearchInputType
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.IAddressSearchSuggestionItem
import com.velteza.alvevik.databinding.FragmentSearchInputAddressBinding
import com.velteza.alvevik.dialogs.GenericDialogFragment
import com.velteza.alvevik.repositories.AddressRepository
import com.velteza.alvevik.repositories.GeocodingUnavailableException
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.ui.activities.AddDestinationActivity
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.ContactDataSource
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.PremiumGeocoder
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.safeNavigate
import com.velteza.alvevik.utils.extensions.showToast
import com.velteza.alvevik.utils.hasLocationPermission
import com.velteza.alvevik.utils.location.VLLocationManager

class SearchInputAddressFragment : Fragment() {
    /**
     * Built lazily on first access, so the repositories are created from the activity's
     * application only once the view model is first needed.
     */
    private val viewModel: SearchAddressVM by viewModels {
        val application = requireActivity().application
        val optimizationRepository = OptimizationRepository(application)
        SearchAddressVM.Factory(
            AddressRepository(application, ContactDataSource(application), optimizationRepository),
            application,
        )
    }

    private lateinit var binding: FragmentSearchInputAddressBinding

    /**
     * Lazy, so the same adapter instance receives the click handlers set in setClicks and the
     * lists submitted in observeValues.
     */
    private val addressSuggestionAdapter by lazy { AddressSuggestionAdapter() }

    /**
     * Assigned in initIntents; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var getSpeechDataIntent: GetSpeechDataIntent

    /**
     * Receives the scanner result; launched from getLocationFromCameraRecognition through
     * mlAddressMediator.
     */
    private lateinit var cameraRecognitionLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered while the fragment is being constructed, which is early enough for
     * registerForActivityResult; a denied permission does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.onContactsPermissionGranted()
            }
        }

    private val mlAddressMediator: ScannerLauncher = RecognitionLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transition =
            TransitionInflater
                .from(requireContext())
                .inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = transition
        sharedElementReturnTransition = transition
        // Arguments are pushed to the view model before any view exists, so its state is set up
        // before observeValues subscribes.
        saveArgs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchInputAddressBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseActivity).initPAK()

        // Must run first: initView and setClicks both use the lateinit launchers it assigns.
        initIntents()
        initView()
        setClicks()
        observeValues()
        // Runs after the text watcher is installed, so the prefilled name also reaches the view
        // model as a search query and moves the motion layout to its end state.
        setInitialAddress()
    }

    private fun initMapForTablet() {
        val mapFragment =
            binding
                .mapContainer
                ?.getFragment<SupportMapFragment>()

        mapFragment?.getMapAsync(
            object : OnMapReadyCallback {
                override fun onMapReady(mGoogleMap: GoogleMap) {
                    // The map loads asynchronously, so the fragment's view may already be gone;
                    // then nothing is configured.
                    view?.let { view ->
                        if (view.context.hasLocationPermission()) {
                            mGoogleMap.isMyLocationEnabled = true
                        }
                        setMapType(mGoogleMap)
                        mGoogleMap.uiSettings.run {
                            this.setTiltGesturesEnabled(false)
                            this.setZoomControlsEnabled(false)
                            // Order matters: all gestures are switched off first and zoom alone is
                            // switched back on; swapping these two lines would leave zoom
                            // disabled.
                            this.setAllGesturesEnabled(false)
                            this.setZoomGesturesEnabled(true)
                            this.setCompassEnabled(false)
                            this.setMapToolbarEnabled(false)
                            this.setMyLocationButtonEnabled(false)
                        }
                        MapUtils.moveToCurrentUserLocation(requireActivity(), mGoogleMap)
                    }
                }
            },
        )
    }

    private fun setInitialAddress() {
        // Only a non-blank name of the address being edited is copied into the field; otherwise
        // the field stays empty.
        getOldAddressForEdit()
            ?.name
            ?.takeIf { it.isNotNullOrBlank() }
            ?.let {
                binding.searchInputEditText.setText(it)
            }
    }

    private fun initIntents() {
        getSpeechDataIntent = GetSpeechDataIntent(requireActivity().activityResultRegistry)

        cameraRecognitionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val searchQuery = result.data?.extras?.getString("GO_TO_SEARCH", null)
                    if (searchQuery != null) {
                        // The focus request waits 450 ms and is skipped if the view has been
                        // destroyed in the meantime.
                        view?.postDelayed({
                            if (view != null) {
                                focusSearchEditText()
                            }
                        }, 450)
                        viewModel.onSearchQueryChanged(searchQuery)
                    } else {
                        // Arguments are re-sent first so the view model works with the current
                        // merged extras when handling the scan result.
                        saveArgs()
                        viewModel.onGettingResultFromCameraRecognition(result.data?.extras)
                    }
                } else if (
                    activity?.intent?.extras?.get(KEY_ARGS_SEARCH_ADDRESS_INPUT_TYPE)
                    ==
                    AddressSearchInputType.SCANNER
                ) {
                    // A cancelled or empty scan closes the screen only when it was opened directly
                    // in scanner mode; after goToAddressDetails removes that extra, a cancel just
                    // returns here.
                    requireActivity().onBackPressed()
                }
            }
    }

    private fun initView() {
        setIconColors()
        InsetUtil.setInsetsMargin(binding.root, true) { view, windowInsetsCompat ->
            val topPaddingMargin = if (isTabletView()) 0 else windowInsetsCompat.top
            val bottomPaddingMargin = windowInsetsCompat.bottom
            view.setPadding(view.paddingLeft, topPaddingMargin, view.paddingRight, bottomPaddingMargin)
        }
        val toolbar = binding.toolbar
        if (toolbar != null) {
            InsetUtil.setInsetsMargin(toolbar, true) { view, windowInsetsCompat ->
                binding.motionLayout.let { layout ->
                    val constraintIds = layout.constraintSetIds
                    // The toolbar margin is written into every constraint set, so it stays the
                    // same whatever state the motion layout moves to.
                    constraintIds.forEach { id ->
                        layout
                            .getConstraintSet(id)
                            .setMargin(toolbar.id, 3, windowInsetsCompat.top)
                    }
                }
            }
        }

        // Lets the speech helper follow this fragment's lifecycle.
        lifecycle.addObserver(getSpeechDataIntent)

        if (isTabletView()) {
            initMapForTablet()
        }
        binding.addressSuggestionRV.run {
            adapter = addressSuggestionAdapter
            // Multi-touch gestures are not passed to the list items
            addOnItemTouchListener(
                object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // Returning true for two or more pointers routes the rest of that gesture
                        // to the empty onTouchEvent below instead of the items.
                        return e.pointerCount > 1
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
                },
            )
        }

        binding.searchTextInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Empty text returns the motion layout to its start state; any text moves it
                    // to its end state.
                    if (s.isNullOrEmpty()) {
                        binding.motionLayout.transitionToStart()
                    } else {
                        binding.motionLayout.transitionToEnd()
                    }
                    // Runs for programmatic setText calls too, such as those from
                    // setInitialAddress or the searchQuery observer.
                    viewModel.onSearchQueryChanged(s.toString())
                }
            },
        )
    }

    private fun isTabletView(): Boolean = binding.mapContainer != null

    private fun observeValues() {
        viewModel.searchQuery.observe(viewLifecycleOwner) { text ->
            if (binding.searchTextInputLayout.editText?.text.toString() != text) {
                binding.searchTextInputLayout.editText?.setText(text)
                // Puts the cursor after the last character of the new text.
                binding.searchTextInputLayout.editText?.setSelection(text.length)
            }
        }

        viewModel.searchedAddressList.observe(viewLifecycleOwner) { items ->
            val searchListViewItems: MutableList<IAddressSearchSuggestionItem> = mutableListOf()
            var count = 0
            val addedList = mutableSetOf<String?>()
            // Addresses are de-duplicated by name and capped unless all recent addresses are shown
            items.forEach {
                if (it is AddressSearchSuggestionItem) {
                    // add returns false for a name already seen, so for example two suggestions
                    // with the same name keep only the first. With the limit in force, the first 9
                    // unique names are kept; the rest are dropped. A second null name also counts
                    // as a duplicate.
                    if (addedList.add(it.address.name) && (count < MAX_ADDRESS_SHOW_COUNT || AccountUtils.isShowAllRecentAddresses())) {
                        searchListViewItems.add(it)
                        count++
                    }
                } else {
                    // Items of other suggestion types are always kept and do not count toward the
                    // limit.
                    searchListViewItems.add(it)
                }
            }
            // The scroll to the top runs in the submitList callback, after the new list has been
            // applied.
            addressSuggestionAdapter.submitList(searchListViewItems) {
                binding.addressSuggestionRV.scrollToPosition(0)
            }
        }

        viewModel.addressSearchProgressLoading.observe(viewLifecycleOwner) { isShow ->
            binding.searchAddressProgressBar.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        viewModel.searchInputHintTextRestId.observe(viewLifecycleOwner) { resId ->
            binding.searchInputEditText.setHint(resId)
        }

        viewModel.onNavigateAddressPreview.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { address ->
                goToAddressDetails(
                    bundleOf(
                        "com.velteza.alvevik.ui.fragments.inputaddress.addresspreview_address" to address,
                        KEY_ARGS_OLD_EDITED_ADDRESS to getOldAddressForEdit(),
                        "com.velteza.alvevik.ui.fragments.inputaddress.addresspreview_addressPreviewState" to
                            (
                                arguments?.getParcelable<AddressPreviewState>("com.velteza.alvevik.ui.fragments.inputaddress.addresspreview_addressPreviewState")
                                    ?: AddressPreviewState.Add
                            ),
                    ),
                )
            }
        }

        viewModel.uiProgressLoading.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {
                (requireActivity() as BaseActivity).showProgress()
            } else {
                (requireActivity() as BaseActivity).dismissProgress()
            }
        }

        viewModel.noInternetConnection.observe(viewLifecycleOwner) { event ->
            event
                ?.getContentIfNotHandled()
                ?.let {
                    showToast(getString(R.string.geocoding_no_internet), false)
                }
        }

        viewModel.searchErrorMessage.observe(viewLifecycleOwner) { event ->
            event
                ?.getContentIfNotHandled()
                ?.let {
                    showToast(it)
                }
        }

        viewModel.searchError.observe(viewLifecycleOwner) { event ->
            event
                ?.getContentIfNotHandled()
                .let {
                    // Uses a plain let, so a null value also reaches this when; only
                    // GeocodingUnavailableException shows a dialog, and every other value is
                    // ignored.
                    when (it) {
                        is GeocodingUnavailableException -> {
                            GenericDialogFragment.show(
                                childFragmentManager,
                                DIALOG_KEY_GEOCODING_UNAVAILABLE,
                                getString(R.string.error),
                                getString(R.string.trial_ended_subscribe),
                                getString(R.string.label_ok),
                                cancelable = true,
                            )
                        }
                    }
                }
        }
    }

    private fun focusSearchEditText() {
        binding.searchTextInputLayout.requestFocus()
        (requireActivity() as BaseActivity).showKeyboard(binding.searchTextInputLayout.editText)
    }

    private fun getLocationFromCameraRecognition() {
        // The scanner is set up and launched only inside the callback given to
        // showLocationPromptIfNeeded.
        VLLocationManager.showLocationPromptIfNeeded(requireActivity()) {
            AppUsageStatisticsUtils.recordEvent("Address_Scanner_Opened")

            val distanceUnit: Int = AccountUtils.getDistanceUnit()
            val args: Bundle =
                ScannerArgsBuilder
                    .create()
                    .withUserAgent(UserAgent.get())
                    .withMemberId(AccountUtils.getMemberID())
                    .withDeviceType(AppGeneralDataUtil.getDeviceType())
                    .withGeocoderApiKey((requireActivity() as BaseActivity).getPAK())
                    .withPremiumGeocoderActive(false)
                    .withGeocoderEnabledForTrialUsers(PremiumGeocoder.isEnabledOnServerSide)
                    .withGeocoderLocationBiasRadius(PremiumGeocoder.locationBiasInKm)
                    .withDistanceUnit(distanceUnit)
                    .getExtras()
            // The result comes back through cameraRecognitionLauncher to the handler registered in
            // initIntents.
            mlAddressMediator.launchScanner(requireActivity(), cameraRecognitionLauncher, args)
        }
    }

    private fun getLocationFromSpeechRecognition() {
        // The recognised text is sent as the query with input type MIC and recorded as a usage
        // event.
        getSpeechDataIntent.getData(context) { result ->
            viewModel.onSearchQueryChanged(result, AddressSearchInputType.MIC)
            AppUsageStatisticsUtils.recordEventWithUserDetails(
                "Input Destination by Voice",
                "result=$result",
            )
        }
    }

    /**
     * Yields null when no address was passed or the value has another type.
     */
    private fun getOldAddressForEdit(): Address? = arguments?.get(KEY_ARGS_OLD_EDITED_ADDRESS) as? Address

    private fun goToAddressDetails(args: Bundle = bundleOf()) {
        (activity as? BaseActivity)?.hideKeyboard()
        // The removal and navigation wait 100 ms and are skipped if the view is already gone.
        view?.postDelayed({
            // Clearing the input type from both sources stops a return to this screen from
            // auto-launching mic or scanner again, and stops a cancelled scan from closing the
            // activity.
            arguments?.remove(KEY_ARGS_SEARCH_ADDRESS_INPUT_TYPE)
            activity?.intent?.removeExtra(KEY_ARGS_SEARCH_ADDRESS_INPUT_TYPE)
            // The current destination id is passed along with the action.
            findNavController()
                .safeNavigate(
                    R.id.searchInputAddressFragment,
                    R.id.action_searchInputAddressFragment_to_addressPreviewFragment,
                    args,
                )
        }, 100)
    }

    private fun goToImportAddressScreen() {
        val importDestinationIntent = Intent(activity, AddDestinationActivity::class.java)
        importDestinationIntent.putExtra("SHOULD_OPEN_IMPORT_TAB", true)
        importDestinationIntent.putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true)
        importDestinationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        (activity as? BaseActivity)?.hideKeyboard()
        // Started from the host activity, so the result is delivered to the activity rather than
        // to this fragment.
        activity?.startActivityForResult(importDestinationIntent, 9011)
    }

    private fun onBackPressed() {
        (activity as? BaseActivity)?.hideKeyboard()
        view?.postDelayed(
            {
                // When the navigation stack has nothing to pop, back handling passes to the
                // activity.
                if (findNavController().popBackStack().not()) {
                    requireActivity().onBackPressed()
                }
            },
            100,
        )
    }

    private fun saveArgs() {
        viewModel.setArguments(
            bundleOf().apply {
                putAll(activity?.intent?.extras ?: bundleOf())
                putAll(arguments ?: bundleOf())
            },
        )
    }

    private fun setClicks() {
        // The edited address goes along with the click, so the view model knows whether an
        // existing entry is being replaced.
        addressSuggestionAdapter.onClickAddressItem = { it ->
            viewModel.onClickAddressSuggestionItem(it, getOldAddressForEdit())
        }
        addressSuggestionAdapter.onClickConnectContactsItem = {
            requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
        addressSuggestionAdapter.onClickImportAddress = {
            goToImportAddressScreen()
        }

        binding
            .run {
                micButton.setOnClickListener {
                    getLocationFromSpeechRecognition()
                }

                cameraButton.setOnClickListener {
                    getLocationFromCameraRecognition()
                }

                searchInputEditText.setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // A null event covers the soft keyboard's action; for hardware keys only
                        // ACTION_DOWN searches, and ACTION_UP is still consumed by returning true.
                        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                            // The keyboard is hidden only when the view model reports that a
                            // search was started.
                            if (viewModel.onManualSearchTriggered()) {
                                (activity as? BaseActivity)?.hideKeyboard()
                            }
                        }
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }

                searchTextInputLayout.setStartIconOnClickListener { onBackPressed() }
            }
        binding.toolbar?.setNavigationOnClickListener { onBackPressed() }

        // Empty fragment arguments fall back to the activity extras; if those are null, the empty
        // arguments are read anyway. Either way a missing input type means TEXT.
        when (
            (
                (arguments?.takeIf { it.isEmpty() }?.let { activity?.intent?.extras } ?: arguments)
                    ?.getParcelable(KEY_ARGS_SEARCH_ADDRESS_INPUT_TYPE) ?: AddressSearchInputType.TEXT
            )
        ) {
            AddressSearchInputType.TEXT -> {
                focusSearchEditText()
            }

            AddressSearchInputType.MIC -> {
                // Simulated clicks start voice input or the scanner as soon as the screen opens.
                binding
                    .micButton
                    .performClick()
            }

            AddressSearchInputType.SCANNER -> {
                binding
                    .cameraButton
                    .performClick()
            }
        }
    }

    private fun setIconColors() {
        activity?.window?.let { window ->
            val uxCam = WindowCompat.getInsetsController(window, window.decorView)
            // Light appearance for both system bars gives dark system icons on a light background.
            uxCam.isAppearanceLightStatusBars = true
            uxCam.isAppearanceLightNavigationBars = true
        }
    }

    private fun setMapType(mGoogleMap: GoogleMap?) {
        val mapType = AppGeneralDataUtil.getMapTypeId()
        fun getActivePosition(position: Int) {
            // Stored indexes 0 to 3 choose a map type; any other value falls back to the normal
            // map.
            mGoogleMap?.setMapType(
                when (position) {
                    0 -> GoogleMap.MAP_TYPE_NORMAL
                    1 -> GoogleMap.MAP_TYPE_SATELLITE
                    2 -> GoogleMap.MAP_TYPE_HYBRID
                    3 -> GoogleMap.MAP_TYPE_TERRAIN
                    else -> GoogleMap.MAP_TYPE_NORMAL
                },
            )
        }
        getActivePosition(mapType)
    }

    companion object {
        /**
         * Every key below is prefixed with this package string, keeping it distinct from keys of
         * other screens in shared bundles.
         */
        private const val packageName = "com.velteza.alvevik.ui.fragments.inputaddress.search"

        const val KEY_ARGS_SEARCH_QUERY = "${packageName}_addressSearchQuery"
        const val KEY_ARGS_SEARCH_ADDRESS_INPUT_TYPE = "${packageName}_addressSearchInputType"

        const val KEY_ARGS_OLD_EDITED_ADDRESS = "${packageName}_old_edited_address"

        private const val DIALOG_KEY_GEOCODING_UNAVAILABLE = "${packageName}_geocoding_unavailable"

        /**
         * Limit for address suggestions in observeValues, unless AccountUtils allows all recent
         * addresses to be shown.
         */
        private const val MAX_ADDRESS_SHOW_COUNT = 9
    }
}
