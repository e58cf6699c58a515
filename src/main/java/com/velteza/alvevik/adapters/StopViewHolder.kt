/*
 * Binds one stop row of a route list in a RecyclerView. It reads the current route from
 * DataProvider and sets visibility, colour, alpha, text and click handlers on the row's views.
 * These depend on edit mode, the selected or expanded positions, route state (started, paused,
 * completed, synced, round trip), bundle grouping and the stop's additional status. bind is the
 * entry point, and it stores count and isHandleVisible, which renderSequenceGutter,
 * setTimelineVisibility and refreshSequenceNumber read later, so those helpers show stale values
 * until bind has run for the row. A menu tap goes through handleStopMenuIconClick to a
 * ListPopupWindow whose items come from getMenuList and whose choice handleStopMenuAction sends to
 * StopListItemListener. When focus mode is requested, bind ends by blurring text and badges and
 * hiding the row's action controls.
 */
package com.velteza.alvevik.adapters

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.StopMenuItem
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.listeners.AlphaTouchListener
import com.velteza.alvevik.ui.listeners.StopListItemListener
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.CustomConfigurationHandler
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.extensions.setBlurredIfSupports
import com.velteza.alvevik.utils.extensions.setOnSingleClickListener
import com.velteza.alvevik.utils.extensions.setTextContentBlurredCompat
import com.velteza.alvevik.views.StopActionsView
import com.velteza.alvevik.views.StopStatusIconView
import com.velteza.alvevik.views.button.StopInfoButton
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import okhttp3.internal.toImmutableList
import logging.AppLogger

/**
 * The RecyclerView is kept only so menu taps can be ignored while it animates. Every other view is
 * found under itemView on each call rather than cached, so each method sees whatever the recycled
 * layout currently holds.
 */
class StopViewHolder(
    private val recyclerView: RecyclerView,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Total row count from the last bind. The last row is the one at count - 1, which
     * renderSequenceGutter and setTimelineVisibility test for. The same value is passed on to
     * onInfoClicked.
     */
    private var count = 0
    /**
     * Recomputed on every bind and read by renderSequenceGutter to show or hide the reorder
     * handle. It is reset to false first, so a row whose position is not below count never shows a
     * handle left over from an earlier bind.
     */
    private var isHandleVisible = false

    /**
     * For every badge id found in the stop actions layout, the container's own blur is switched
     * off and the container is given a pill outline. The blur then goes by API level. On Android
     * 12 and later, each child is blurred separately: text views get a view blur and images fade
     * to 0.08 alpha. On older versions, the container's text content blur carries the flag and
     * only image children are faded. Ids missing from the layout are skipped by the ?.let.
     */
    private fun applyCurrentDestinationFocusModeBadgeBlur(
        stopActionsViewLayout: StopActionsView,
        shouldBlur: Boolean
    ) {
        val badgeIds = listOf(
            R.id.stopIconTV,
            R.id.badgePackageFnsu,
            R.id.travelTimeBadge,
            R.id.durationInHourBadge,
            R.id.durationBadgeShadowThinIcon,
            R.id.stopRemainingNotesIcon
        )
        // Build.VERSION_CODES.S is API 31, so this path runs on Android 12 and newer.
        val isAndroid12Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        badgeIds.forEach { badgeId ->
            stopActionsViewLayout.findViewById<View>(badgeId)?.let { badgeViewContainer ->
                badgeViewContainer.setBlurredIfSupports(
                    isEnabled = false,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BADGE_BLUR_RADIUS
                )
                // This runs whether shouldBlur is true or false, so turning focus mode off
                // restores the default outline on a recycled holder.
                applyCurrentDestinationFocusModePillOutline(badgeViewContainer, shouldBlur)
                if (isAndroid12Plus) {
                    // On this path the container-level text blur is cleared, so only the per-child
                    // calls below decide what ends up blurred.
                    badgeViewContainer.setTextContentBlurredCompat(
                        isEnabled = false,
                        radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
                    )
                    applyCurrentDestinationFocusModeBadgeContentBlur(badgeViewContainer, shouldBlur)
                } else {
                    // Below API 31 the container's text content blur does the text blurring. The
                    // fallback below touches only ImageView children.
                    badgeViewContainer.setTextContentBlurredCompat(
                        isEnabled = shouldBlur,
                        radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
                    )
                    applyCurrentDestinationFocusModeBadgeImageBlurFallback(
                        badgeViewContainer,
                        shouldBlur
                    )
                }
            }
        }
    }

    /**
     * Walks the view tree recursively. A TextView gets a view blur at the badge radius (16) after
     * its text-content blur is cleared. An ImageView gets the same blur plus a near-hidden alpha.
     * A ViewGroup passes the call on to each child. Any other view type is left unchanged.
     */
    private fun applyCurrentDestinationFocusModeBadgeContentBlur(
        view: View,
        shouldBlur: Boolean
    ) {
        when (view) {
            is TextView -> {
                view.setTextContentBlurredCompat(
                    isEnabled = false,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
                )
                view.setBlurredIfSupports(
                    isEnabled = shouldBlur,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BADGE_BLUR_RADIUS
                )
            }

            is ImageView -> {
                // While blurred, icons drop to 0.08 alpha. Otherwise they go back to 1, so a
                // recycled row never keeps the faded value.
                view.alpha = if (shouldBlur) {
                    CURRENT_DESTINATION_FOCUS_MODE_BADGE_ICON_HIDDEN_ALPHA
                } else {
                    1f
                }
                view.setBlurredIfSupports(
                    isEnabled = shouldBlur,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BADGE_BLUR_RADIUS
                )
            }

            is ViewGroup -> {
                // The recursion reaches as deep as the badge's view nesting, and each leaf is
                // visited once.
                for (childIndex in 0 until view.childCount) {
                    applyCurrentDestinationFocusModeBadgeContentBlur(
                        view.getChildAt(childIndex),
                        shouldBlur
                    )
                }
            }
        }
    }

    /**
     * A recursive walk like the content blur, but it changes only ImageViews. On older APIs text
     * is blurred at the container level by the caller, so TextViews are skipped here.
     */
    private fun applyCurrentDestinationFocusModeBadgeImageBlurFallback(
        view: View,
        shouldBlur: Boolean
    ) {
        when (view) {
            is ImageView -> {
                view.alpha = if (shouldBlur) {
                    CURRENT_DESTINATION_FOCUS_MODE_BADGE_ICON_HIDDEN_ALPHA
                } else {
                    1f
                }
                view.setBlurredIfSupports(
                    isEnabled = shouldBlur,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BADGE_BLUR_RADIUS
                )
            }

            is ViewGroup -> {
                for (childIndex in 0 until view.childCount) {
                    applyCurrentDestinationFocusModeBadgeImageBlurFallback(
                        view.getChildAt(childIndex),
                        shouldBlur
                    )
                }
            }
        }
    }

    /**
     * Focus mode clips the view to a rounded rectangle whose corner radius is half its shorter
     * side, which gives a pill shape. When not blurring, it switches back to the background
     * outline and turns clipping off.
     */
    private fun applyCurrentDestinationFocusModePillOutline(
        view: View,
        shouldBlur: Boolean
    ) {
        if (shouldBlur) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    source: View,
                    outline: Outline
                ) {
                    // Worked example: a 120x40 px view gets a radius of 20, so both ends are full
                    // semicircles. The outline is computed from the view's size when it is
                    // requested, so later size changes are followed.
                    val cornerRadius = minOf(source.width, source.height) / 2f
                    outline.setRoundRect(0, 0, source.width, source.height, cornerRadius)
                }
            }
            // With clipToOutline on, the view's drawing is clipped to the pill, so its content
            // stays inside the rounded shape.
            view.clipToOutline = true
        } else {
            // Resetting both properties matters because holders are recycled, and a row bound
            // earlier in focus mode would otherwise keep the pill clip.
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
            view.clipToOutline = false
        }
    }

    /**
     * Below API 31 this returns at once, so these four text views get no per-view blur there. They
     * still get the text content blur applied to the whole stop actions view by
     * applyCurrentDestinationFocusModeState.
     */
    private fun applyCurrentDestinationFocusModeSoftEdgeTextBlur(
        stopActionsViewLayout: StopActionsView,
        shouldBlur: Boolean
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        listOf(
            R.id.itemViewPickupText,
            R.id.pickupAddressLabel,
            R.id.timeTextView,
            R.id.dispatchDurationTextView
        ).forEach { viewId ->
            stopActionsViewLayout.findViewById<TextView>(viewId)?.let { softSideEdgeTV ->
                softSideEdgeTV.setTextContentBlurredCompat(
                    isEnabled = false,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
                )
                // The soft-edge text uses radius 18, while the badges use 16 from
                // BADGE_BLUR_RADIUS.
                softSideEdgeTV.setBlurredIfSupports(
                    isEnabled = shouldBlur,
                    radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
                )
                applyCurrentDestinationFocusModePillOutline(softSideEdgeTV, shouldBlur)
            }
        }
    }

    /**
     * bind calls this last, so any visibility it changes overrides what earlier steps set. With
     * shouldBlur false, only the blur and outline states are reset, and the hidden controls keep
     * whatever visibility the earlier steps of the same bind gave them.
     */
    private fun applyCurrentDestinationFocusModeState(shouldBlur: Boolean) {
        // Haptic feedback on the row is off while it is blurred and back on otherwise.
        itemView.setHapticFeedbackEnabled(!shouldBlur)

        // The !! throws if the inflated layout lacks this id. The same holds for every !! lookup
        // in this class.
        val stopActionsViewLayout = itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!
        stopActionsViewLayout.setTextContentBlurredCompat(
            isEnabled = shouldBlur,
            radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
        )

        itemView.findViewById<View>(R.id.stopActionsViewCard)!!
            .setTextContentBlurredCompat(
                isEnabled = shouldBlur,
                radius = CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS
            )

        // The soft-edge text is handled before the badges. Each helper clears the blur on its own
        // views first, so the calls do not depend on each other's leftovers.
        applyCurrentDestinationFocusModeSoftEdgeTextBlur(stopActionsViewLayout, shouldBlur)
        applyCurrentDestinationFocusModeBadgeBlur(stopActionsViewLayout, shouldBlur)

        // The hiding below is one-way. Nothing here makes these controls visible again, because
        // bind recomputes their visibility before calling this.
        if (!shouldBlur) {
            return
        }

        // These controls were made visible earlier in bind by setupStopMenuIconView and the bundle
        // logic. That is why this must stay after them.
        stopActionsViewLayout.findViewById<View>(R.id.popupMenuContainer)!!.visibility = GONE
        stopActionsViewLayout.findViewById<View>(R.id.editModeOptionsButton)!!.visibility =
            GONE
        stopActionsViewLayout.findViewById<View>(R.id.stopInfoButton)!!.visibility =
            GONE
        stopActionsViewLayout.findViewById<View>(R.id.stopActionsButtonsContainer)!!.visibility = GONE
        stopActionsViewLayout.findViewById<View>(R.id.expandedAddress1TV)!!.visibility = GONE
        itemView.findViewById<View>(R.id.navigationButtonsActionView)!!.visibility = GONE
    }

    /**
     * Colours the starting-point icon, draws the sequence gutter, decides whether the number badge
     * gets its background, and sets the timeline lines. updateItemNumberTextColorAndBackground
     * also calls it for a partial refresh without a full bind.
     */
    private fun configureSequenceNumberAndTimeline(
        address: Address,
        adapterPosition: Int,
        isEditMode: Boolean,
        isStopExpanded: Boolean
    ) {
        // The route is read from the DataProvider singleton on each call, not passed in. Its
        // started and completed flags drive the start icon tint.
        val route = DataProvider.getInstance().currentRoute
        val isRouteStarted = route.isStarted
        val isRouteCompleted = route.isCompleted
        updateStartItemColor(isEditMode, isRouteStarted, isRouteCompleted)

        // renderSequenceGutter reads the count field, so before bind has run the last-row test
        // uses 0.
        renderSequenceGutter(adapterPosition, isEditMode)

        val adapterPositionTV = itemView.findViewById<TextView>(R.id.adapterPositionTV)!!
        // && binds tighter than ||, so the background is dropped when (out-of-sequence is on and
        // the stop is flagged) or the stop is not visited, not expanded, or has any additional
        // status. Example: a visited, expanded stop with an EMPTY status that is not flagged gets
        // item_position_background.
        adapterPositionTV.background =
            if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence || !address.isVisited || !isStopExpanded || Address.AdditionalStatus.EMPTY != address.additionalStatus) {
                null
            } else {
                ContextCompat.getDrawable(
                    adapterPositionTV.context,
                    R.drawable.item_position_background
                )
            }

        // The timeline lines read stopActionsView.isExpanded and the count field, not the
        // isStopExpanded argument.
        setTimelineVisibility(isEditMode, address)
    }

    /**
     * Only the last row can show the end or resume controls, and only outside edit mode on a
     * synced route. End is shown while the route is started or paused. Resume is shown once it is
     * completed. Otherwise the whole container is GONE.
     */
    private fun configureStartEndRouteButtons(
        route: Route,
        adapterPosition: Int,
        isEditMode: Boolean,
        addressesCount: Int,
        stopListItemListener: StopListItemListener,
        isStopExpanded: Boolean
    ) {

        // The optimized test here reads route.isSynced, not route.isOptimized.
        val isOptimized = route.isSynced
        // Example: with addressesCount 8, only adapterPosition 7 counts as last. With
        // addressesCount 0, no position matches.
        val isLastItem = adapterPosition == addressesCount - 1

        val startEndButtonsContainer = itemView.findViewById<View>(R.id.startEndButtonsContainer)!!
        val shouldShowEndButton =
            !isEditMode && isOptimized && (route.isStarted || route.isPaused) && isLastItem
        val shouldShowResumeButton = !isEditMode && isOptimized && route.isCompleted && isLastItem
        val shouldShowStartEndActionView = shouldShowEndButton || shouldShowResumeButton

        startEndButtonsContainer.visibility =
            if (shouldShowStartEndActionView) VISIBLE else GONE

        val progressBar = startEndButtonsContainer.findViewById<View>(R.id.progressBar)!!
        // The progress bar is hidden on every bind, whatever state it was left in.
        progressBar.visibility = GONE

        startEndButtonsContainer.findViewById<View>(R.id.endRouteButton)!!.visibility =
            if (shouldShowEndButton) VISIBLE else GONE

        startEndButtonsContainer.findViewById<View>(R.id.resumeRouteButton)!!.visibility =
            if (shouldShowResumeButton) VISIBLE else GONE

        val endRouteButton = startEndButtonsContainer.findViewById<View>(R.id.endRouteButton)!!
        endRouteButton.apply {
            // The end button is drawn at half alpha until every stop has a status. Its click
            // listener is set either way, so only its look changes.
            alpha = if (route.allStopsHaveStatus()) 1f else 0.5F
            // setSafeClickListener, defined below, drops taps within 500 ms of the last accepted
            // one.
            setSafeClickListener { stopListItemListener.onEndRouteClicked() }
        }

        val resumeRouteButton = startEndButtonsContainer.findViewById<View>(R.id.resumeRouteButton)!!
        resumeRouteButton.setSafeClickListener { stopListItemListener.onResumeRouteClicked() }

        val startEndActionViewReasonLabel =
            startEndButtonsContainer.findViewById<View>(R.id.startEndActionViewReasonLabel)!!

        // The reason label's background follows the row: highlightedRow when this stop is
        // expanded, cellColor otherwise.
        startEndActionViewReasonLabel.setBackgroundColor(
            ContextCompat.getColor(
                startEndActionViewReasonLabel.context,
                if (isStopExpanded) R.color.highlightedRow else R.color.cellColor
            )
        )
    }

    /**
     * Builds the popup items in a fixed order of checks. In edit mode: row 0, then a locked last
     * row, then any other row. Outside edit mode: completed route, then row 0, then by additional
     * status, after which notes may be removed and scan barcode added. Example: non-edit, row 3 of
     * a started route, EMPTY status, no marketplace subscription, notes enabled, scanning allowed
     * gives NAVIGATE, STOP_INFO, SHARE_ETA, NOTES, SCAN_BARCODE.
     */
    private fun getMenuList(
        isEditMode: Boolean,
        address: Address,
        route: Route?
    ): List<StopMenuItem> {

        if (isEditMode) {

            // In edit mode the row at absolute position 0 offers only EDIT.
            if (absoluteAdapterPosition == 0)
                return listOf(
                    StopMenuItem(
                        R.drawable.ic_pencil_black_18dp,
                        itemView.context.getString(R.string.edit),
                        Actions.EDIT
                    )
                )

            // When the route locks its last stop, the final row gets EDIT and possibly DELETE but
            // none of the resequencing actions.
            if (route?.isLockLast == true && absoluteAdapterPosition == route.addresses.size - 1) {
                return buildList {
                    add(
                        StopMenuItem(
                            R.drawable.ic_pencil_black_18dp,
                            itemView.context.getString(R.string.edit),
                            Actions.EDIT
                        )
                    )
                    if (!AccountUtils.hideDeleteDestinationOption()) {
                        add(
                            StopMenuItem(
                                R.drawable.ic_delete,
                                itemView.context.getString(R.string.delete),
                                Actions.DELETE,
                                R.color.errorLabel
                            )
                        )
                    }
                }
            }

            return buildList {
                add(
                    StopMenuItem(
                        R.drawable.ic_pencil_black_18dp,
                        itemView.context.getString(R.string.edit),
                        Actions.EDIT
                    )
                )
                // All four resequencing actions (set as depot, make first, make last, move to
                // sequence) depend on this one account setting.
                if (!AccountUtils.hideManualResequenceOption()) {
                    add(
                        StopMenuItem(
                            R.drawable.ic_select_as_starting_pt,
                            itemView.context.getString(R.string.set_as_depot),
                            Actions.SET_AS_DEPOT
                        )
                    )
                    add(
                        StopMenuItem(
                            R.drawable.ic_make_first,
                            itemView.context.getString(R.string.make_first),
                            Actions.MAKE_FIRST
                        )
                    )
                    // A null route makes this comparison false, so MAKE_LAST is also left out when
                    // route is null.
                    if (route?.isLockLast == false) {
                        add(
                            StopMenuItem(
                                R.drawable.ic_make_last,
                                itemView.context.getString(R.string.make_last),
                                Actions.MAKE_LAST
                            )
                        )
                    }
                    add(
                        StopMenuItem(
                            R.drawable.ic_move_to_sequence,
                            itemView.context.getString(R.string.move_to_sequence),
                            Actions.MOVE_TO_SEQUENCE
                        )
                    )
                }
                if (!AccountUtils.hideDeleteDestinationOption()) {
                    add(
                        StopMenuItem(
                            R.drawable.ic_delete,
                            itemView.context.getString(R.string.delete),
                            Actions.DELETE,
                            R.color.errorLabel
                        )
                    )
                }
            }
        }

        // Outside edit mode the route must not be null. The !! throws here otherwise.
        if (route!!.isCompleted) {

            // Completed routes return early, so the notes-enabled filter and the scan entry below
            // never apply to them. NOTES appears only when the address has notes.
            if (address.hasNotes()) {
                return listOf(
                    StopMenuItem(
                        R.drawable.ic_info_black_18dp,
                        itemView.context.getString(R.string.stop_info),
                        Actions.STOP_INFO
                    ),
                    StopMenuItem(
                        R.drawable.ic_note_black_18dp,
                        itemView.context.getString(R.string.notes),
                        Actions.NOTES
                    )
                )
            }

            return listOf(
                StopMenuItem(
                    R.drawable.ic_info_black_18dp,
                    itemView.context.getString(R.string.stop_info),
                    Actions.STOP_INFO
                )
            )
        }

        // On a route that is not completed, the first row offers only NAVIGATE and STOP_INFO,
        // whatever its status.
        if (absoluteAdapterPosition == 0) {
            return listOf(
                StopMenuItem(
                    R.drawable.ic_navigation_black_18dp,
                    itemView.context.getString(R.string.navigate),
                    Actions.NAVIGATE
                ),
                StopMenuItem(
                    R.drawable.ic_info_black_18dp,
                    itemView.context.getString(R.string.stop_info),
                    Actions.STOP_INFO
                )
            )
        }

        // COMPLETED, SKIPPED and every other non-EMPTY status all give the same three entries:
        // STOP_INFO, NOTES, CLEAR_STATUS. Only EMPTY differs.
        val menus = when (address.additionalStatus) {
            Address.AdditionalStatus.EMPTY -> {
                buildList {
                    add(
                        StopMenuItem(
                            R.drawable.ic_navigation_black_18dp,
                            itemView.context.getString(R.string.navigate),
                            Actions.NAVIGATE
                        )
                    )
                    add(
                        StopMenuItem(
                            R.drawable.ic_info_black_18dp,
                            itemView.context.getString(R.string.stop_info),
                            Actions.STOP_INFO
                        )
                    )

                    // SHARE_ETA is left out for accounts with a marketplace subscription.
                    if (!AccountUtils.hasMarketplaceSubscription()) {
                        add(
                            StopMenuItem(
                                R.drawable.ic_share_eta,
                                itemView.context.getString(R.string.share_eta),
                                Actions.SHARE_ETA
                            )
                        )
                    }

                    add(
                        StopMenuItem(
                            R.drawable.ic_note_black_18dp,
                            itemView.context.getString(R.string.notes),
                            Actions.NOTES
                        )
                    )
                }
            }

            Address.AdditionalStatus.COMPLETED -> {
                listOf(
                    StopMenuItem(
                        R.drawable.ic_info_black_18dp,
                        itemView.context.getString(R.string.stop_info),
                        Actions.STOP_INFO
                    ),
                    StopMenuItem(
                        R.drawable.ic_note_black_18dp,
                        itemView.context.getString(R.string.notes),
                        Actions.NOTES
                    ),
                    StopMenuItem(
                        R.drawable.ic_clear_status,
                        itemView.context.getString(R.string.clear_status),
                        Actions.CLEAR_STATUS
                    )
                )
            }

            Address.AdditionalStatus.SKIPPED -> {
                listOf(
                    StopMenuItem(
                        R.drawable.ic_info_black_18dp,
                        itemView.context.getString(R.string.stop_info),
                        Actions.STOP_INFO
                    ),
                    StopMenuItem(
                        R.drawable.ic_note_black_18dp,
                        itemView.context.getString(R.string.notes),
                        Actions.NOTES
                    ),
                    StopMenuItem(
                        R.drawable.ic_clear_status,
                        itemView.context.getString(R.string.clear_status),
                        Actions.CLEAR_STATUS
                    )
                )
            }

            else -> {
                listOf(
                    StopMenuItem(
                        R.drawable.ic_info_black_18dp,
                        itemView.context.getString(R.string.stop_info),
                        Actions.STOP_INFO
                    ),
                    StopMenuItem(
                        R.drawable.ic_note_black_18dp,
                        itemView.context.getString(R.string.notes),
                        Actions.NOTES
                    ),
                    StopMenuItem(
                        R.drawable.ic_clear_status,
                        itemView.context.getString(R.string.clear_status),
                        Actions.CLEAR_STATUS
                    )
                )

            }
        }.toMutableList()

        // When notes are disabled, the NOTES entry is removed after the list is built, whichever
        // status branch produced it.
        if (!AccountUtils.areNotesEnabled()) removeNoteMenu(menus)

        // Scan barcode is always appended last, so it follows NOTES or CLEAR_STATUS.
        if (shouldAddScanBarcode(route)) {
            menus.add(
                StopMenuItem(
                    R.drawable.ic_barcode_scannerwithout_image,
                    itemView.context.getString(R.string.scan_barcode),
                    Actions.SCAN_BARCODE
                )
            )
        }
        // okhttp3's internal toImmutableList returns a read-only copy, so callers cannot change
        // the built menu.
        return menus.toImmutableList()
    }

    // Removes the last NOTES entry, if any.
    private fun removeNoteMenu(menuList: MutableList<StopMenuItem>) {
        // The loop runs to the end and keeps the last match's index, so at most one entry is
        // removed. A list with no NOTES is left unchanged.
        var notesIndex = -1
        for (index in 0 until menuList.size) {
            if (menuList[index].action == Actions.NOTES) {
                notesIndex = index
            }
        }
        if (notesIndex >= 0) {
            menuList.removeAt(notesIndex)
        }
    }

    /**
     * Scanning is offered only on an optimized route that is not completed, and only when none of
     * the three barcode configurations (mandatory reconciliation, single-barcode reconciliation,
     * single-barcode scan) is on.
     */
    private fun shouldAddScanBarcode(currentRoute: Route) =
        !currentRoute.isCompleted && currentRoute.isOptimized
                && !CustomConfigurationHandler.isBarcodeWithMandatoryReconciliationEnabled()
                && !AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
                && !AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_SCAN_ENABLED")


    /**
     * Uses position, the holder's layout position, together with the count stored by the last
     * bind.
     */
    private fun handleOnStopInfoClicked(
        address: Address,
        listener: StopListItemListener
    ) {
        listener.onInfoClicked(
            position,
            address,
            count
        )
    }


    /**
     * EDIT and DELETE pass position (the layout position). The other actions pass
     * absoluteAdapterPosition. The two can differ while adapter updates are still pending.
     */
    private fun handleStopMenuAction(
        stopMenuItemId: Actions,
        listener: StopListItemListener,
        address: Address,

    ) {
        when (stopMenuItemId) {
            Actions.EDIT -> listener.onEditStop(position)
            Actions.SET_AS_DEPOT -> listener.onMakeOriginStop(absoluteAdapterPosition)
            Actions.MAKE_FIRST -> listener.onMakeFirstStop(absoluteAdapterPosition)
            Actions.MAKE_LAST -> listener.onMakeLastStop(absoluteAdapterPosition)
            Actions.MOVE_TO_SEQUENCE -> listener.onMoveStopToSequence(
                absoluteAdapterPosition
            )

            Actions.DELETE -> listener.onDeleteStop(position)
            // NAVIGATE passes the row's navigationIconCB view so the listener can use it.
            Actions.NAVIGATE -> listener.onGeneralNavigationIconClicked(
                itemView.findViewById(R.id.navigationIconCB),
                absoluteAdapterPosition,
                address
            )

            Actions.STOP_INFO -> handleOnStopInfoClicked(
                address,
                listener
            )

            Actions.SHARE_ETA -> listener.onShareETAClicked(
                address
            )

            Actions.NOTES -> listener.onViewNotesClicked(
                address
            )

            Actions.CLEAR_STATUS -> listener.onUndoClicked(
                address,
                absoluteAdapterPosition
            )

            Actions.SCAN_BARCODE -> listener.onScanClicked(
                absoluteAdapterPosition,
                address
            )
        }
    }


    /**
     * The main entry point, called per row by the adapter. indexWithoutDelimeter lists rows whose
     * divider is hidden outside edit mode. expandedStopPosition holds the selected rows. count is
     * the total row count. addressList feeds the timeline tinting. Rows whose position is not
     * below count only get bottomSpaceView hidden and the fields reset, and every other view keeps
     * its recycled state.
     */
    fun bind(
        indexWithoutDelimeter: Set<Int>,
        address: Address,
        distanceToDestination: Float,
        expandedStopPosition: Set<Int>?,
        isEditMode: Boolean,
        count: Int,
        destinationListItemListener: StopListItemListener,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener,
        isGrabAndGoFLow: Boolean  = false,
        addressList: List<Address> = emptyList(),
        isCurrentDestinationFocusModeHidden: Boolean = false,
    ) {

        val context = itemView.context

        // bottomSpaceView is hidden first for every row. The bundle branch below sets it again for
        // bundle rows.
        itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!
            .findViewById<View>(R.id.bottomSpaceView)!!
            .visibility = GONE

        val route = DataProvider.getInstance().currentRoute

        // In focus mode this row's position is added to the selection so it renders as selected. A
        // null selection stays null. Example: {2} at position 5 becomes {2, 5}.
        val effectiveSelectedPositions = if (isCurrentDestinationFocusModeHidden) {
            expandedStopPosition?.plus(position)
        } else {
            expandedStopPosition
        }

        // count must be stored before renderSequenceGutter and setTimelineVisibility run further
        // down, because both read the field.
        this.count = count
        isHandleVisible = false
        // Rows at or beyond count skip all rendering below.
        if (position < count) {
            // The background changes only when a selection set exists. Outside edit mode a
            // selected row turns white. Otherwise the row uses highlightedRow on a tablet in edit
            // mode and cellColor elsewhere.
            effectiveSelectedPositions?.let { selected ->
                val backgroundColor = ContextCompat.getColor(
                    context,
                    if (ApplicationUtils.isTablet(context) && isEditMode)
                        R.color.highlightedRow
                    else
                        R.color.cellColor
                )

                itemView.findViewById<View>(R.id.stopRootView)!!.setBackgroundColor(
                    if (isEditMode || !selected.contains(position))
                        backgroundColor
                    else
                        Color.WHITE
                )
            }

            // The handle is blocked for stops in a bundle group when the route uses bundle merge
            // mode 1, except in the grab-and-go flow.
            val isRouteSequencingEnabled =
                route.bundleMergeMode == 1 && address.isInBundleGroup

            // The handle shows only outside focus mode, on rows other than 0, when manual
            // resequencing is not hidden, and in edit mode for either the grab-and-go flow or a
            // non-read-only user whose stop is not blocked above.
            isHandleVisible = !isCurrentDestinationFocusModeHidden && position != 0 && ((isEditMode && isGrabAndGoFLow) || (!AccountUtils.isReadOnlyUser() && isEditMode && !isRouteSequencingEnabled)) && !AccountUtils.hideManualResequenceOption()

            // Long press, which is needed to start a drag, is allowed only on rows that show the
            // handle and have no status yet.
            itemView.isLongClickable =
                isHandleVisible && address.additionalStatus == Address.AdditionalStatus.EMPTY

            // In edit mode, stops that already have a status, and row 0 of a started route, are
            // dimmed to 0.5. Every other case renders at full alpha.
            itemView.alpha =
                if (isEditMode && (address.additionalStatus != Address.AdditionalStatus.EMPTY || (route.isStarted && position == 0))) 0.5f else 1f

            // The floating card copies the row alpha here. setViewsColorByStatus later sets it
            // again from the stop status.
            itemView.findViewById<View>(R.id.floatingCardConstraintLayout)!!.alpha = itemView.alpha

            itemView.findViewById<View>(R.id.stopNavigationStatusButton)?.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (ApplicationUtils.isTablet(context) && isEditMode) R.color.highlightedRow else R.color.cellColor
                    )
                )
            }

            // The helpers below read stopActionsView.isExpanded after this setup call. Moving them
            // above it would make them see the previous bind's state.
            setupStopActionsView(
                route,
                address,
                count,
                destinationListItemListener,
                visitedDepartedCheckBoxListener,
                isEditMode,
                effectiveSelectedPositions
            )
            // The last argument marks row 0, which gets the extra top spacing when its time is
            // shown.
            setupPredictedStopArrivalTime(address, isEditMode, route, position == 0)

            // isStopExpanded uses the focus-mode-aware selection, so a focused row counts as
            // expanded for the gutter and the button label.
            val isStopExpanded: Boolean = effectiveSelectedPositions?.contains(position) ?: false

            configureSequenceNumberAndTimeline(
                address,
                position,
                isEditMode,
                isStopExpanded
            )

            setupStopStatusIconView(address, route)
            setupStopMenuIconView(address, route, isEditMode, isGrabAndGoFLow, destinationListItemListener)
            configureStartEndRouteButtons(
                route,
                position,
                isEditMode,
                count,
                destinationListItemListener,
                isStopExpanded
            )

            // With no selection there is one pass with -1, which matches no row. Otherwise there
            // is one pass per selected position. Each pass re-tints the same views, so for tints
            // that depend on selectedPosition, this row's own position, when selected, runs last
            // and decides; otherwise the last position in the set's iteration order decides.
            if (effectiveSelectedPositions.isNullOrEmpty()) {
                // Passing -1 means no row matches selectedPosition, so the selection-dependent
                // tints take their unselected values.
                setViewsColorByStatus(route, address, -1, addressList)
            } else {
                // sortedBy on a Boolean key puts false before true and keeps order, so this row's
                // own position goes last. Example: selection {4, 7} bound at position 4 runs 7
                // then 4.
                effectiveSelectedPositions.sortedBy { it == position }.forEach { position ->
                    setViewsColorByStatus(route,  address, position, addressList)
                }
            }

            (itemView.findViewById<View>(R.id.stopgroupCount) as TextView).text =
                context.getString(
                    R.string.stop_group_count,
                    address.bundleSize
                )

            (itemView.findViewById<View>(R.id.legCircle) as TextView).text =
                position.toString()

            // The group count turns red only when out-of-sequence checking is on and this stop is
            // flagged. Otherwise it is white.
            itemView.findViewById<TextView>(R.id.stopgroupCount)!!.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) {
                        R.color.errorLabel
                    } else {
                        R.color.white
                    }
                )
            )

            // Precedence reads as: last row, or (listed in indexWithoutDelimeter and not in edit
            // mode). So the last row's divider is hidden even in edit mode, while listed rows hide
            // it only outside edit mode. INVISIBLE keeps the divider's space.
            itemView.findViewById<View>(R.id.myDivider)!!.visibility =
                if (bindingAdapterPosition == count - 1 || indexWithoutDelimeter.contains(
                        bindingAdapterPosition
                    ) && !isEditMode
                )
                    View.INVISIBLE
                else
                    VISIBLE

            // One value drives three views. The bundle view, the actions card and the navigation
            // buttons all show only for stops with a positive bundle size outside edit mode.
            val bundleVisibility: Int =
                if (address.bundleSize > 0 && !isEditMode) VISIBLE else GONE
            itemView.findViewById<View>(R.id.bundledView)!!.visibility = bundleVisibility
            itemView.findViewById<View>(R.id.stopActionsViewCard)!!.visibility = bundleVisibility
            itemView.findViewById<View>(R.id.navigationButtonsActionView)!!.visibility =
                bundleVisibility


            // This uses the raw expandedStopPosition, not the focus-mode set. So a row expanded
            // only by focus mode does not show the navigation buttons below.
            val isExpandedPosition: Boolean = expandedStopPosition?.contains(position) ?: false

            // Null or empty addresses skip the BundledNoteHelper call and give false.
            val isLastAddedStopOnBundle =
                route.addresses != null && route.addresses.size > 0 && BundledNoteHelper.isBundleCompleted(
                    position,
                    address,
                    route
                )
            // The navigation controls below appear only when the bundle views are visible and this
            // row was expanded by the caller.
            val isStopActionButtonExpanded = (bundleVisibility == VISIBLE) && isExpandedPosition

            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                .findViewById<View>(R.id.generalNavigationIconLabelTV)!!
                .visibility =
                if (isStopActionButtonExpanded && route.isStarted) VISIBLE else GONE
            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                .findViewById<View>(R.id.visitedCheckBoxName)!!
                .visibility =
                if (bundleVisibility == VISIBLE && route.isStarted) VISIBLE else GONE
            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                .findViewById<View>(R.id.generalNavigationIconCB)!!
                .visibility =
                if (isStopActionButtonExpanded && route.isStarted && !address.isVisited && !isLastAddedStopOnBundle) VISIBLE else GONE
            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                .findViewById<View>(R.id.visitedCheckBox)!!
                .visibility =
                if (isStopActionButtonExpanded && route.isStarted && position != 0 && !isLastAddedStopOnBundle) VISIBLE else GONE
            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                .findViewById<View>(R.id.doneCheckBox)!!
                .visibility =
                if (isStopActionButtonExpanded && route.isStarted && address.isVisited && position != 0 && !isLastAddedStopOnBundle) VISIBLE else GONE
            // Listeners are attached only on expanded rows. On the others, the three check boxes
            // were already set GONE just above.
            if (isStopActionButtonExpanded) {
                val navigationButtonCheckbox = (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                    .findViewById<View>(R.id.generalNavigationIconCB) as CheckBox

                navigationButtonCheckbox.apply {
                    // position is the value at bind time, captured by the listener, not read again
                    // when the tap happens.
                    setOnClickListener {
                        destinationListItemListener.onGeneralNavigationIconClicked(
                            this,
                            position,
                            address
                        )
                    }
                }

                val visitedCheckBox =
                    (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                        .findViewById<View>(R.id.visitedCheckBox) as CheckBox

                visitedCheckBox.apply {
                    isChecked = address.isVisited
                    setOnClickListener {
                        // A shared static flag on StopScreenFragment gates the tap and is cleared
                        // here. Once it is cleared, later taps on any row do nothing until
                        // something sets the flag back to true.
                        if (StopScreenFragment.isArrivedButtonClickPossible) {
                            StopScreenFragment.isArrivedButtonClickPossible = false
                            if (route.isStarted || route.isPaused) {
                                // The 30 ms vibration fires only while the route is started or
                                // paused.
                                PhoneUtils.vibratePhone(30L)
                            }
                            // The third argument is 1 here and 2 on the done box, which lets the
                            // shared listener tell the two check boxes apart.
                            visitedDepartedCheckBoxListener.onChecked(
                                this,
                                position,
                                1,
                                false
                            )
                        }
                    }
                }
                val doneButtonCheckBox =
                    (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!)
                        .findViewById<View>(R.id.doneCheckBox) as CheckBox

                // Only when this marketplace feature check passes does the done box's checked
                // state follow isLastAddedStopOnBundle. Otherwise isChecked stays as it was.
                if (AccountUtils.isMarketPlaceFeatureEnabled("A8B6239DA1053B324B0B25B72CDD109C")) {
                    doneButtonCheckBox.isChecked = isLastAddedStopOnBundle
                }
                // The label comes from the account every bind, so a change in the setting shows on
                // the next bind.
                doneButtonCheckBox.text = AccountUtils.getSetStatusButtonLabel()

                doneButtonCheckBox.apply {
                    setOnClickListener {
                        if (StopScreenFragment.isDoneSetStatusButtonClickPossible) {
                            StopScreenFragment.isDoneSetStatusButtonClickPossible = false
                            if (route.isStarted || route.isPaused) {
                                PhoneUtils.vibratePhone(30L)
                            }
                            visitedDepartedCheckBoxListener.onChecked(
                                this,
                                position,
                                2,
                                false
                            )
                        }
                    }
                }
            }

            // Configure the remaining distance label...
            if (AccountUtils.getDistanceUnit() == 0) {
                // The first argument is true only when the account distance unit is 0. Both
                // branches lowercase with Locale.ROOT, so the casing does not depend on the device
                // locale.
                val distance = Formatters.getDistanceInCurrentDistanceUnits(true, distanceToDestination.toDouble())
                (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!
                    .findViewById<View>(R.id.distanceToDestinationTextView) as TextView).text =
                    distance.lowercase(Locale.ROOT)
            } else {
                val distance = Formatters.getDistanceInCurrentDistanceUnits(false, distanceToDestination.toDouble())
                (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!
                    .findViewById<View>(R.id.distanceToDestinationTextView) as TextView).text =
                    distance.lowercase(Locale.ROOT)
            }

            // Configure the expected arrival time label
            val arrivalTimestamp =
                if (address.isVisited) address.dynamicEstimatedArrivalTimestamp else address.projectedArrivalTime
            // Visited stops show the dynamic estimate and others the projected time. The value is
            // normalised to milliseconds before formatting.
            val formattedArrivalTimestamp = Formatters.convertToMilliSecondsIfInSeconds(arrivalTimestamp)
            // "hh:mm aa" gives a 12-hour clock with an AM/PM marker in the device's localised
            // format.
            val formattedTime = Formatters.getLocalizedDateFormat(formattedArrivalTimestamp, "hh:mm aa")
            (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!
                .findViewById<View>(R.id.expectedArrivalTextView) as TextView).text =
                formattedTime

            // The shown duration is the dynamic estimate minus the projected arrival, converted
            // from ms to seconds with truncation. Example: 125,500 ms gives 125 s. A negative gap
            // stays negative.
            val travelTimeFormatted = Formatters.dayHourMinuteDurationFromSeconds(
                TimeUnit.MILLISECONDS.toSeconds((address.dynamicEstimatedArrivalTimestamp - address.projectedArrivalTime)),
                true
            )

            // True only for a row whose position equals route.addresses.size, one past the last
            // address index, and only on a round trip.
            val isRoundTripLastAddressOnRoute =
                (route.addresses != null && route.addresses.size > 0 && route.isRoundTrip && position == route.addresses.size)
            val travelTimeTextView =
                (itemView.findViewById<View>(R.id.navigationButtonsActionView)!!).
                findViewById<TextView>(R.id.travelTimeToNextDestinationTextView)!!.apply {
                     text = context.getString(R.string.formatted_travel_time_to_destination, travelTimeFormatted)
                     // The label is hidden when the formatter returns an empty string or for that
                     // round-trip row.
                     visibility = if (travelTimeFormatted.isEmpty() || isRoundTripLastAddressOnRoute) {
                         GONE
                     } else {
                            VISIBLE
                     }
            }

            // INVISIBLE rather than GONE keeps the anchor and leg circle's space, so rows with and
            // without bundles stay aligned.
            val bundleContainerVisibility = if (BundledNoteHelper.bundleHasAddressId(address.addressID) && !isEditMode) VISIBLE else INVISIBLE
            itemView.findViewById<View>(R.id.adapterBundleAnchor)!!.visibility = bundleContainerVisibility
            itemView.findViewById<View>(R.id.legCircle)!!.visibility = bundleContainerVisibility

            // The bottom padding space is shown only when the bundle anchor is hidden, and the
            // other way round.
            itemView.findViewById<View>(R.id.bottomPaddingSpace)!!.visibility = if (bundleContainerVisibility == VISIBLE) GONE else VISIBLE

            val params = itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.layoutParams as ConstraintLayout.LayoutParams
            // Bundle rows push the actions view in by 101sdp instead of 97sdp to make room for the
            // anchor.
            val startMarginValue = if (bundleContainerVisibility == VISIBLE) R.dimen._101sdp else R.dimen._97sdp
            params.marginStart = context.resources.getDimensionPixelSize(startMarginValue)
            itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.layoutParams = params


            if (bundleContainerVisibility ==  VISIBLE) {
                // Inside this branch bundleContainerVisibility is always VISIBLE, so both views
                // resolve to GONE.
                itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.findViewById<View>(R.id.adapterElementImageView)!!.visibility = if (bundleContainerVisibility ==  VISIBLE) GONE else VISIBLE
                itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.findViewById<View>(R.id.bottomSpaceView)!!.visibility = if (bundleContainerVisibility ==  VISIBLE) GONE else VISIBLE
                // The divider is hidden when the next address belongs to this bundle and shown
                // when it does not. Past the end of the route it shows only on the last row.
                // Example: bundle {10, 11} at position 3 with address 11 at index 4 gives
                // INVISIBLE.
                val divideVisibility: Int = if (position + 1 < route.addresses.size) {
                    if (BundledNoteHelper.getBundleIdsForAddressId(address.addressID)
                            .contains(route.addresses[position + 1].addressID)
                    ) {
                        INVISIBLE
                    } else {
                        VISIBLE
                    }
                } else {
                    if (position == count - 1) {
                        VISIBLE
                    } else {
                        INVISIBLE
                    }
                }
                itemView.findViewById<View>(R.id.dividerView)!!.visibility = divideVisibility
                // The cut divider needs a visible divider and is never shown on the last row.
                itemView.findViewById<View>(R.id.myDividerItemCut)!!.visibility =
                    if (divideVisibility == VISIBLE && position != count - 1) VISIBLE else INVISIBLE
                // unoptimizedView shows exactly when the divider does not, so one of the two
                // always fills that spot.
                itemView.findViewById<View>(R.id.unoptimizedView)!!.visibility =
                    if (divideVisibility == VISIBLE) INVISIBLE else VISIBLE
            }

            // Expanded rows outside edit mode are raised to elevation 4 and all others sit flat.
            itemView.findViewById<View>(R.id.stopRootView)!!.elevation =
                if (itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded && !isEditMode) {
                    4F
                } else {
                    0F
                }

            // These are indexes into route.addresses for every address in this stop's bundle. They
            // are compared directly with the row's position.
            val bundleItemPositions: List<Int> = findBundleItemPositions(address.addressID)
            if (bundleItemPositions.isNotEmpty()) {
                // Find the minimum value
                val minValue = bundleItemPositions.minOf { abs(it) }
                // For bundle members, the delimiter shows only on the lowest listed index, and
                // only when the row is expanded, outside edit mode and not row 0. Example: a
                // bundle at indexes 4, 5, 6 shows it only on row 4.
                itemView.findViewById<View>(R.id.sequenceDelimeterContainer)!!.isVisible =
                    if (!itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded || isEditMode || position == 0) false else  (position == minValue)
            } else {
                // For stops without a bundle, any expanded row other than row 0 shows the
                // delimiter outside edit mode.
                itemView.findViewById<View>(R.id.sequenceDelimeterContainer)!!.isVisible = itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded && (!isEditMode && position != 0)
            }

            // This must stay last so focus mode can hide controls that the steps above made
            // visible.
            applyCurrentDestinationFocusModeState(isCurrentDestinationFocusModeHidden)
        }
    }

    /**
     * For each bundle id, scans every route address and records the index of each match. Output
     * follows bundle id order, then address order. An id that matches several addresses adds
     * several entries. No bundle ids gives an empty list. The cost is bundle ids times addresses.
     */
    private fun findBundleItemPositions(addressId: Long): List<Int> {
        val route = DataProvider.getInstance().currentRoute
        var index = 0
        val bundleIds = BundledNoteHelper.getBundleIdsForAddressId(addressId)
        val positions: MutableList<Int> = ArrayList()

        for (long in bundleIds) {
            index = 0
            for (address in route.addresses) {
                // equals on the boxed address id compares by value, not by reference.
                if (address.addressID.equals(long)) {
                    positions.add(index)
                }
                index = index.plus(1)
            }

        }
        return positions
    }

    /**
     * The starting-point icon is black in edit mode, greyLabel on a route that is neither started
     * nor completed, and the departed colour otherwise.
     */
    private fun updateStartItemColor(
        isEditMode: Boolean,
        isRouteStarted: Boolean,
        isRouteCompleted: Boolean
    ) {
        val textColor = ContextCompat.getColor(
            itemView.context,
            when {
                isEditMode -> R.color.black
                (!isRouteStarted && !isRouteCompleted) -> R.color.greyLabel
                else -> R.color.monitoringColorDepartedOne
            }
        )
        itemView.findViewById<ImageView>(R.id.startingPoint)!!.drawable.setTint(textColor)
    }

    /**
     * Sets the three timeline segments from the route, edit mode, expansion and the count field.
     * The fade line reads the top line's visibility set just before it, so these two statements
     * must stay in this order.
     */
    private fun setTimelineVisibility(isInEditMode: Boolean, address: Address) {

        val route = DataProvider.getInstance().currentRoute

        itemView.apply {
            // The top line needs all of: not row 0, expanded, not edit mode, a started route, and
            // either a row past the last address or an unvisited stop with no status. Example:
            // expanded row 4 of a started route, unvisited and EMPTY, shows it.
            findViewById<View>(R.id.timelineTopLine)!!.visibility =
                if (position != 0 && findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded && !isInEditMode && route.isStarted && (position >= route.addresses.size || (!address.isVisited && address.additionalStatus == Address.AdditionalStatus.EMPTY))) {
                    VISIBLE
                } else {
                    GONE
                }
            // The fade line fills in wherever the solid top line is absent, except on row 0 and in
            // edit mode.
            findViewById<View>(R.id.timelineTopFadeLine)!!.visibility =
                if (position == 0 || isInEditMode || itemView.findViewById<View>(R.id.timelineTopLine)!!.visibility == VISIBLE)
                    GONE
                else VISIBLE
            // The bottom line is hidden on the last row, found with the count field, and in edit
            // mode.
            findViewById<View>(R.id.timelineBottomLine)!!.visibility =
                if (position == count - 1 || isInEditMode) {
                    GONE
                } else {
                    VISIBLE
                }
        }
    }

    /**
     * Decides whether the menu icon, its container, the edit-mode options button and the stop info
     * button appear, and wires their clicks. Both the container and the options button call the
     * same handleStopMenuIconClick.
     */
    private fun setupStopMenuIconView(
        address: Address,
        route: Route,
        isInEditModeOn: Boolean,
        isGrabAndGoFLow: Boolean,
        listener: StopListItemListener
    ) {

        val isSelected = itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded
        // The menu shows for expanded rows once the route is started or completed, or in edit mode
        // for stops without a status.
        val isStopActionIconDisplay =
            (isSelected && (route.isStarted || route.isCompleted)) || (isInEditModeOn && address.additionalStatus == Address.AdditionalStatus.EMPTY)
        val isStartingPoint = (position == 0)

        val stopMenuIconView: ImageView = itemView.findViewById(R.id.stopMenuIconView)!!
        stopMenuIconView.apply {
            // The grab-and-go flow also needs a row other than 0 and the delete option not hidden,
            // because there the icon deletes directly.
            val isMenuIconVisible = if (isGrabAndGoFLow) {
                !isStartingPoint && !AccountUtils.hideDeleteDestinationOption() && isStopActionIconDisplay
            } else {
                isStopActionIconDisplay
            }
            visibility = if (isMenuIconVisible) VISIBLE else GONE
        }

        // The container copies the icon's visibility so its touch area is gone whenever the icon
        // is.
        itemView.findViewById<View>(R.id.popupMenuContainer)!!.apply {
            visibility =
                if (stopMenuIconView.visibility == VISIBLE) VISIBLE else GONE
        }

        // The grab-and-go flow shows a pencil icon. Otherwise the icon is the expanded options
        // list.
        stopMenuIconView.setImageResource(if (isGrabAndGoFLow) R.drawable.ic_edit_pencil_list else R.drawable.ic_expanded_menu_options_list)

        itemView.findViewById<View>(R.id.popupMenuContainer)!!.apply {
            // Resizing happens only when the width differs from 40 dp, so the layout params are
            // not replaced on every bind. The top margin is set to 9 dp along with it.
            val targetSizePx = UnitConversion.convertDpToPx(MENU_ICON_TARGET_SIZE_DP)
            if (layoutParams.width != targetSizePx) {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = targetSizePx
                    height = targetSizePx
                    topMargin = UnitConversion.convertDpToPx(MENU_ICON_TOP_MARGIN_DP)
                }
            }

            setOnSingleClickListener {
                // A click is ignored while recyclerView.isAnimating() returns true.
                if (!recyclerView.isAnimating()) {
                    handleStopMenuIconClick(
                        itemView.findViewById(R.id.stopMenuIconView)!!,
                        listener,
                        address,
                        isGrabAndGoFLow,
                        isInEditModeOn,
                        route
                    )
                }
            }
        }
        // Never shown in edit mode. Otherwise it follows the same rule as the menu icon.
        val editModeOptionsButton = itemView.findViewById<View>(R.id.editModeOptionsButton)!!
        val isEditModeOptionsButtonVisible = when {
            isInEditModeOn -> false
            isGrabAndGoFLow -> !isStartingPoint && !AccountUtils.hideDeleteDestinationOption() && isStopActionIconDisplay
            else -> isStopActionIconDisplay
        }
        editModeOptionsButton.setVisibility(if (isEditModeOptionsButtonVisible) VISIBLE else GONE)

        editModeOptionsButton.setOnSingleClickListener {
            if (!recyclerView.isAnimating()) {
                handleStopMenuIconClick(
                    itemView.findViewById(R.id.stopMenuIconView)!!,
                    listener,
                    address,
                    isGrabAndGoFLow,
                    isInEditModeOn,
                    route
                )
            }
        }

        val canDisplayManualStatusOption = !route.isCompleted &&
                route.isSynced && !(position == 0 || (position == count - 1 && route.isRoundTrip))

        // setState, the alpha touch feedback and the click handler are set on every bind, whether
        // or not the button ends up visible.
        itemView.findViewById<StopInfoButton>(R.id.stopInfoButton)!!.apply {
            setState(address)
            setOnTouchListener(AlphaTouchListener())
            setOnClickListener {
                handleOnStopInfoClicked(
                    address,
                    listener
                )
            }
        }

        // Stop info shows only on a synced route, for expanded rows other than row 0, outside edit
        // mode.
        itemView.findViewById<View>(R.id.stopInfoButton)!!.visibility =
            if (route.isSynced && !isStartingPoint && isSelected && !isInEditModeOn) VISIBLE else GONE

        // A 6sdp end margin separates the info button from the menu icon when the icon is visible,
        // and is 0 otherwise.
        itemView.findViewById<View>(R.id.stopInfoButton)!!.apply {
            val rightMargin =
                if (stopMenuIconView.visibility == VISIBLE) resources.getDimensionPixelSize(R.dimen._6sdp) else 0
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = rightMargin
            }
        }
    }

    /**
     * bind may call this once per selected position. Only the top line tint, the number colour and
     * the bottom line tint depend on selectedPosition. All other tints come out the same on every
     * pass.
     */
    private fun setViewsColorByStatus(
        route: Route,
        address: Address,
        selectedPosition: Int,
        addressList: List<Address>?
    ) {

        val context = itemView.context

        // Flagged out-of-sequence stops take the error colour first, then visited stops take
        // departed one, and all others are grey.
        val startingItemColor = ContextCompat.getColor(
            context,
            when {
                (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) -> R.color.errorLabel
                address.isVisited -> R.color.monitoringColorDepartedOne
                else -> R.color.greySolid
            }
        )
        val legCircleColor = ContextCompat.getColor(
            context,
            when {
                (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) -> R.color.errorLabel
                address.isVisited -> R.color.monitoringColorDepartedTwo
                else -> R.color.greySolid
            }
        )
        val bundleLineColor = ContextCompat.getColor(
            context,
            if (address.isVisited) R.color.monitoringColorDepartedTwo else R.color.greySolid
        )

        itemView.findViewById<ViewGroup>(R.id.startingItemContainer)!!
            .findViewById<ImageView>(R.id.startingItemIcon)!!
            .drawable.setTint(startingItemColor)

        itemView.findViewById<TextView>(R.id.legCircle)!!.setTextColor(legCircleColor)
        itemView.findViewById<View>(R.id.bundleLegCircle)!!.background.setTint(bundleLineColor)
        itemView.findViewById<View>(R.id.bundleTopLine)!!.background.setTint(bundleLineColor)
        itemView.findViewById<View>(R.id.bundleLegLine)!!.background.setTint(bundleLineColor)
        itemView.findViewById<View>(R.id.dividerView)!!.background.setTint(bundleLineColor)
        itemView.findViewById<View>(R.id.myDividerItemCut)!!.background.setTint(
            ContextCompat.getColor(context, R.color.greySolid)
        )
        itemView.findViewById<View>(R.id.unoptimizedView)!!.background.setTint(bundleLineColor)

        // This needs a non-draft route in merge mode 1, selectedPosition above 2, and an
        // addressList with more than 2 items and long enough for index selectedPosition - 1. It
        // then checks whether the address just before the selected row belongs to a bundle.
        // Example: selectedPosition 5 in a 10-item list checks addressList[4]. A value of -1 gives
        // false.
        val canBundleColorDisplay = if (!route.isDraft && route.bundleMergeMode == 1 &&
            selectedPosition > 2 && addressList != null && addressList.size > 2 &&
            addressList.size > selectedPosition - 1) {
            BundledNoteHelper.bundleHasAddressId(
                addressList[selectedPosition - 1].addressID)
        } else {
            false
        }

        itemView.findViewById<ImageView>(R.id.timelineTopLine)!!.drawable.setTint(
            ContextCompat.getColor(
                context,
                if (canBundleColorDisplay) R.color.greySolid else R.color.greyLight
            )
        )

        // The checks run in order: completed route, then flagged stop, then a visited unstatused
        // stop that is the selected row (highlightedRow), then an unvisited unstatused stop
        // (greyLabel), and departed one for the rest.
        itemView.findViewById<TextView>(R.id.adapterPositionTV)!!
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    if (route.isCompleted) {
                        R.color.monitoringColorDepartedTwo
                    } else if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) {
                        R.color.errorLabel
                    } else if (address.isVisited && selectedPosition == position && address.additionalStatus == Address.AdditionalStatus.EMPTY) {
                        R.color.highlightedRow
                    } else if ((address.additionalStatus == Address.AdditionalStatus.EMPTY) && !(address.isVisited)) {
                        R.color.greyLabel
                    } else {
                        R.color.monitoringColorDepartedOne
                    }
                )
            )

        // Declared without a value and assigned exactly once in the if/else below.
        val isNextStoDeparted: Boolean
        // The !! throws when addressList is null. bind's default is an empty list, where lastIndex
        // is -1. True only for the last two indexes of a completed round-trip route.
        val isObOptimizedLastOrSecondLast =
            (
                (absoluteAdapterPosition == addressList!!.lastIndex - 1 || absoluteAdapterPosition == addressList.lastIndex) && route.isRoundTrip && route.isCompleted
            )

        itemView.findViewById<ImageView>(R.id.finishingItem)!!
            .drawable.setTint(
                ContextCompat.getColor(
                    context,
                    when {
                        (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) -> R.color.errorLabel
                        address.additionalStatus == Address.AdditionalStatus.EMPTY && !isObOptimizedLastOrSecondLast && !route.isCompleted -> R.color.greyLabel
                        else -> R.color.monitoringColorDepartedOne
                    }
                )
            )

        // True when the next row down is the selected one, which switches the bottom line to the
        // next-row palette.
        val isNTHAddressSelected = (selectedPosition == position + 1)

        // The first test guards the index. Example: with lastIndex 9, position 9 gives false
        // without reading addressList[10]. Otherwise the next stop counts as departed unless it is
        // both EMPTY and unvisited.
        if (position >= addressList.lastIndex || (addressList[position + 1].additionalStatus == Address.AdditionalStatus.EMPTY) && !(addressList[position + 1].isVisited)) {
            isNextStoDeparted = false
        } else {
            isNextStoDeparted = true
        }

        // Logs on every pass, so a row with several selected positions logs several times.
        AppLogger.tag("StopViewHolder").d("Address(pos:($position): $address,and isNextStopDeparted: $isNextStoDeparted")
        itemView.findViewById<View>(R.id.timelineBottomLine)!!
            .background.setTint(
                ContextCompat.getColor(
                    context,
                    when {
                        // When the next row is selected, a started route with a next stop not yet
                        // departed uses greyLight instead of the darker grey.
                        isNTHAddressSelected -> when {// If the next row is selected
                            route.isCompleted -> R.color.monitoringColorDepartedTwo
                            route.isStarted && !isNextStoDeparted -> R.color.greyLight
                            isNextStoDeparted -> R.color.monitoringColorDepartedTwo
                            else -> R.color.greySolid
                        }

                        // Otherwise the line takes the departed colour on a completed route, after
                        // a departed next stop, or on the last two round-trip rows.
                        route.isCompleted || isNextStoDeparted || isObOptimizedLastOrSecondLast -> {
                            R.color.monitoringColorDepartedTwo
                        }

                        else -> {
                            R.color.greySolid
                        }
                    }
                )
            )

        itemView.findViewById<View>(R.id.timelineTopFadeLine)!!
            .background.setTint(
                ContextCompat.getColor(
                    context,
                    when {
                        // The fade line takes the departed colour when the route is completed, the
                        // stop has a status or was visited, or for the round-trip tail rows.
                        route.isCompleted || (Address.AdditionalStatus.EMPTY != address.additionalStatus || address.isVisited) || (isObOptimizedLastOrSecondLast) -> R.color.monitoringColorDepartedTwo
                        else -> R.color.greySolid
                    }
                )
            )
        // Full alpha needs an EMPTY status, and excludes row 0 of a started route. Because this
        // runs after bind set the floating card's alpha from the row, it overrides that value.
        // Example: a skipped stop outside edit mode renders its card at 0.5.
        val alpha =
            if (Address.AdditionalStatus.EMPTY == address.additionalStatus && (!route.isStarted || position != 0)) {
                1.0f
            } else {
                0.5f
            }
        itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!
            .findViewById<View>(R.id.expandedAddressWithIconContainer)!!
            .alpha = alpha
        itemView.findViewById<View>(R.id.floatingCardConstraintLayout)!!
            .alpha = alpha
    }

    /**
     * Shows the predicted arrival block and fills in its time and duration. The spacing above the
     * block is added only for row 0.
     */
    private fun setupPredictedStopArrivalTime(
        address: Address,
        isEditMode: Boolean,
        route: Route,
        isNextStartingPointStop: Boolean = false
    ) {

        // Simplified: the block is hidden for stops with a status, in edit mode, on completed
        // routes and on row 0 of a started route. For expanded rows it is hidden unless the row is
        // row 0 of an unstarted route. Example: a collapsed EMPTY row 3 of a started route shows
        // it.
        val isPredictedHidden = (address.additionalStatus != Address.AdditionalStatus.EMPTY) ||
                !(
                    !itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded ||
                        (
                            isNextStartingPointStop &&
                                !route.isStarted
                            )
                    ) ||
                isEditMode ||
                (route.isStarted && position == 0) || route.isCompleted

        val predictedArrivalTimeView = itemView.findViewById<View>(R.id.dispatchAlertContainer)!!
        predictedArrivalTimeView.visibility = if (isPredictedHidden) GONE else VISIBLE

        // Matches only the row one past the last address on a round trip.
        val isLastStopOnRoundCompletedRoute = route.addresses != null &&
            route.addresses.isNotEmpty() &&
            route.isRoundTrip &&
            (position == route.addresses.size)

        // That row's time is the last address's departure, normalised to ms, plus its drive time
        // multiplied by 1000. Example: a drive time of 600 adds 600,000 ms.
        val projectedArrivalMs = if (isLastStopOnRoundCompletedRoute) {
            Formatters.convertToMilliSecondsIfInSeconds(route.addresses.last().dynamicEsimatedDepartureTimestamp) +
                (route.addresses.last().driveTimeToNextDestination * 1000)
        } else {
            address.dynamicEstimatedArrivalTimestamp
        }


        // Update the predicted arrival time...
        val verticalMarginSpace: Int =
            if (isPredictedHidden || !isNextStartingPointStop) 0 else predictedArrivalTimeView.resources.getDimensionPixelSize(
                R.dimen._5sdp
            )
        predictedArrivalTimeView.findViewById<View>(R.id.dispatchAlertSpacerTop)!!
            .visibility = if (isPredictedHidden || !isNextStartingPointStop) GONE else VISIBLE
        val verticalMarginSpaceParams =
            predictedArrivalTimeView.findViewById<View>(R.id.verticalMarginSpace)!!
                .layoutParams
        val verticalMarginParams =
            verticalMarginSpaceParams as ViewGroup.MarginLayoutParams
        // The params are changed in place and then assigned back, because setting layoutParams
        // requests a new layout pass.
        verticalMarginParams.topMargin = verticalMarginSpace
        predictedArrivalTimeView.findViewById<View>(R.id.verticalMarginSpace)!!
            .layoutParams = verticalMarginSpaceParams
        predictedArrivalTimeView.findViewById<TextView>(R.id.timeTextView)!!.text =
            Formatters.getLocalizedDateFormat(
                Formatters.convertToMilliSecondsIfInSeconds(projectedArrivalMs),
                "hh:mm aa"
            )

        // This uses the same arrival-minus-projected formula as bind's travel label, truncated to
        // whole seconds.
        val travelTimeFormatted = Formatters.dayHourMinuteDurationFromSeconds(
            TimeUnit.MILLISECONDS.toSeconds(
                (address.dynamicEstimatedArrivalTimestamp - address.projectedArrivalTime)
            ),
            true
        )

        predictedArrivalTimeView.findViewById<TextView>(R.id.dispatchDurationTextView)!!.apply {
            text = context.getString(R.string.formatted_travel_time_to_destination, travelTimeFormatted)
            // Hidden when the duration formats to an empty string, or for the round-trip return
            // row.
            visibility = if (travelTimeFormatted.isEmpty() || isLastStopOnRoundCompletedRoute)
                GONE else VISIBLE
        }
    }


    /**
     * The status icon is visible only for stops with a status, on collapsed rows, and not on row 0
     * of a started route.
     */
    private fun setupStopStatusIconView(address: Address, route: Route) {
        val stopStatusIconView = itemView.findViewById<StopStatusIconView>(R.id.stopStatusIconView)!!
        stopStatusIconView.setup(address.additionalStatus)
        stopStatusIconView.visibility = if (!(
            address.additionalStatus == Address.AdditionalStatus.EMPTY ||
                itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded ||
                (route.isStarted && position == 0)
            )) VISIBLE else GONE
    }

    /**
     * The context cast throws ClassCastException unless the view was inflated with a BaseActivity
     * context.
     */
    private fun setupStopActionsView(
        route: Route,
        address: Address,
        sequenceSize: Int,
        listener: StopListItemListener,
        visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener,
        isInEditMode: Boolean,
        selectedPositions: Set<Int>?
    ) {
        val stopActionsView = itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!
        stopActionsView.setup(
            route,
            isInEditMode,
            address,
            stopActionsView.context as BaseActivity,
            position,
            sequenceSize,
            selectedPositions,
            listener,
            visitedDepartedCheckBoxListener
        )
    }

    /**
     * Opens a modal ListPopupWindow anchored to the menu icon. Its width is the widest measured
     * item. While it is open, the container gets a rounded background, which the dismiss listener
     * clears. Choosing an item dismisses the popup before the action is dispatched.
     */
    private fun showOptionsPopupMenu(
        anchorView: View,
        listener: StopListItemListener,
        isEditMode: Boolean,
        address: Address,
        route: Route
    ) {

        val context = itemView.context
        // This lookup has no !!. The ?. calls below skip the background change if the id is
        // missing.
        val popupContainer = itemView.findViewById<View>(R.id.popupMenuContainer)

        val popup = ListPopupWindow(context)
        popup.anchorView = anchorView
        popup.isModal = true

        val popupAdapter = StopMenuAdapter(
            context,
            getMenuList(isEditMode, address, route)
        ) { item ->
            popup.dismiss()
            handleStopMenuAction(item, listener, address)
        }
        popup.width = measureContent(popupAdapter)
        // This subtracts the popup's current offset from 24 dp in pixels. Example: with an initial
        // offset of 0, the popup sits 24 dp lower.
        popup.verticalOffset = UnitConversion.convertDpToPx(24) - popup.verticalOffset
        popup.setAdapter(popupAdapter)
        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.popup_menu_panel
            )
        )
        popup.setOnDismissListener {
            popupContainer?.setBackgroundResource(
                0
            )
        }

        popup.show()
        // The background is set after show(), so it appears only once the popup is actually shown.
        popupContainer?.setBackgroundResource(
            R.drawable.round_corner_background
        )
    }


    /**
     * In the grab-and-go flow the icon deletes the stop straight away with no popup, and does
     * nothing when deletion is hidden. All other flows open the options popup.
     */
    private fun handleStopMenuIconClick(
        anchor: View,
        listener: StopListItemListener,
        address: Address,
        isGrabAndGoFLow: Boolean,
        isEditMode: Boolean,
        route: Route
    ){

        if (isGrabAndGoFLow) {
            if (!AccountUtils.hideDeleteDestinationOption()) {
                listener.onDeleteStop(position)
            }
            return
        }

        showOptionsPopupMenu(
            anchor,
            listener,
            isEditMode,
            address,
            route
        )
    }

    /**
     * Measures each item with unspecified width and height specs and returns the widest. The
     * previous item view is passed back as convertView for reuse. An empty adapter gives 0.
     */
    private fun measureContent(adapter: BaseAdapter): Int {
        // The FrameLayout serves only as the parent argument to getView. It is never attached to
        // the window.
        val parent = itemView.context?.let { FrameLayout(it) }
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var maxWidth = 0
        var view: View? = null
        for (i in 0 until adapter.count) {
            view = adapter.getView(i, view, parent)
            view.measure(widthSpec, heightSpec)
            val itemWidth = view.measuredWidth
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth
            }
        }
        return maxWidth
    }

    /**
     * Redraws only the gutter for a new position. It relies on count and isHandleVisible from the
     * last bind.
     */
    fun refreshSequenceNumber(
        position: Int,
        isEditMode: Boolean
    ) = renderSequenceGutter(position, isEditMode)

    // Ignores clicks that arrive within throttleTime of the previous accepted click.
    inline fun View.setSafeClickListener(
        throttleTime: Long = 500L,
        crossinline onClick: (View) -> Unit
    ) {
        // lastClickTime is captured per call, so each new setSafeClickListener call, such as on
        // every bind, starts a fresh throttle window.
        var lastClickTime = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // elapsedRealtime is monotonic, so changes to the wall clock do not affect the
            // throttle. Example: taps at 1000, 1300 and 1600 ms accept the first and third,
            // because only accepted taps update lastClickTime.
            if (now - lastClickTime < throttleTime) return@setOnClickListener
            lastClickTime = now
            onClick(it)
        }
    }

    /**
     * Refreshes the number colour and gutter without a full bind. The colour order matches
     * setViewsColorByStatus minus its completed-route case, and it uses the expanded flag instead
     * of a selected position.
     */
    fun updateItemNumberTextColorAndBackground(
        address: Address,
        position: Int,
        expanded: Boolean,
        inEditMode: Boolean
    ) {
        itemView.findViewById<TextView>(R.id.adapterPositionTV)!!.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                when {
                    (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence) -> R.color.errorLabel
                    (address.isVisited && expanded && address.additionalStatus == Address.AdditionalStatus.EMPTY) -> R.color.highlightedRow
                    (address.additionalStatus == Address.AdditionalStatus.EMPTY) && !(address.isVisited) -> R.color.greyLabel
                    else -> R.color.monitoringColorDepartedOne
                }
            )
        )

        configureSequenceNumberAndTimeline(address, position, inEditMode, expanded)
    }

    /**
     * Maps the slot returned by stopGutterSlot onto the gutter views. NUMBER shows the position
     * text, DEPOT the starting icon, FINISH the finishing icon. NONE hides the container, as GONE
     * outside edit mode or as INVISIBLE in edit mode so the rows stay aligned.
     */
    private fun renderSequenceGutter(
        adapterPosition: Int,
        isInEditMode: Boolean
    ) {
        val route = DataProvider.getInstance().currentRoute
        val totalSize = count
        val isRoundTrip = route.isRoundTrip
        val gutterSlot =
            stopGutterSlot(adapterPosition, totalSize, isInEditMode, isRoundTrip)
        val showNumbers = gutterSlot == StopGutterSlot.NUMBER

        // The drag indicator column appears in every edit-mode row. Whether the handle inside it
        // shows depends on isHandleVisible.
        itemView.findViewById<View>(R.id.dragIndicatorContainer)!!
            .visibility = if (isInEditMode) VISIBLE else GONE

        itemView.findViewById<View>(R.id.adapterPositionContainer)!!
            .visibility = when {
            gutterSlot != StopGutterSlot.NONE -> VISIBLE
            isInEditMode -> INVISIBLE
            else -> GONE
        }


        itemView.findViewById<View>(R.id.stopReorderHandle)!!
            .visibility = if (isHandleVisible) VISIBLE else INVISIBLE

        itemView.findViewById<View>(R.id.startingPoint)!!
            .visibility = if (gutterSlot == StopGutterSlot.DEPOT) VISIBLE else INVISIBLE

        itemView.findViewById<View>(R.id.finishingItem)!!
            .visibility = if (gutterSlot == StopGutterSlot.FINISH) VISIBLE else INVISIBLE

        val sequenceNumberText = itemView.findViewById<TextView>(R.id.adapterPositionTV)!!

        sequenceNumberText.visibility = if (showNumbers) VISIBLE else INVISIBLE
        val newText = if (showNumbers) adapterPosition.toString() else ""
        // The text is set only when it changes, which avoids the layout request that setText
        // triggers.
        if (sequenceNumberText.text != newText) sequenceNumberText.text = newText

        // Bold and centred are applied again on every call, so a recycled view cannot keep another
        // style.
        sequenceNumberText.setTypeface(null, Typeface.BOLD)
        sequenceNumberText.gravity = Gravity.CENTER
    }

    /**
     * The menu icon's touch size and top margin are in dp. The blur radii are 18 for text and 16
     * for badges, and 0.08 is the alpha for nearly hidden icons under focus mode.
     */
    private companion object {
        private const val MENU_ICON_TARGET_SIZE_DP = 40
        private const val MENU_ICON_TOP_MARGIN_DP = 9
        private const val CURRENT_DESTINATION_FOCUS_MODE_BLUR_RADIUS = 18f
        private const val CURRENT_DESTINATION_FOCUS_MODE_BADGE_BLUR_RADIUS = 16f
        private const val CURRENT_DESTINATION_FOCUS_MODE_BADGE_ICON_HIDDEN_ALPHA = 0.08f
    }
}
