/*
 * Shows one address as a stop: a map with a single non-interactive marker, plus editable fields
 * for a second address line, alias, phone, stop type, service time, priority and a time window. In
 * onCreate the merged arguments go to AddressPreviewVM. In onViewCreated the window styling,
 * views, observers and click handlers are set up, in that order. Field edits and button taps call
 * view model methods. The view model answers through LiveData: plain values refill the widgets,
 * and one-shot events start host work through BaseActivity.doWork, navigate, show dialogs, or
 * finish the activity with a result. One layout variant has a custom bottom sheet root and one
 * does not, and initViews adapts to whichever was inflated.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.addresspreview

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.mmk.timeintervalpicker.TimeIntervalPicker
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressStopType
import com.velteza.alvevik.data.SubscriptionPriceStorage
import com.velteza.alvevik.databinding.AddressPreviewInputsViewBinding
import com.velteza.alvevik.databinding.AddressPreviewMainViewBinding
import com.velteza.alvevik.databinding.FragmentAddressPreviewBinding
import com.velteza.alvevik.repositories.AddressRepository
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.ContactDataSource
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.extensions.bitmapDescriptorFromVector
import com.velteza.alvevik.utils.extensions.dp
import com.velteza.alvevik.utils.extensions.setMapType
import com.velteza.alvevik.utils.extensions.safeNavigate
import com.velteza.alvevik.utils.extensions.setBlurredIfSupports
import com.velteza.alvevik.utils.extensions.setOnSingleClickListener
import com.velteza.alvevik.utils.extensions.showToast
import com.velteza.alvevik.ws.response.ServerResponse
import upgradedialog.UpgradePromptDialog
import ui.upgrade.UpgradePromptListener
import upgradeprompt.UpgradePromptMessage
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.timepicker.TimeFormat

class AddressPreviewFragment : Fragment() {

    /**
     * Holds the inflated layout only from onCreateView until onDestroyView. Code that can run
     * after the view is gone, such as dialog callbacks, reads this directly with a safe call.
     */
    private var _binding: FragmentAddressPreviewBinding? = null
    /**
     * Throws if read outside the view's lifetime, so only use it between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewBinding: AddressPreviewMainViewBinding
    private lateinit var inputsViewBinding: AddressPreviewInputsViewBinding

    /**
     * The factory runs lazily on first access, which is viewModel.setArguments in onCreate, so
     * requireActivity inside viewModelFactory is already valid.
     */
    private val viewModel: AddressPreviewVM by viewModels {
        viewModelFactory()
    }

    private lateinit var mapFragment: SupportMapFragment

    /**
     * Builds a new Bundle on every read. It copies the host activity's intent extras first and
     * then this fragment's arguments, so on a duplicate key the fragment argument overwrites the
     * activity extra.
     */
    private val allArguments: Bundle
        get() {
            val argumentsFromActivity = activity?.intent?.extras ?: bundleOf()
            val arguments = bundleOf()
            arguments.putAll(argumentsFromActivity)
            arguments.putAll(this.arguments)
            return arguments
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands arguments to the view model before any view exists, so state derived from them is
        // ready when observeValues subscribes.
        viewModel.setArguments(allArguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddressPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initViews assigns mainViewBinding and inputsViewBinding, and both
        // observeValues and setClicks dereference them.
        makeStatusBarTransparent()
        initViews()
        observeValues()
        setClicks()
    }

    private fun initViews() {
        mainViewBinding = binding.mainView
        inputsViewBinding = binding.inputsContainerView
        // The layout variant without customBottomSheetRootView is treated as full-screen activity
        // hosting. That variant hides the close button and resizer and drops the 16dp elevation
        // used for the sheet.
        val isActivity = binding.customBottomSheetRootView == null
        mainViewBinding.closeButton.isVisible = !isActivity
        inputsViewBinding.resizerContainer.isVisible = !isActivity
        inputsViewBinding.root.elevation = if (isActivity) 0f else 16.dp

        // The close button comes from the root binding when that layout defines one, otherwise
        // from the main view. Its top margin becomes the status bar inset plus 8dp in activity
        // mode or 11dp in sheet mode, for example a 24px inset plus 8dp.
        InsetUtil.setInsetsMargin(binding.closeButton ?: mainViewBinding.closeButton, true) { view, insets ->
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top + UnitConversion.convertDpToPx(if (isActivity) 8 else 11)
            }
        }
        // Pads the whole root by the top and bottom system insets so content stays clear of the
        // bars.
        InsetUtil.setInsetsMargin(binding.root, bottom = true) { view, insets ->
            view.setPadding(0, insets.top, 0, insets.bottom)
        }

        mapFragment = mainViewBinding.mapContainer.getFragment()
        // Reads the state under the literal key "addressPreviewState" and falls back to Add when
        // it is missing or not an AddressPreviewState. The same value is kept here and pushed to
        // the view model.
        val state = allArguments.getParcelable<Parcelable>("addressPreviewState") as? AddressPreviewState
        addressPreviewState = state ?: AddressPreviewState.Add
        viewModel.addressPreviewState = addressPreviewState

        // The Done button appears for every state except plain Add.
        binding.doneButton.isVisible = addressPreviewState != AddressPreviewState.Add

        // The map loads asynchronously. The view?.let check skips setup if the view was destroyed
        // before the map became ready, since viewLifecycleOwner would not be usable then.
        mapFragment.getMapAsync { googleMap ->
            view?.let {
                viewModel.mapLatLngAndTitle.observe(viewLifecycleOwner) { titleAndLatLng ->
                    val (markerTitle, latLng) = titleAndLatLng ?: return@observe
                    val options = MarkerOptions()
                        .apply {
                            icon(context?.let { context -> context.bitmapDescriptorFromVector(R.drawable.image_map_depot_a) })
                            position(latLng)
                            title(markerTitle)
                        }
                    googleMap.addMarker(options)
                    googleMap.setMapType()
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                    googleMap.getUiSettings().apply {
                        setTiltGesturesEnabled(false)
                        setZoomControlsEnabled(false)
                        // Disabling all gestures and then re-enabling zoom leaves pinch-zoom as
                        // the only interaction. Swapping these two calls would turn zoom off
                        // again.
                        setAllGesturesEnabled(false)
                        setZoomGesturesEnabled(true)
                        setCompassEnabled(false)
                        setMapToolbarEnabled(false)
                        setMyLocationButtonEnabled(false)
                    }
                }
            }
        }

        inputsViewBinding.address2Title.doAfterTextChanged { text ->
            viewModel.onAddress2FieldChanged(text)
        }

        inputsViewBinding.addressAlias.doAfterTextChanged { text ->
            viewModel.onAliasFieldChanged(text)
        }

        inputsViewBinding.phoneNumber.doAfterTextChanged { text ->
            viewModel.onPhoneNumberChanged(text)
        }

        inputsViewBinding.prioritySwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onPriorityChanged(isChecked)
        }

        inputsViewBinding.stopTypeSpinner.setOnClickListener {
            (activity as BaseActivity).hideKeyboard()
            showStopTypePopup()
        }

        setEditTextFocusListeners()
    }

    private fun makeStatusBarTransparent() {
        // The stable and fullscreen layout flags let the content draw under the status bar, which
        // is why initViews applies the top inset by hand.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.main_brandBlue, null)
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView).apply {
                // Light appearance requests dark status and navigation bar icons over the
                // brand-coloured bar.
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        }
    }

    private fun observeValues() {
        // For a depot, the phone, service time and stop type groups are hidden and the sheet, if
        // present, cannot be dragged.
        viewModel.isDepotAddress.observe(viewLifecycleOwner) { isDepot ->
            inputsViewBinding.apply {
                phoneNumberGroup.isVisible = !isDepot
                serviceTimeGroup.isVisible = !isDepot
                stopTypeGroup.isVisible = !isDepot
                addressAliasDivider.isVisible = !isDepot
            }
            binding.customBottomSheetRootView?.setDraggable(!isDepot)
        }
        viewModel.title.observe(viewLifecycleOwner) {
            inputsViewBinding.apply {
                addressTitle.text = it
            }
        }
        viewModel.cityZipStreet.observe(viewLifecycleOwner) {
            inputsViewBinding.apply {
                addressCityZip.text = it
                addressCityZip.isVisible = !it.isNullOrEmpty()
                // With no city/zip/street line, the sheet's minimum height shrinks by 20dp. For
                // example, a 200dp minimum becomes 180dp, compensating for the hidden text view.
                val additionalHeight = if (it.isNullOrEmpty()) UnitConversion.convertDpToPx(20) else 0
                binding.customBottomSheetRootView?.setMinBottomSheetHeight(resources.getDimensionPixelSize(R.dimen.input_address_bottom_sheet_min_height) - additionalHeight)
            }
        }

        viewModel.onAddressEdited.observe(viewLifecycleOwner) {
            // Edit and add results go through the same handler. Only content returned by
            // getContentIfNotHandled is acted on.
            it?.getContentIfNotHandled()?.let { address -> onAddressUpsertedSuccessfully(address) }
        }
        viewModel.onAddressAdded.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { address -> onAddressUpsertedSuccessfully(address) }
        }
        viewModel.onEditAddressWork.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { data ->
                (activity as BaseActivity).doWork(35, data, true)
            }
        }
        viewModel.onAddDestinationToRouteWork.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { data ->
                (activity as BaseActivity).doWork(17, data, true)
            }
        }
        viewModel.onAddressDeleted.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                // After a delete in Add mode, the user returns to the input-address home
                // destination. In any other mode the activity finishes with RESULT_OK and an empty
                // intent.
                if (viewModel.addressPreviewState is AddressPreviewState.Add) {
                    findNavController().safeNavigate(R.id.fragment_optimization_input_address, R.id.action_addressPreviewFragment_to_inputAddressHomeFragment)
                } else {
                    val intent = Intent()
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
        }
        viewModel.onDeleteAddressWork.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { data ->
                (activity as BaseActivity).doWork(19, data, true)
            }
        }
        viewModel.address2FieldValue.observe(viewLifecycleOwner) {
            // These setText calls feed widgets whose doAfterTextChanged listeners report back to
            // the view model, so the view model receives the value it just emitted.
            inputsViewBinding.address2Title.setText(it)
        }
        viewModel.aliasFieldValue.observe(viewLifecycleOwner) {
            inputsViewBinding.addressAlias.setText(it)
        }
        viewModel.phoneNumber.observe(viewLifecycleOwner) {
            inputsViewBinding.phoneNumber.setText(it)
        }
        viewModel.stopType.observe(viewLifecycleOwner) {
            // The stop type's positionIndex selects an entry in the string array. Without a
            // context the label becomes empty.
            inputsViewBinding.stopTypeSpinner.text = context?.resources
                ?.getStringArray(R.array.address_preview_stop_type_items)
                ?.get(it.positionIndex)
                .orEmpty()
        }
        viewModel.serviceTime.observe(viewLifecycleOwner) {
            // The service time value is in seconds. It is formatted into an hours, minutes and
            // seconds string.
            inputsViewBinding.serviceTimeButton.text = Formatters.hourAndMinAndSecondsFormatFromSeconds(it.toLong(), false, true)
        }
        viewModel.priority.observe(viewLifecycleOwner) {
            inputsViewBinding.prioritySwitch.isChecked = it
        }
        viewModel.timeWindowStart.observe(viewLifecycleOwner) { timeMillis ->
            inputsViewBinding.setStartButton.text = if (timeMillis == null) {
                getString(R.string.choose_start_time)
            } else {
                Formatters.getLocalizedDateFormat(timeMillis, "hh:mm a")
            }
        }
        viewModel.timeWindowEnd.observe(viewLifecycleOwner) { timeMillis ->
            inputsViewBinding.setEndButton.text = if (timeMillis == null) {
                getString(R.string.choose_end_time)
            } else {
                Formatters.getLocalizedDateFormat(timeMillis, "hh:mm a")
            }
        }
        // The event carries a string resource id. An id with no resource resolves to an empty
        // string and produces no toast.
        viewModel.onErrorMessage.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                val text = try {
                    getString(it)
                } catch (e: Resources.NotFoundException) {
                    ""
                }
                if (text.isNotEmpty()) {
                    showToast(text, false)
                }
            }
        }
        viewModel.uiProgressLoading.observe(viewLifecycleOwner) {
            val parentActivity = requireActivity() as BaseActivity
            // The host's progress indicator is shown or dismissed to match the loading flag.
            if (it) {
                parentActivity.showProgress()
            } else {
                parentActivity.dismissProgress()
            }
        }
        viewModel.onStopsLimitExceeded.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                onStopsLimitExceeded(it)
            }
        }
        viewModel.onDuplicateAddressDetected.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { onClickYes ->
                showDuplicateAddressDialog(onClickYes)
            }
        }
    }

    /**
     * Sends the reload broadcast first, then either finishes with the saved address as the result
     * or goes to the search destination.
     */
    private fun onAddressUpsertedSuccessfully(address: Address) {
        sendRefreshRouteBroadcast()
        // When the view model asks to close after add or edit, the saved Address goes back under
        // the "address" extra with RESULT_OK.
        if (viewModel.mShouldCloseAfterAddOrEditAddress) {
            val intent = Intent().apply {
                putExtra("address", address)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
            return
        }

        findNavController().safeNavigate(R.id.fragment_optimization_input_address, R.id.action_addressPreviewFragment_to_inputAddressSearchFragment)
    }

    private fun onStopsLimitExceeded(limit: Int) {
        // Without loaded legacy prices, no dialog can show a price, so the fragment goes straight
        // to the upgrade flow. Otherwise the prompt shows the trial monthly price, and only the
        // upgrade button leads on.
        if (!SubscriptionPriceStorage.legacyPricesLoaded) {
            goToUpgrade()
            return
        }

        UpgradePromptDialog.newInstance(
            UpgradePromptMessage(
                getString(R.string.upgrade_prompt_add_stop_message, SubscriptionPriceStorage.trialOriginalMonthlyPrice)
            ),
            object : UpgradePromptListener {
                override fun onCancelClicked() {}

                override fun onUpgradeClicked() {
                    goToUpgrade()
                }
            }
        ).showNow(parentFragmentManager, UpgradePromptDialog::class.java.simpleName)
    }

    /**
     * Finishes the host with RESULT_OK and the stop-limit flag extra instead of opening an upgrade
     * screen here.
     */
    private fun goToUpgrade() {
        val intent = Intent().apply {
            putExtra("INTENT_KEY_IS_STOP_LIMIT_REACHED", true)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun openServiceTimeDialog(timeInSeconds: Int?, onTimeSet: (time: Int) -> Unit) {
        // The picker takes hours, minutes and seconds from a seconds value, with null treated as
        // 0. For example, 3725 gives hour 1; 3725 % 3600 = 125 gives minute 2; 3725 % 60 = 5 gives
        // second 5.
        val hr = timeInSeconds?.toLong() ?: 0L
        val hour = TimeUnit.SECONDS.toHours(hr).toInt()
        val minute = TimeUnit.SECONDS.toMinutes(hr % 3600).toInt()
        val second = (hr % 60).toInt()

        val picker = TimeIntervalPicker
            .Builder()
            .setTitle(getString(R.string.service_time))
            .setHourStep(1)
            .setMinuteStep(1)
            .setSecondStep(1)
            .setHour(hour)
            .setMinute(minute)
            .setSecond(second)
            .build()

        picker.show(childFragmentManager, "TimeInterval Dialog")

        // The picker's interval comes back in milliseconds and is converted to whole seconds
        // before being passed on.
        picker.setOnTimeSetListener { _ ->
            onTimeSet(TimeUnit.MILLISECONDS.toSeconds(picker.timeInMillis).toInt())
        }

        // The background is blurred while the picker is open and restored on dismiss. The safe
        // call covers a dismiss that happens after the view is destroyed.
        _binding?.root?.setBlurredIfSupports(true)
        picker.setOnDismissListener {
            _binding?.root?.setBlurredIfSupports(false)
        }
    }

    private fun openTimeDialog(currentTimeInMs: Long?, onTimeSet: (time: Long) -> Unit) {
        val parentActivity = (activity as? BaseActivity)
        // Each read of calendar yields a new cleared instance in the default time zone, so dialogs
        // never share state.
        val calendar = this.calendar
        // When no time is set yet, the dialog starts at the current hour and minute.
        calendar.timeInMillis = currentTimeInMs ?: System.currentTimeMillis()

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]

        val dialog = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(min)
            .build()

        dialog.show(childFragmentManager, "Time Dialog")

        // The keyboard is hidden on dismiss, on cancel and after a confirmed choice.
        dialog.addOnDismissListener {
            parentActivity?.hideKeyboard()
        }
        dialog.addOnCancelListener {
            parentActivity?.hideKeyboard()
        }
        dialog.addOnPositiveButtonClickListener {
            // Clearing before setting hour and minute resets the date fields to Calendar's cleared
            // defaults. The returned millis therefore carry only a time of day, for example 14:30
            // on that base date in the local zone.
            calendar.clear()
            calendar[Calendar.HOUR_OF_DAY] = dialog.hour
            calendar[Calendar.MINUTE] = dialog.minute
            onTimeSet(calendar.timeInMillis)
            parentActivity?.hideKeyboard()
        }
    }

    /**
     * Public entry points that accept a ServerResponse and forward it to the matching view model
     * processor.
     */
    fun handleAddAddressServerResponse(serverResponse: ServerResponse) {
        viewModel.processAddAddressServerResponse(serverResponse)
    }

    fun handleEditAddressServerResponse(serverResponse: ServerResponse) {
        viewModel.processEditAddressServerResponse(serverResponse)
    }

    fun handleDeleteAddressServerResponse(serverResponse: ServerResponse) {
        viewModel.processDeleteAddressServerResponse(serverResponse)
    }

    private fun scrollToView(view: View) {
        val sv = binding.inputsContainerView.scrollView
        // The scroll runs 200 ms after focus rather than immediately. It targets the field's y
        // position within its parent.
        sv.postDelayed({
            sv.smoothScrollTo(0, view.y.toInt())
        }, 200)
    }

    private fun sendRefreshRouteBroadcast() {
        // The local broadcast carries a flag asking receivers of this action to fetch route info
        // again. It only reaches receivers registered with LocalBroadcastManager in this process.
        val intent = Intent("com.velteza.alvevik.DestinationsActivity.RELOAD")
            .apply {
                putExtra("INTENT_KEY_GET_ROUTE_INFO", true)
            }
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun setClicks() {
        binding.addNextStopButton.setOnClickListener {
            // The bare call adds and stays for another stop. Passing true is used by the
            // go-to-route button and by Done.
            viewModel.addAddress()
        }
        binding.goToRouteButton.setOnClickListener {
            viewModel.addAddress(true)
        }
        binding.doneButton.setOnClickListener {
            // Done re-reads the state from the arguments. AddWithoutNext adds with both flags set;
            // every other state edits the existing address.
            if (allArguments.getParcelable<Parcelable>("addressPreviewState") as? AddressPreviewState is AddressPreviewState.AddWithoutNext) {
                viewModel.addAddress(true, true)
            } else {
                viewModel.editAddress(true)
            }
        }
        (binding.closeButton ?: mainViewBinding.closeButton).setOnClickListener {
            // If the nav back stack has nothing to pop, the activity's back handling runs instead.
            if (findNavController().popBackStack().not()) {
                activity?.onBackPressed()
            }
        }
        // All three dialog buttons open with the view model's current value and report the picked
        // value back through the matching change method.
        inputsViewBinding.serviceTimeButton.setOnSingleClickListener {
            openServiceTimeDialog(viewModel.serviceTime.value) { time ->
                viewModel.onServiceTimeChanged(time)
            }
        }
        inputsViewBinding.setStartButton.setOnSingleClickListener {
            openTimeDialog(viewModel.timeWindowStart.value) { time ->
                viewModel.onTimeStartChanged(time)
            }
        }
        inputsViewBinding.setEndButton.setOnSingleClickListener {
            openTimeDialog(viewModel.timeWindowEnd.value) { time ->
                viewModel.onTimeEndChanged(time)
            }
        }
        inputsViewBinding.optionsButton.setOnSingleClickListener {
            showAddressOptionsMenu()
        }
    }

    private fun setEditTextFocusListeners() {
        binding.inputsContainerView.apply {
            val listenedEditTexts = listOf(
                address2Title,
                addressAlias,
                phoneNumber,
            )
            // Only these three fields scroll into view on focus. Losing focus does nothing.
            listenedEditTexts.forEach { editText ->
                editText.setOnFocusChangeListener { hasFocus ->
                    if (hasFocus) {
                        scrollToView(editText)
                    }
                }
            }
        }
    }

    private val calendar: Calendar
        get() = Calendar.getInstance(TimeZone.getDefault())
            .apply {
                clear()
            }

    /**
     * Starts as Add and is overwritten in initViews. The options menu's edit path passes it along
     * to the next destination.
     */
    private var addressPreviewState: AddressPreviewState = AddressPreviewState.Add

    private fun viewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        // Each factory call builds new repository instances from the Application, with
        // AddressRepository depending on the contacts source and the optimization repository.
        val optimizationRepository = OptimizationRepository(application)
        val mContactsDataSource = ContactDataSource(application)
        val addressRepository = AddressRepository(application, mContactsDataSource, optimizationRepository)
        return AddressPreviewVM.Factory(addressRepository)
    }

    private fun showDuplicateAddressDialog(onClickYes: () -> Unit) {
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(getString(R.string.dialog_you_try_to_add_duplicate_address_title))
            // Yes runs the callback from the duplicate event before dismissing; No only dismisses.
            setPositiveButton(getString(R.string.dialog_general_yes)) { dialog, which ->
                onClickYes()
                dialog.dismiss()
            }
            setNegativeButton(getString(R.string.dialog_general_no)) { dialog, which ->
                dialog.dismiss()
            }
        }
        builder.show()
    }

    private fun showStopTypePopup() {
        AddressStopTypePopupMenu.show(
            requireContext(),
            inputsViewBinding.stopTypeAnchorView,
            object : AddressStopTypePopupMenu.OnItemSelectedListener {
                override fun onSelected(addressStopType: AddressStopType) {
                    // Only the chosen type goes to the view model. The label text changes only
                    // through the stopType observer.
                    viewModel.onStopTypeChanged(addressStopType)
                }
            }
        )
    }

    private fun showAddressOptionsMenu() {
        AddressOptionsPopupMenu.show(
            requireContext(),
            inputsViewBinding.optionsButton,
            viewModel.isDepotAddress.value ?: false,
            object : AddressOptionsPopupMenu.OnItemClickListener {
                override fun onClickDelete() {
                    viewModel.deleteAddress()
                }

                override fun onClickEdit() {
                    // The view model supplies the address being edited. It travels to the home
                    // destination together with the current preview state, so the edit can
                    // continue there.
                    viewModel.onClickEditAddress { address ->
                        val argumentsForSearchActivity = bundleOf(
                            "com.velteza.alvevik.ui.fragments.inputaddress.search_old_edited_address" to address,
                            KEY_ADDRESS_PREVIEW_STATE to addressPreviewState
                        )
                        findNavController().safeNavigate(
                            R.id.fragment_optimization_input_address,
                            R.id.action_addressPreviewFragment_to_inputAddressHomeFragment,
                            argumentsForSearchActivity
                        )
                    }
                }
            }
        )
    }

    companion object {
        /**
         * Keys are prefixed with this package name so they do not clash with other extras in a
         * shared Bundle.
         */
        private const val packageName = "com.velteza.alvevik.ui.fragments.inputaddress.addresspreview"
        const val KEY_ADDRESS_PREVIEW_STATE = "${packageName}_addressPreviewState"
        const val KEY_ARGS_ADDRESS = "${packageName}_address"
    }
}
