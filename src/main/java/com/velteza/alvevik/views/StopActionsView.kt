/*
 * Binds one route stop, an Address at a list position, into an inflated list-item layout. The item
 * shows alias and address text, note buttons, the visited/done/navigate checkboxes, barcode
 * reconciliation progress, configurable field rows, a status view, predicted times and the
 * distance. The host calls one of the setup overloads, which runs a fixed sequence of helpers;
 * later helpers can overwrite visibility set by earlier ones. Each helper chooses View visibility
 * from isExpanded, isEditMode, the current route from DataProvider and account feature checks.
 * setExpanded later switches the expanded state without a full rebind, and checkbox clicks go to
 * the listener interfaces behind static click guards on StopScreenFragment.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.ui.utils.SingleTouchListener
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.StopActionsListItemViewLayoutBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.listeners.AlphaTouchListener
import com.velteza.alvevik.ui.listeners.StopListItemListener
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.CustomConfigurationHandler
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.Settings

import java.util.concurrent.TimeUnit

/**
 * The constructor casts the context to MainTabActivity, so this view can only be inflated where
 * the context is that activity. Inflation attaches the binding's layout as children of this
 * LinearLayout.
 */
class StopActionsView : LinearLayout {
    /**
     * Kept so the visited and done click handlers can show the plan comparison popup when enhanced
     * features are unavailable.
     */
    private val mainTabActivity: MainTabActivity
    /**
     * Assigned once in the constructor; every access below goes through safe calls, so a null
     * binding makes each helper do nothing.
     */
    var binding: StopActionsListItemViewLayoutBinding? = null

    /**
     * Determines whether this Stop is expanded or collapsed in the UI list.
     * When expanded, additional details (e.g., arrival time) can be hidden or shown.
     * When collapsed, the view remains in a more compact state (showing only the most necessary data).
     *
     * @see setExpanded
     */
    var isExpanded = true
        /**
         * Written only by the seven-argument setup and by setExpanded; every helper reads it to
         * pick between the compact and the expanded layout.
         */
        private set
    /**
     * One instance is shared as the touch listener of both the visited and the done checkbox.
     */
    private val singleTouchListener: SingleTouchListener
    /**
     * Assigned only by the seven-argument setup; the other setup overload keeps whatever value the
     * last such call left.
     */
    private var isEditMode = false

    /**
     * The cast below throws ClassCastException if the view is inflated with any other Context
     * type.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mainTabActivity = context as MainTabActivity
        singleTouchListener = SingleTouchListener()
        binding = StopActionsListItemViewLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * A null set counts as collapsed; for example, with expandedStopPosition {2, 5}, position 5
     * binds expanded and position 3 binds collapsed. This overload always passes isListView as
     * false.
     */
    fun setup(
        currentRoute: Route,
        isInEditMode: Boolean,
        address: Address, activity: BaseActivity, position: Int, count: Int,
        expandedStopPosition: Set<Int>?,
        destinationListItemListener: StopListItemListener,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener,
        forceShowCheckBox: Boolean = false) {
        isExpanded = expandedStopPosition?.contains(position) ?: false
        isEditMode = isInEditMode

        // forceShowCheckBox travels on to configureCheckBoxes, where it acts as the "viewed from
        // bundle group member screen" flag that lets bundled stops show their navigate, visited
        // and done boxes.
        setup(
            currentRoute,
            address,
            activity,
            position,
            count,
            destinationListItemListener,
            visitedDepartedCheckBoxListener,
            forceShowCheckBox,
            false
        )
    }

    /**
     * The order matters: noteMenuBtn visibility set by setNoteVisitedDepartedButtonBarVisibility
     * is replaced later by configureNoteViews. The done checkbox label set inside
     * configureCheckBoxes also replaces earlier text. With isListView true the button bar ignores
     * the expanded state.
     */
    fun setup(currentRoute: Route,
              address: Address, activity: BaseActivity, position: Int, count: Int,
              destinationListItemListener: StopListItemListener,
              visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener,
              forceShowCheckBox: Boolean = false,
              isListView: Boolean = false) {
        setAddressAndAliasTextViews(address, position)
        // Also sets noteMenuBtn visibility, which configureNoteViews overrides a few steps later.
        setNoteVisitedDepartedButtonBarVisibility(position, address, count, isListView)

        binding?.sendToNavigationButton?.setOnClickListener {
            sendToNavigationInExternalApp(address, activity)
        }

        //------------------------------------------------
        // Set barcode reconciliation views visibility
        //------------------------------------------------
        fillBarcodeReconciliationViews(address)
        setupActionButtons(address, position, activity, destinationListItemListener)

        //------------------------------------------------
        // Set note views visibility
        //------------------------------------------------
        configureNoteViews(address, position, destinationListItemListener)

        //------------------------------------------------
        // Stop list item visible fields
        //------------------------------------------------
        fillVisibleFieldsTextView(address)

        //------------------------------------------------
        // Configure Visited, Done, and Navigate checkboxes
        //------------------------------------------------
        configureCheckBoxes(address, position, count, activity,
                            destinationListItemListener,
                            visitedDepartedCheckBoxListener,
                            forceShowCheckBox)

        //------------------------------------------------
        // Status view
        //------------------------------------------------
        setupStatusView(address, position, count, currentRoute)


        // Fills the arrival time, the delay text and the time window layouts, all of which depend
        // on isExpanded.
        setupPredictedRouteEndTime(address, currentRoute, position)

        //------------------------------------------------
        // Set distance to next destination TextView
        //------------------------------------------------
        val distanceTextView = if (position - 1 < 0 || position - 1 >= currentRoute.addresses.size) {
            // No previous address in the route, use the current one
            getDistanceToNextAddress(address)
        } else {
            // Distance from the previous address in the route
            getDistanceToNextAddress(currentRoute.addresses[position - 1])
        }

        // The shown distance is the previous stop's distanceToNextDestination, that is the leg
        // that ends at this stop; for example position 3 reads addresses[2]. Position 0, or a
        // position past the end of addresses, falls back to this address's own value.
        binding?.distanceTextView?.text = distanceTextView
    }

    /**
     * Patterns.WEB_URL must match the whole value. A match becomes an underlined, link-colored
     * text that opens with ACTION_VIEW. Any other value is shown as plain text limited to two
     * lines.
     */
    private fun bindValueAsLinkIfNeeded(valueTextView: TextView, value: String) {
        val isUrl = Patterns.WEB_URL.matcher(value).matches()

        if (isUrl) {
            val spannable = SpannableString(value)
            spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            valueTextView.text = spannable
            valueTextView.maxLines = 2
            valueTextView.ellipsize = TextUtils.TruncateAt.END
            valueTextView.movementMethod = LinkMovementMethod.getInstance()
            valueTextView.setTextColor(ContextCompat.getColor(valueTextView.context, R.color.link_color))

            valueTextView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(if (value.contains("://")) value else "https://$value"))
                valueTextView.context.startActivity(intent)
            }
        } else {
            valueTextView.text = value
            valueTextView.maxLines = 2
            valueTextView.ellipsize = TextUtils.TruncateAt.END
            // Removes any click handler a previous URL value attached to this TextView.
            valueTextView.setOnClickListener(null)
        }
    }

    /**
     * Visibility is decided in layers, and each later step can only override the earlier ones.
     * First each box configures itself, then edit mode and the first stop hide them, then an
     * unsynced route hides them. After that, user settings and subscription checks hide them, and
     * bundle rules are applied last. isViewedFromBundleGroupMemberScreen receives the caller's
     * forceShowCheckBox.
     */
    private fun configureCheckBoxes(
        address: Address,
        position: Int,
        addressesCount: Int,
        activity: BaseActivity,
        destinationListItemListener: StopListItemListener,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener,
        isViewedFromBundleGroupMemberScreen: Boolean
    ) {

        //------------------------------------------------
        // Preparations
        //------------------------------------------------
        val isAdditionalStatusEnabled =
            AccountUtils.isMarketPlaceFeatureEnabled("A8B6239DA1053B324B0B25B72CDD109C")
        // The route is read from the DataProvider singleton here, not taken from the route passed
        // to setup.
        val currentRoute = DataProvider.getInstance().currentRoute
        val addressAdditionalStatusName = address.additionalStatus.toString()
        val isDeparted = address.isDeparted

        //------------------------------------------------
        // Initial configuration
        //------------------------------------------------
        configureVisitedCheckBox(position, address, currentRoute, visitedDepartedCheckBoxListener)
        // The INVISIBLE/VISIBLE value this sets is replaced by the visibility rules below; only
        // its listeners and checked state survive.
        configureDoneCheckBox(
            isAdditionalStatusEnabled,
            address,
            activity,
            position,
            currentRoute,
            visitedDepartedCheckBoxListener
        )
        configureNavigateCheckBox(address, destinationListItemListener, position)

        //------------------------------------------------
        // Set status label configuration
        //------------------------------------------------
        val doneSetStatusButtonLabel = AccountUtils.getSetStatusButtonLabel()
        // Runs after configureDoneCheckBox, so the account-specific label replaces the set_status
        // string set there.
        binding?.doneCheckBox?.text = doneSetStatusButtonLabel

        //------------------------------------------------
        // View visibility configuration
        //------------------------------------------------
        val isInEditMode = isEditMode

        // Position 0 is the route start, so it never gets visited or done boxes. Elsewhere the
        // done box appears only once the stop is visited, regardless of departure.
        if (isInEditMode || position == 0) {
            binding?.visitedCheckBoxLayout?.visibility = View.GONE
            binding?.doneCheckBox?.visibility = View.GONE
        } else {
            binding?.visitedCheckBoxLayout?.visibility = View.VISIBLE
            binding?.doneCheckBox?.visibility = (if (address.isVisited) View.VISIBLE else View.GONE)
        }

        // An unsynced route hides both boxes even when the step above made them visible.
        if (!currentRoute.isSynced) {
            binding?.visitedCheckBoxLayout?.visibility = View.GONE
            binding?.doneCheckBox?.visibility = View.GONE
        }


        //------------------------------------------------
        // Visited / Done menu hiding using sub capabilities
        //------------------------------------------------
        val userSettings = Settings(
            RouteForMeApplication.getInstance(),
            "settingsUserAccount"
        )
        // Both flags are read from the "settingsUserAccount" preferences on every bind and default
        // to false.
        val isHideVisitedMenu =
            userSettings.getBoolean("KEY_HIDE_VISITED_MENU", false)
        val isHideDepartedMenu =
            userSettings.getBoolean("KEY_HIDE_DEPARTED_MENU", false)

        // Either the user setting or a subscription-hidden feature is enough to remove the whole
        // visited layout.
        if (isHideVisitedMenu || AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
                "b1c1fe98d7c628159d7e36300c38ef14"
            )
        ) {
            binding?.visitedCheckBoxLayout?.visibility = View.GONE
        }

        // The same two-source rule applies to the done box.
        if (isHideDepartedMenu || AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
                "5e3060b23cec37dd3073c768723ba34e"
            )
        ) {
            binding?.doneCheckBox?.visibility = View.GONE
        }

        //------------------------------------------------
        // Configure checkboxes #2
        //------------------------------------------------
        val isBundled = BundledNoteHelper.bundleHasAddressId(address.addressID)

        // Example: a bundled, unvisited stop at position 4 on a running route is GONE in the main
        // list but VISIBLE on the bundle member screen, where forceShowCheckBox is true. This sets
        // the checkbox itself, while configureNavigateCheckBox sets its surrounding layout.
        run {
            // 1) navigateCheckBox
            val show =
                !currentRoute.isCompleted &&
                        !isInEditMode &&
                        (!isBundled || isViewedFromBundleGroupMemberScreen) &&
                        !address.isVisited &&
                        position != 0
            binding?.navigateCheckBox?.visibility =
                if (show) View.VISIBLE else View.GONE
        }

        run {
            // 2) visitedCheckBox
            val visitedHidden = isBundled && !isViewedFromBundleGroupMemberScreen
            // Only the bundle rule applies to the inner checkbox; if its layout was hidden above,
            // it stays off screen even when set VISIBLE here.
            binding?.visitedCheckBox?.visibility =
                if (visitedHidden) View.GONE else View.VISIBLE
        }

        // 3) doneCheckBox
        if (binding?.doneCheckBox?.visibility == View.VISIBLE) {
            // The bundle rule can only hide the done box, never re-show one hidden by an earlier
            // step.
            val bundleDoneHidden = isBundled && !isViewedFromBundleGroupMemberScreen
            binding?.doneCheckBox?.visibility =
                if (bundleDoneHidden) View.GONE else View.VISIBLE
        }
    }

    /**
     * The checked state is driven by additionalStatus only when the additional status feature is
     * enabled.
     */
    private fun configureDoneCheckBox(
        isAdditionalStatusEnabled: Boolean,
        address: Address,
        activity: BaseActivity,
        position: Int,
        currentRoute: Route,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener
    ) {
        binding?.doneCheckBox?.apply {
            setOnTouchListener(singleTouchListener)

            if (isAdditionalStatusEnabled) {
                isChecked = address.additionalStatus == Address.AdditionalStatus.COMPLETED
            }

            text = activity.getString(R.string.set_status)

            // INVISIBLE keeps the box's space in the layout; configureCheckBoxes replaces this
            // value afterwards.
            visibility =
                if (this@StopActionsView.isEditMode || // in the edit mode
                    !address.isVisited ||
                    !address.isDeparted ||
                    position == 0
                ) View.INVISIBLE
            else View.VISIBLE

            // The static flag makes a click act at most once; this handler only clears it, so
            // later clicks are ignored until something sets it true again.
            setOnClickListener { view: View ->
                if (StopScreenFragment.isDoneSetStatusButtonClickPossible) {
                    if (AccountUtils.hasNoAccessToEnhancedFeatures()) {
                        mainTabActivity.showPlanComparisonPopup()
                        // The click has already toggled the box, so it is toggled back to undo the
                        // visible change while the popup shows.
                        isChecked = !isChecked
                        return@setOnClickListener
                    }


                    StopScreenFragment.isDoneSetStatusButtonClickPossible = false

                    // Gives 30 ms of haptic feedback, only while the route is started or paused.
                    if (currentRoute.isStarted || currentRoute.isPaused) {
                        PhoneUtils.vibratePhone(30L)
                    }

                    // Action code 2 identifies the done/set-status box to the listener; the
                    // visited box sends 1.
                    visitedDepartedCheckBoxListener.onChecked(
                        binding?.doneCheckBox,
                        position,
                        2,
                        false
                    )
                }
            }
        }
    }

    /**
     * The layout is shown only outside edit mode for unvisited stops outside a bundle group; a
     * click forwards the checkbox, position and address to the listener.
     */
    private fun configureNavigateCheckBox(
        address: Address,
        destinationListItemListener: StopListItemListener,
        position: Int
    ) {
        binding?.apply {
            navigateCheckBoxLayout.visibility =
                if (!this@StopActionsView.isEditMode && !address.isInBundleGroup && !address.isVisited) VISIBLE else GONE

            navigateCheckBox.setOnClickListener { view: View ->
                destinationListItemListener.onGeneralNavigationIconClicked(
                    navigateCheckBox,
                    position,
                    address
                )
            }
        }
    }

    /**
     * Both note controls open the existing notes when the address has any and the add-note flow
     * otherwise. noteMenuBtn visibility set here replaces what
     * setNoteVisitedDepartedButtonBarVisibility chose.
     */
    private fun configureNoteViews(
        address: Address,
        position: Int,
        destinationListItemListener: StopListItemListener,
    ) {
        val currentRoute = DataProvider.getInstance().currentRoute
        // The notes icon needs a stop past the start, a route that is not completed, the account's
        // showNotesIcon option and no edit mode.
        val isNotesVisible = position > 0 && !currentRoute.isCompleted && AccountUtils.showNotesIcon()
        && !isEditMode

        binding?.notesIconView?.apply {
            visibility = if (isNotesVisible) VISIBLE else GONE
            setOnTouchListener(AlphaTouchListener())
            setOnClickListener {
                if (address.hasNotes()) {
                    destinationListItemListener.onViewNotesClicked(address)
                } else {
                    destinationListItemListener.onAddNoteClicked(address)
                }
            }
        }

        val isNoteMenuEnabled =
            AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e0ceb05b270c19d58d2ab8e3e0b2810e").not()
        binding?.noteMenuBtn?.apply {
            if (isNoteMenuEnabled && position > 0) {
                val route = DataProvider.getInstance().currentRoute
                // On a completed route the menu stays only for stops that have notes to view.
                visibility = if (route.isCompleted && !address.hasNotes()) {
                    GONE
                } else {
                    VISIBLE
                }
                setOnTouchListener(AlphaTouchListener())
                setOnClickListener {
                    if (address.hasNotes()) {
                        destinationListItemListener.onViewNotesClicked(address)
                    } else {
                        destinationListItemListener.onAddNoteClicked(address)
                    }
                }
            } else {
                // Hidden for the start stop or when the subscription hides the note menu.
                visibility = View.GONE
            }
        }
    }

    /**
     * The layout visibility set here is replaced later in configureCheckBoxes; the checked state
     * mirrors address.isVisited on every bind.
     */
    private fun configureVisitedCheckBox(
        position: Int,
        address: Address,
        currentRoute: Route,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener
    ) {
        binding?.visitedCheckBoxLayout?.visibility =
            if (isEditMode || position == 0) INVISIBLE else VISIBLE

        binding?.visitedCheckBox?.apply {
            setOnTouchListener(singleTouchListener)
            isChecked = address.isVisited

            val addressName = address.name
            val isChecked = this.isChecked

            setOnClickListener { view: View ->
                if (AccountUtils.hasNoAccessToEnhancedFeatures()) {
                    mainTabActivity.showPlanComparisonPopup()
                    // Unlike the done box, the state is restored from address.isVisited rather
                    // than toggled back.
                    this.isChecked = address.isVisited
                    return@setOnClickListener
                }

                // Uses its own static guard, separate from the done box's, and clears it before
                // notifying the listener.
                if (StopScreenFragment.isArrivedButtonClickPossible) {
                    StopScreenFragment.isArrivedButtonClickPossible = false

                    if (currentRoute.isStarted || currentRoute.isPaused) {
                        PhoneUtils.vibratePhone(30L)
                    }

                    // Action code 1 identifies the visited box to the listener.
                    visitedDepartedCheckBoxListener.onChecked(
                        binding?.visitedCheckBox,
                        position,
                        1,
                        false
                    )
                }
            }
        }
    }

    /**
     * The progress container is shown only when mandatory reconciliation is configured and the
     * stop has an attached barcode. Progress text, bar values and the indicator tint are filled
     * even when the container is hidden.
     */
    private fun fillBarcodeReconciliationViews(address: Address) {
        val barcodeReconciliationStatus = address.barcodeReconciliationStatus
        val allRequiredBarcodesReconciled =
            barcodeReconciliationStatus.areAllBarcodesReconciled()

        binding?.apply {
            barcodeReconciliationProgressBarContainer.visibility =
                if (CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled() &&
                    barcodeReconciliationStatus.hasAttachedBarcode()
                ) View.VISIBLE
                else View.GONE

            barcodeReconciliationProgressView.text =
                barcodeReconciliationStatus.prettyPrintProgress()
            // For example, 3 reconciled of 5 barcodes gives max 5 and progress 3.
            barcodeReconciliationProgressBar.max =
                barcodeReconciliationStatus.totalNumberOfBarcodes
            barcodeReconciliationProgressBar.progress =
                barcodeReconciliationStatus.numberOfReconciledBarcodes

            // MULTIPLY tints the indicator with the highlighted color once all required barcodes
            // are reconciled and with medium gray otherwise.
            destinationListItemBarcodeIndicatorView.setColorFilter(
                ContextCompat.getColor(
                    context,
                    if (allRequiredBarcodesReconciled) R.color.highlightedTextColor
                    else R.color.gray_medium
                ),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }

    /**
     * Rows are rebuilt on every bind, and removeAllViews keeps a reused view from stacking rows
     * from a previous stop. Collapsed items, edit mode, a missing config and an empty field list
     * all hide the container.
     */
    private fun fillVisibleFieldsTextView(address: Address) {
        binding?.visibleFieldsContainer?.apply {
            if (!isExpanded || isEditMode) {
                visibility = GONE
                return
            }

            val config = AccountUtils.getStopListItemVisibleFieldConfig()
            val visibleFieldTexts = config?.generateVisibleFieldTexts(address)

            if (visibleFieldTexts.isNullOrEmpty()) {
                visibility = GONE
                return
            }

            visibility = VISIBLE
            removeAllViews()

            val inflater = LayoutInflater.from(context)

            visibleFieldTexts.forEach { (key, value) ->
                val rowView = inflater.inflate(R.layout.stop_actions_list_item_visible_field_row, this, false)

                // Each inflated row must contain both ids; otherwise !! throws a
                // NullPointerException.
                val titleTextView = rowView.findViewById<TextView>(R.id.leftVisibleFieldTextView)!!
                val valueTextView = rowView.findViewById<TextView>(R.id.rightVisibleFieldTextView)!!

                // Заголовок
                titleTextView.text = "$key:"

                // Значение — с обработкой ссылок
                bindValueAsLinkIfNeeded(valueTextView, value)

                addView(rowView)
            }
        }
    }

    /**
     * Distance unit 0 shows miles and any other value shows kilometers converted with 1.60934 per
     * mile. In miles, 0.03 shows "0", 0.07 shows "0.1" and 2.34 shows "2.3". In kilometers, 2
     * miles gives 3.21868, shown as "3.2", and values at or below zero show "0". String.format
     * uses the default locale, so the decimal separator can be a comma.
     */
    private fun getDistanceToNextAddress(address: Address): String {
        val distanceToNextDestinationInMiles = address.distanceToNextDestination

        val sb = StringBuilder()

        if (AccountUtils.getDistanceUnit() == 0) { // Miles
            val value = distanceToNextDestinationInMiles.toDouble()
            val formatted: Any = when {
                value < 0.05 -> "0"
                value in 0.05..0.1 -> "0.1"
                else -> String.format("%.1f", distanceToNextDestinationInMiles)
            }
            sb.apply {
                append(formatted)
                append(" ")
                append(context.resources.getString(R.string.distance_unit_large_mile))
            }
        } else { // Kilometers
            val formatted: Any =
                if (distanceToNextDestinationInMiles <= 0) {
                    0
                } else {
                    val distance = distanceToNextDestinationInMiles * 1.60934
                    String.format("%.1f", distance)
                }
            sb.apply {
                append(formatted)
                append(" ")
                append(context.resources.getString(R.string.distance_unit_large_km))
            }
        }

        return sb.toString()
    }

    private fun sendToNavigationInExternalApp(
        address: Address,
        activity: BaseActivity
    ) {
        // Delegates to MapUtils to hand the address to an external navigation app.
        MapUtils.openThirdPartyNavigation(address, activity)
    }

    /**
     * With isFromListView the expanded state is ignored and the last stop of a round trip is
     * excluded. Otherwise the item must be expanded. Both modes need a synced, not completed route
     * and a position past the start.
     */
    private fun setNoteVisitedDepartedButtonBarVisibility(
        position: Int,
        addressItem: Address,
        addressesCount: Int,
        isFromListView: Boolean = false
    ) {
        val currentRoute = DataProvider.getInstance().currentRoute
        val isRoundTrip = currentRoute.isRoundTrip

        // Example: a round trip with 6 addresses at position 5 in list view gives false, since
        // that row is the return to the start.
        var showButtons = if (isFromListView) {
            !currentRoute.isCompleted && currentRoute.isSynced && position != 0 &&
            (position != (addressesCount - 1) || !isRoundTrip)

        } else {
            isExpanded && !currentRoute.isCompleted && currentRoute.isSynced && position != 0
        }

        binding?.visitedDepartedContainer?.apply {
            // The first matching case wins, so edit mode and a route that has not started hide the
            // bar before showButtons is checked.
            visibility = when {
                isEditMode -> GONE
                !currentRoute.isStarted -> GONE
                addressItem.additionalStatus != Address.AdditionalStatus.EMPTY -> GONE
                !showButtons -> GONE
                position == (addressesCount - 1) && isRoundTrip -> GONE
                else -> VISIBLE
            }
        }

        // Overridden later in setup by configureNoteViews, which applies its own rules to the same
        // button.
        binding?.noteMenuBtn?.apply {
            visibility = if (showButtons) VISIBLE else GONE

        }
        binding?.actionsListItemTimeDistanceContainer?.apply {
            // Visible only for an expanded, non-bundled stop past the start, outside edit mode, on
            // a planned or started route that is not completed and whose additional status is
            // EMPTY.
            visibility = when {
                !isExpanded -> GONE
                BundledNoteHelper.bundleHasAddressId(addressItem.addressID) -> GONE
                isEditMode -> GONE
                position != 0 -> when {
                    !currentRoute.isPlanned && !currentRoute.isStarted -> GONE
                    currentRoute.isCompleted -> GONE
                    addressItem.additionalStatus != Address.AdditionalStatus.EMPTY -> GONE
                    else -> VISIBLE
                }

                else -> GONE
            }
        }
    }


    private fun setupActionButtons(
        addressItem: Address,
        position: Int,
        activity: BaseActivity,
        destinationListItemListener: StopListItemListener
    ) {

    }

    /**
     * For a round trip, the row whose position equals the address count, one past the last index
     * of addresses, shows the return to the start. Its time is the last stop's departure,
     * normalized to milliseconds by Formatters, plus that stop's drive time multiplied by 1000.
     * For example, a departure D ms with a drive time of 900 gives D + 900000.
     */
    private fun setupPredictedRouteEndTime(address: Address, currentRoute: Route, position: Int) {
        //------------------------------------------------
        // Setup predicted route end time for route screen
        //------------------------------------------------
        var predictedRouteEndTime = address.dynamicEstimatedArrivalTimestamp
        val isLastPointOfCurrentRouteRoundTrip = (currentRoute.addresses?.isNotEmpty() == true) &&
                                                 currentRoute.isRoundTrip &&
                                                 position == currentRoute.addresses.size

        if (isLastPointOfCurrentRouteRoundTrip) {
            val lastStop = currentRoute.addresses.last()
            val departureTimestamp = Formatters.convertToMilliSecondsIfInSeconds(lastStop.getDynamicEsimatedDepartureTimestamp())
            val driveTimeInSeconds = lastStop.getDriveTimeToNextDestination() * 1000

            predictedRouteEndTime = departureTimestamp + driveTimeInSeconds
        }

        // "hh:mm aa" gives a 12-hour time with an AM/PM marker, for example 02:45 PM.
        binding?.timeTextView?.text =
            Formatters.getLocalizedDateFormat(Formatters.convertToMilliSecondsIfInSeconds(
                predictedRouteEndTime), "hh:mm aa")


        //------------------------------------------------
        // Setup the time delay info
        //------------------------------------------------
        val timeLateDiffTimeMillis = (address.dynamicEstimatedArrivalTimestamp -
                                      address.projectedArrivalTime)

        // The delay is dynamic ETA minus projected arrival, both treated as milliseconds and
        // converted to seconds before formatting; an early stop gives a negative difference.
        val timeLateDiff = TimeUnit.MILLISECONDS.toSeconds(timeLateDiffTimeMillis)
        val timeLate = Formatters.dayHourMinuteDurationFromSeconds(timeLateDiff, true)

        binding?.stopItemTimeLateTextView?.text = context.getString(R.string.predicted_delay, timeLate)
        // The delay line is hidden when the formatter returns empty text and on the round-trip
        // return row.
        binding?.stopItemTimeLateTextView?.visibility =
            if (timeLate.isNotEmpty() && !isLastPointOfCurrentRouteRoundTrip) View.VISIBLE else View.GONE

        //------------------------------------------------
        // Setup visibility of time windows info
        //------------------------------------------------
        binding?.topTimeWindowRelativeLayout?.visibility = if (address.hasTimeWindow() &&
                                                                    isExpanded.not() &&
                                                                    isEditMode.not() &&
                                                                    Address.AdditionalStatus.EMPTY == address.additionalStatus &&
                                                                    currentRoute.isCompleted.not()) View.VISIBLE else View.GONE
        // The top time window layout belongs to the collapsed item and also needs an EMPTY status
        // and an unfinished route. The bottom layout belongs to the expanded item, so exactly one
        // of them can show for a stop with a time window.
        binding?.bottomTimeWindowRelativeLayout?.visibility = if (address.hasTimeWindow() && isExpanded && isEditMode.not()) View.VISIBLE else View.GONE
    }

    /**
     * Sets up the visibility and state of the additional status view.
     * The view is displayed for every stop except the first one and,
     * unless in edit mode, the last one of a round trip.
     */
    private fun setupStatusView(
        addressItem: Address,
        position: Int,
        addressesCount: Int,
        currentRoute: Route) {
        // Example: a round trip with 6 addresses at position 5 hides the view normally but shows
        // it in edit mode. Position 0 always hides it, and setState still receives the current
        // expanded flag.
        binding?.additionalStatusView?.apply {
            visibility = if (position != 0 &&
                             (position != (addressesCount - 1) || !currentRoute.isRoundTrip || isEditMode)) VISIBLE else GONE

            setState(addressItem, position, isExpanded)
        }
    }

    /**
     * Returns null when the binding is null.
     */
    fun getAddressTV(): TextView? {
        return binding?.addressTextView
    }

    /**
     * Adjusts the layout visibility and sets text for the alias and address views,
     * displaying "Start" if the alias is empty at the first stop and handling HTML formatting in alias text.
     */
    fun setAddressAndAliasTextViews(addressItem: Address, position: Int) {
        // The local non-null binding ends the method early if the view has no binding.
        val binding = this.binding ?: return

        //-----------------------------------------
        // This method sets address text and name
        // Address name is address alias,
        // the outputAlias
        // Address text is address name
        //-----------------------------------------
        val addressName = addressItem.outputAlias
        // outputAlias feeds the alias line and the address name feeds the address line; an empty
        // alias at position 0 is shown as "Start", and at any other position the alias is hidden.
        var aliasText: CharSequence = addressName

        if (aliasText.isEmpty()) {
            if (position == 0) {
                aliasText = "Start"

            } else {
                aliasText = ""
            }
        }

        val marginTopPixels: Int

        // Without an alias the address container moves up to the zero-alias top margin.
        if (aliasText.isEmpty()) {
            binding?.aliasContainer?.visibility = GONE
            marginTopPixels = resources.getDimensionPixelSize(R.dimen.action_list_item_address_container_top_margin_zero_alias)

        } else { // Otherwise show the alias
            // Text containing both "<" and ">" is treated as HTML, except the literal placeholder
            // "<...>", which is shown as typed.
            binding?.aliasTextView?.text = if (aliasText.contains("<") && aliasText.contains(">") && aliasText != "\u003C...\u003E") {
                // There is HTML code inside address alias
                Formatters.formatHtmlUnicodeChars(addressName)

            } else {
                aliasText
            }

            binding?.aliasTextView?.maxLines = if (isExpanded) Int.MAX_VALUE else 1
            binding?.aliasContainer?.visibility = VISIBLE
            marginTopPixels = resources.getDimensionPixelSize(R.dimen.action_list_item_address_container_top_margin_with_alias)
            // Expanded items wrap their content, while collapsed ones use a fixed height so that
            // the alias stays on one line; !! requires the container to already have layout
            // params.
            binding?.aliasContainer?.layoutParams =
                binding?.aliasContainer?.layoutParams!!.apply {
                    height = if (isExpanded)
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    else
                        resources.getDimensionPixelSize(R.dimen.action_list_item_alias_container_height)
                }
        }

        // The cast requires the address container's parent to supply margin layout params.
        val addressLayoutParams = binding?.addressContainer?.layoutParams as ViewGroup.MarginLayoutParams
        addressLayoutParams.topMargin = marginTopPixels
        binding?.addressContainer?.layoutParams = addressLayoutParams

        // The address name always goes through HTML formatting, unlike the alias, which is checked
        // for tags first.
        binding?.addressTextView?.text =
            Formatters.formatHtmlUnicodeChars(addressItem.name)
        binding?.addressTextView?.maxLines = if (isExpanded) Int.MAX_VALUE else 1
        // The collapsed address container reuses the alias container height dimension.
        binding?.addressContainer?.layoutParams =
            binding?.addressContainer?.layoutParams!!.apply {
                height =
                    if (isExpanded) ViewGroup.LayoutParams.WRAP_CONTENT else resources.getDimensionPixelSize(
                        R.dimen.action_list_item_alias_container_height
                    )
            }
    }

    /**
     * Sets visibility of the stop list item based on the expanded state and specific criteria.
     */
    fun setExpanded(position: Int, address: Address, currentRoute: Route, addressItemCount: Int, isExpanded: Boolean, isInBudnle: Boolean) {
        // Recomputes only the parts that depend on the expanded state: the visited/departed bar,
        // the time and distance container and the times. The alias text, field rows and checkboxes
        // keep their last bound state. The bar here uses the caller's bundle flag, and the time
        // container asks BundledNoteHelper.
        binding?.apply {
            this@StopActionsView.isExpanded = isExpanded
            val expandedContainer = visitedDepartedContainer
            expandedContainer.visibility =
                when {
                    !currentRoute.isStarted -> GONE
                    !isExpanded -> GONE
                    isInBudnle -> GONE
                    address.additionalStatus != Address.AdditionalStatus.EMPTY -> GONE
                    position == (addressItemCount - 1) && currentRoute.isRoundTrip -> GONE
                    else -> VISIBLE
                }

            binding?.actionsListItemTimeDistanceContainer?.apply {
                visibility = when {
                    !isExpanded -> GONE
                    BundledNoteHelper.bundleHasAddressId(address.addressID) -> GONE
                    position == 0 -> GONE
                    currentRoute.isPlanned || currentRoute.isStarted -> {
                        when {
                            currentRoute.isCompleted -> GONE
                            address.additionalStatus != Address.AdditionalStatus.EMPTY -> GONE
                            else -> VISIBLE
                        }
                    }
                    else -> GONE
                }
            }

            // Re-running swaps the top and bottom time window layouts to match the new expanded
            // state.
            setupPredictedRouteEndTime(address, currentRoute, position)
        }
    }
}
