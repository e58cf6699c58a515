/*
 * Shows one route stop on a full-screen page: a map with a numbered marker, and a bottom sheet
 * with the address, alias, stop number, status, note, share-ETA and undo controls. The address,
 * stop count and list position come from the host activity's intent extras in onCreate, and
 * initViews wires every view once the layout exists. Undo clears the stop's additional status and
 * departed flag, writing to the database directly when online or after a temp record when offline,
 * with RxJava results delivered on the main thread and held in compositeDisposable. A successful
 * status change sets isStatusChanged, which makes back and close finish the activity with
 * RESULT_OK plus the address id. Returning from request codes 102 or 103 reloads the address from
 * the database.
 */
package com.velteza.alvevik.ui.fragments.stopinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Address.AdditionalStatus
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.AddressPreviewMainViewBinding
import com.velteza.alvevik.databinding.FragmentStopInfoBinding
import com.velteza.alvevik.databinding.StopInfoBottomSheetViewBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.helpers.addnote.NoteButtonClickHandlerImpl
import com.velteza.alvevik.ui.listeners.AlphaTouchListener
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.BitmapUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.views.EndRouteView
import com.velteza.alvevik.ws.response.ServerResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class StopInfoFragment : MainFragment() {

    /**
     * Index of this stop in the current route's address list; onUndoClicked uses it to update the
     * shared route copy alongside the local one.
     */
    private var position: Int = 0
    private var address: Address? = null

    /**
     * Stop count from the intent; the stop label shows it minus one.
     */
    private var count: Int = 0

    /**
     * Set when the user taps a phone number, before the permission check, so
     * onRequestPermissionsResult can still dial it after the system prompt.
     */
    private var phoneNumber: String? = null
    /**
     * Becomes true only after a status write succeeds in setAdditionalStatus; it decides whether
     * leaving returns RESULT_OK or RESULT_CANCELED.
     */
    private var isStatusChanged = false

    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * the !! throws.
     */
    val binding: FragmentStopInfoBinding
        get() = _binding!!

    private var _binding: FragmentStopInfoBinding? = null

    private lateinit var mainViewBinding: AddressPreviewMainViewBinding

    private lateinit var bottomSheetBinding: StopInfoBottomSheetViewBinding

    private lateinit var mapFragment: SupportMapFragment

    override fun initViews(view: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Either of these request codes means the stop may have changed elsewhere, so it is
        // reloaded from the database.
        if (requestCode == 102 || requestCode == 103) {
            updateCurrentAddress()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so back is intercepted only while the
        // fragment is at least started, and the callback is dropped when the fragment is
        // destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                // Same result and extra as the close button, so both ways out report a status
                // change identically.
                val result = if (isStatusChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED
                val intent = Intent().apply {
                    putExtra("addressId", address?.addressID)
                }
                activity?.setResult(result, intent)
                activity?.finish()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no extras, address stays null and position 0, and most of the setup
        // below is skipped by the null checks.
        activity?.intent?.extras?.let {
            count = it.getInt("INTENT_KEY_COUNT", 0)
            address = it.getSerializable("INTENT_KEY_ADDRESS") as Address
            position = it.getInt("INTENT_KEY_POSITION", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStopInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Remove the flag to revert the status bar to its original state
        returnStatusBarToDefault()
        // Cleared after restoring the status bar so the binding is not kept alive past the view.
        _binding = null
    }

    override fun onOkResponseResult(response: ServerResponse) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dials only if permission is now granted; phoneNumber was stored when the call was first
        // requested.
        if (requestCode == 15) {
            if (checkPhoneCallPermission(false)) {
                PhoneUtils.callPhoneNumber(phoneNumber, context)

                AppUsageStatisticsUtils
                    .recordEventWithUserDetails("Phone Call From Order List")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews so the layout is drawn under the status bar and the inset
        // listener below sees system bar insets.
        makeStatusBarTransparent()
        initViews()
    }

    /**
     * Queues a departed record of kind 1 for later syncing; it always returns true, so the chain
     * that follows always reaches handler.mark.
     */
    private fun addDepartedTempRecord(address: Address?): Boolean {
        DBAdapter.getInstance(RouteForMeApplication.getInstance())
            .addAddressToTemp(address, 1, false)

        return true
    }

    /**
     * Same as addDepartedTempRecord but with kind 2, for the additional-status change.
     */
    private fun addStatusTempRecord(): Boolean {
        DBAdapter.getInstance(RouteForMeApplication.getInstance())
            .addAddressToTemp(address, 2, false)

        return true
    }

    private fun initViews() {
        mainViewBinding = binding.mainView
        bottomSheetBinding = binding.bottomSheetView

        // Pushes the close button below the status bar: its top margin is the system bar top inset
        // plus 11dp. Returning CONSUMED stops the insets from reaching the button's children.
        ViewCompat.setOnApplyWindowInsetsListener(mainViewBinding.closeButton) { view, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = inset.top + UnitConversion.convertDpToPx(11)
            }
            WindowInsetsCompat.CONSUMED
        }

        // The listener removes itself on its first call, so maximizeSecondaryContent runs exactly
        // once, after the sheet has real measurements.
        binding.customBottomSheetRootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.customBottomSheetRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.customBottomSheetRootView.maximizeSecondaryContent()
            }
        })

        mapFragment = mainViewBinding.mapContainer.getFragment()
        mapFragment.getMapAsync { googleMap ->
            address?.let {
                // A missing, zero or non-numeric sequence becomes 0 and gets the departure marker
                // with no label; for example, "3" gets the square marker labeled 3.
                val sequenceNumber = it.sequence.toIntOrNull() ?: 0
                val markerIconRes =
                    if (sequenceNumber == 0)
                        R.drawable.departure_blue_map_marker
                    else
                        R.drawable.blue_square_map_marker
                val sequence = if (sequenceNumber == 0) "" else it.sequence
                googleMap.addMarker(
                    MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapUtils.drawTextOnMarkerWithMarginTop(
                                    this.activity, markerIconRes, sequence, R.color.white
                                )
                            )
                        )
                        .position(it.latLng)
                        .title(it.name)
                )

                // Zoom 15 centers on the stop at street level; the map only exists inside this
                // async callback, so all map setup stays here.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 15F))

                googleMap.uiSettings.apply {
                    isTiltGesturesEnabled = true
                    isZoomControlsEnabled = false
                    isZoomGesturesEnabled = true
                    setAllGesturesEnabled(true)

                    isCompassEnabled = false
                    isMapToolbarEnabled = false
                    isMyLocationButtonEnabled = false
                }
            }
        }

        setActionButtons()

        mainViewBinding.closeButton.setOnClickListener {
            val result = if (isStatusChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED
            val intent = Intent().apply {
                putExtra("addressId", address?.addressID)
            }
            activity?.setResult(result, intent)
            activity?.finish()
        }

        bottomSheetBinding.shareMenuBtn.apply {
            setOnTouchListener(AlphaTouchListener())
            setOnClickListener {
                showShareETAPopup(address)
            }
        }

        bottomSheetBinding.stopUndoBtn.setOnClickListener {
            onUndoClicked()
        }

        address?.let {
            setAddressAndAliasTextViews(it)
            setupStatusView(it)

            bottomSheetBinding.stopActionsInfoView.apply {
                // The callback receives the tapped number; it dials at once if permission is
                // already granted, otherwise the permission result path dials later.
                setup(it, position) { phoneNumber ->
                    this@StopInfoFragment.phoneNumber = phoneNumber
                    if (checkPhoneCallPermission(true)) {
                        PhoneUtils.callPhoneNumber(
                            this@StopInfoFragment.phoneNumber, context
                        )
                    }
                }

                toggle(true)
            }

        }

        binding.endRouteView.apply {
            // The end-route view is reused here only to show the predicted end time, so its button
            // and top spacer are hidden.
            findViewById<TextView>(R.id.end_route_button)!!.visibility = View.GONE
            findViewById<View>(R.id.end_route_top_margin_view)!!.visibility = View.GONE

            val route = DataProvider.getInstance().currentRoute
            // INVISIBLE instead of GONE keeps the view's space for a completed route.
            findViewById<EndRouteView>(R.id.endRouteView)!!.visibility =
                if (route.isCompleted) View.INVISIBLE else View.VISIBLE
            findViewById<ConstraintLayout>(R.id.predicted_route_end_time)!!.visibility =
                if (!route.isCompleted) View.VISIBLE else View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.predicted_route_end_time)!!.setBackgroundResource(R.drawable.route_end_time_gray_border_background)

            val gray = ContextCompat.getColor(this.context, R.color.black_alpha_60)
            findViewById<TextView>(R.id.predicted_route_end_time_text_view)!!.setTextColor(gray)
            findViewById<TextView>(R.id.predicted_route_end_time_left_bracket)!!.setTextColor(gray)
            findViewById<TextView>(R.id.predicted_route_end_time_right_bracket)!!.setTextColor(gray)


            val activeAddresses = route.addresses
            // The prediction is based on the route's last address; with no addresses nothing is
            // computed and the time view keeps its layout defaults.
            if (activeAddresses.isNotEmpty()) {
                val lastAddress = activeAddresses.last()
                setupPredictedRouteEndTime(lastAddress, route)
            }
        }
    }

    private fun makeStatusBarTransparent() {
        // These flags let content draw behind the status bar; returnStatusBarToDefault clears them
        // in onDestroyView.
        activity?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        activity?.window?.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.status_bar_scrim, null)
    }

    private fun markAddressDeparted(address: Address): Boolean {
        // Toggles rather than sets, so the caller controls the final value: onUndoClicked sets it
        // to true first, so the stored value ends up false.
        address.isDeparted = !address.isDeparted

        // Both ids are passed so the database row can be matched by either key.
        DBAdapter.getInstance(context).setAddressDeparted(
            address.id, address.addressID, address.isDeparted
        )

        return true
    }

    /**
     * Called after a reload so the status view and buttons reflect the fresh database copy.
     */
    private fun onAddressUpdated() {
        address?.let { setupStatusView(it) }
        setActionButtons()
    }

    private fun onUndoClicked() {
        // The flow is: show progress, clear the status locally and in the shared route, persist
        // that through setAdditionalStatus, then mark the stop not departed.
        if (position >= 0) {
            (this.activity as? BaseActivity)?.showProgress()

            address?.setAdditionalStatus(AdditionalStatus.EMPTY.statusName)
            // The route's list holds its own Address object, so it is updated too, or other
            // screens would still show the old status.
            DataProvider.getInstance().currentRoute.addresses[position]
                .setAdditionalStatus(AdditionalStatus.EMPTY.statusName)

            setAdditionalStatus()

            // Forced to true so the toggle in markAddressDeparted leaves it false, which is what
            // the log line describes.
            address!!.isDeparted = true

            Log.d(
                TAG,
                "onUndoClicked - Mark undone address as NOT departed"
            )
            val handler = MarkAddressAsDepartedHandler()
            // Single.just receives a value that is already computed, so markAddressDeparted or
            // addDepartedTempRecord runs right here on the calling thread; subscribeOn and
            // observeOn only affect how the result is delivered, which is on the main thread.
            val setAddressDepartedSubscription =
                if (InternetUtils.isOnline()) Single.just(
                    markAddressDeparted(address!!)
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        if (it) {
                            handler.mark(address)
                        } else {
                            (this.activity as? BaseActivity)?.dismissProgress()
                        }

                        // Only the online branch sends the current location afterwards.
                        sendCurrentLocationRequest()
                    }
                else Single.just(addDepartedTempRecord(address)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { Single.just(markAddressDeparted(address!!)) }.subscribe { status ->
                        if (status) {
                            handler.mark(address)
                        } else {
                            (this.activity as? BaseActivity)?.dismissProgress()
                        }
                    }
            // Held in compositeDisposable so it can be disposed together with the fragment's other
            // subscriptions.
            compositeDisposable.add(setAddressDepartedSubscription)

        }
    }

    private fun returnStatusBarToDefault() {
        activity?.let {
            // Resets to zero flags and a black bar, not to whatever values the activity had
            // before.
            it.window.decorView.systemUiVisibility = 0
            it.window.statusBarColor = Color.BLACK
        }
    }

    private fun setActionButtons() {
        // Stops with sequence 0 or no numeric sequence get no action buttons at all.
        bottomSheetBinding.buttonsContainer.visibility =
            if ((address?.sequence?.toIntOrNull() ?: 0) > 0) View.VISIBLE else View.GONE

        // A stop with a real status shows undo, and only while the route is not completed. Without
        // a status, share is offered once the route has started.
        if (address?.additionalStatus != null && address?.additionalStatus != AdditionalStatus.EMPTY) {
            val route = DataProvider.getInstance().currentRoute
            bottomSheetBinding.shareMenuBtn.visibility = View.GONE
            bottomSheetBinding.stopUndoBtn.visibility =
                if (route.isCompleted) View.GONE else View.VISIBLE
            bottomSheetBinding.stopUndoBtn.setStatus(
                address?.additionalStatus ?: AdditionalStatus.EMPTY
            )

            setupAddNoteButton()
        } else {
            val route = DataProvider.getInstance().currentRoute
            bottomSheetBinding.shareMenuBtn.visibility =
                if (!route.isStarted) View.GONE else View.VISIBLE
            bottomSheetBinding.stopUndoBtn.visibility = View.GONE

            setupAddNoteButton()
        }
    }

    private fun setAdditionalStatus() {
        address?.let {
            Log.d(TAG, "Set additional status for address ${it.name} to EMPTY")

            // The local address is cleared again even when onUndoClicked already cleared it, so
            // this method is correct when called on its own.
            address!!.setAdditionalStatus(AdditionalStatus.EMPTY.statusName)
            val handler = MarkAddressAdditionalStatusHandler()
            // Online writes the status straight away; offline stores a kind 2 temp record first.
            // The Single.just values here are also computed immediately, before the Rx threading
            // applies.
            val setAddressStatusSubscription = if (InternetUtils.isOnline()) Single.just(
                setAddressStatus()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            else Single.just(addStatusTempRecord()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { Single.just(setAddressStatus()) }
            val subscription = setAddressStatusSubscription.subscribe {
                // On success the handler is notified, the UI is refreshed and isStatusChanged is
                // set for the result sent back. Progress is dismissed in every case.
                if (it) {
                    handler.mark(address, null)
                    setActionButtons()
                    setupStatusView(address!!)
                    isStatusChanged = true
                }
                (activity as? BaseActivity)?.dismissProgress()
            }
            compositeDisposable.add(subscription)
        }
    }

    private fun setAddressAndAliasTextViews(address: Address) {
        // The alias row is shown only when outputAlias is not the empty string; a null alias also
        // counts as available here.
        val isAddressAndAliasBothAvailable = address.outputAlias != ""

        bottomSheetBinding.aliasTextView.visibility =
            if (isAddressAndAliasBothAvailable) View.VISIBLE else View.GONE
        bottomSheetBinding.stopNumberTextView.visibility =
            if (address.sequence != null) View.VISIBLE else View.GONE

        bottomSheetBinding.aliasTextView.text =
            Formatters.formatHtmlUnicodeChars(address.outputAlias)
        bottomSheetBinding.addressTextView.text =
            Formatters.formatHtmlUnicodeChars(address.name)
        // The total passed is count minus one; for example, count 6 with sequence "2" fills the
        // string with 2 and 5.
        bottomSheetBinding.stopNumberTextView.text = getString(
            R.string.stop_x_of_y, address.sequence, (count - 1).toString()
        )
    }

    private fun setAddressStatus(): Boolean {
        val status = address?.additionalStatus

        // Uses the fragment's current address, so it must run after the status has been set on it.
        DBAdapter.getInstance(RouteForMeApplication.getInstance())
            .setAddressStatus(address!!.id, address!!.addressID, status)

        return true
    }

    private fun setupAddNoteButton() {
        val shouldHideButton =
            AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e0ceb05b270c19d58d2ab8e3e0b2810e")

        binding.bottomSheetView.addNoteBtn.visibility = if (shouldHideButton) View.GONE else View.VISIBLE
        val route = DataProvider.getInstance().currentRoute
        binding.bottomSheetView.addNoteBtn.apply {
            // This assignment replaces the one above. The button is hidden on completed routes
            // when the stop has no notes, when the subscription hides the feature, or for a depot;
            // with a null address only the feature check applies.
            visibility = if ((route.isCompleted && address != null && !address!!.hasNotes()) ||
                AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e0ceb05b270c19d58d2ab8e3e0b2810e") || address?.isDepot == true
            ) View.GONE else View.VISIBLE

            address?.let { address ->
                setState(address)
                setOnTouchListener(AlphaTouchListener())
                // Each click creates a new handler; stops with notes open the note list, and stops
                // without notes open the add-note flow.
                setOnClickListener {
                    val clickHandler = NoteButtonClickHandlerImpl(this@StopInfoFragment)
                    if (address.hasNotes()) {
                        clickHandler.onClickShowNotes(address)
                    } else {
                        clickHandler.onClickAddNote(address)
                    }
                }
            }
        }
    }

    private fun setupStatusView(address: Address) {
        // Visibility follows the fragment's address field, not the parameter, using the same rule
        // as the action buttons: a sequence above 0.
        bottomSheetBinding.additionalStatusView.visibility =
            if ((this.address?.sequence?.toIntOrNull() ?: 0) > 0) View.VISIBLE else View.GONE
        bottomSheetBinding.additionalStatusView.setState(
            address, 0
        )
    }

    private fun showShareETAPopup(currentAddress: Address?) {
        try {
            var phone = currentAddress?.phone

            // The literal "null" string is treated like a missing number, so the SMS app opens
            // with no recipient filled in.
            if (phone == null || phone.isEmpty() || phone == "null") {
                phone = ""
            }

            val uri = Uri.parse("smsto:$phone")
            val smsIntent = Intent(Intent.ACTION_VIEW, uri)

            val link = getString(
                R.string.share_your_eta_message_new,
                "https://tracking.example/" + currentAddress?.trackingNumber
            )

            smsIntent.putExtra("sms_body", link)

            activity?.startActivity(smsIntent)

            AppUsageStatisticsUtils.recordFirebaseEvent("Share_ETA_Clicked")
        } catch (e: Exception) {
            Log.w(TAG, "Share ETA error: ", e)
        }
    }

    /**
     * Runs on the fragment's lifecycle scope, so it is cancelled with the fragment and its UI
     * updates happen on the main thread.
     */
    private fun updateCurrentAddress() = lifecycleScope.launch {
        // A missing or non-positive id means there is no database row to look up.
        if ((address?.addressID ?: 0L) > 0) {
            val route = DataProvider.getInstance().currentRoute
            val currentAddress =
                DBAdapter.getInstance(context).getAddressById(route.routeId, address?.addressID)

            // If the lookup finds nothing, the old address and UI are kept.
            if (currentAddress != null) {
                address = currentAddress
                onAddressUpdated()
            }
        }
    }
}
