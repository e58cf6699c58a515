/*
 * Drives a route summary panel that switches between a collapsed strip of compact cells and an
 * expanded list of labelled detail rows. A setup call for edit or travel mode stores the route and
 * calls setData. setData clears both areas and refills each value from the route, the account's
 * distance unit and the local database. The mode then decides which collapsed cells are attached,
 * in what order, and how the panel aligns in its parent. Arrow buttons swap the two areas, and
 * isExpanded records which one shows.
 */
package com.velteza.alvevik.views

import androidx.core.content.res.ResourcesCompat

import io.reactivex.Observable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.RouteInfoPanelViewBinding
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.UnitConversion

import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RouteInfoPanelView : ConstraintLayout {

    private lateinit var scheduledForView: RouteInfoExpandedPanelItemView
    private lateinit var expandedStopsCountView: RouteInfoExpandedPanelItemView
    private lateinit var totalTimeView: RouteInfoExpandedPanelItemView
    private lateinit var expandedDistanceView: RouteInfoExpandedPanelItemView
    private lateinit var startAtView: RouteInfoExpandedPanelItemView
    private lateinit var expandedFinishByView: RouteInfoExpandedPanelItemView
    private lateinit var travelTimeView: RouteInfoExpandedPanelItemView
    private lateinit var estimatedFinishView: RouteInfoExpandedPanelItemView
    private lateinit var collapsedStopsCountView: RouteInfoCollapsedPanelItemView
    private lateinit var collapsedDistanceView: RouteInfoCollapsedPanelItemView
    private lateinit var collapsedFinishByView: RouteInfoCollapsedPanelItemView
    private lateinit var progressView: RouteInfoCollapsedPanelItemView
    /**
     * Set only by setupEditMode and setupTravelMode. Calling setData before either of them fails,
     * because this lateinit is still unset.
     */
    private lateinit var route: Route
    /**
     * Changed only by expand and collapse, and only when the binding exists.
     */
    var isExpanded = false
        private set
    var binding: RouteInfoPanelViewBinding? = null

    companion object {

        var TAG: String = RouteInfoPanelView::class.java.simpleName

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val inflater = LayoutInflater.from(context)

        // Expanded rows come from this inflated layout. The collapsed cells are created separately
        // and attached later by the setup methods.
        binding = RouteInfoPanelViewBinding.inflate(inflater, this, true)
        binding?.let {

            scheduledForView = it.routeInfoScheduledForView
            expandedStopsCountView = it.routeInfoStopsCountView
            totalTimeView = it.routeInfoTotalTimeView
            expandedDistanceView = it.routeInfoDistanceView
            startAtView = it.routeInfoStartAtView
            expandedFinishByView = it.routeInfoFinishByView
            travelTimeView = it.routeInfoTravelTimeView
            estimatedFinishView = it.routeInfoEstimatedFinishView

            createCollapsedPanelViewItems()

            it.expandingArrow.setOnClickListener {
                expand()
            }

            it.collapsingArrow.setOnClickListener {
                collapse()
            }

        }

    }

    /**
     * Changes this panel's own layout params, not the cells'. The panel must already sit in a
     * ConstraintLayout parent, or the casts fail. Margins are zeroed, then a bias of 0.5 centres
     * the panel horizontally.
     */
    private fun alignCenterCollapsedPanelItems() {

        val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.setMargins(0, 0, 0, 0)
        setLayoutParams(layoutParams)

        val constraintLayoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
        constraintLayoutParams.horizontalBias = 0.5F
        setLayoutParams(constraintLayoutParams)

    }

    private fun alignLeftCollapsedPanelItems() {

        val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
        // A 40 dp left margin, converted to pixels, with a bias of 0.0 keeps the panel against its
        // left constraint, offset from the edge.
        layoutParams.setMargins(UnitConversion.convertDpToPx(40), 0, 0, 0)
        setLayoutParams(layoutParams)

        val constraintLayoutParams = (this.layoutParams as ConstraintLayout.LayoutParams)
        constraintLayoutParams.horizontalBias = 0.0F
        setLayoutParams(constraintLayoutParams)

    }

    private fun clearAllCollapsedPanelItemsValues() {
        collapsedStopsCountView.setValue("")
        collapsedDistanceView.setValue("")
        collapsedFinishByView.setValue("")
        progressView.setValue("");
    }

    private fun clearData() {
        binding?.let {
            // The setup methods add cells again after this. Re-adding a view that still has a
            // parent would throw, so the old ones are detached first.
            it.collapsedRouteInfoPanelItemsLayout.removeAllViews()
        }
        // Blanking the values means a setter that returns early, such as distance on a
        // zero-distance route, does not leave the previous route's value behind.
        clearAllCollapsedPanelItemsValues()
        // Each row stays hidden unless its setter reaches that row's setValue, which shows it
        // again.
        hideAllExpandedPanelItems()
    }

    /**
     * Runs once from the constructor. The !! means a missing drawable resource fails construction.
     */
    private fun createCollapsedPanelViewItems() {
        collapsedStopsCountView = RouteInfoCollapsedPanelItemView(
            context, ResourcesCompat.getDrawable(
                resources, R.drawable.ic_route_info_stops, null
            )!!
        )
        collapsedDistanceView = RouteInfoCollapsedPanelItemView(
            context, ResourcesCompat.getDrawable(
                resources, R.drawable.ic_route_info_distance, null
            )!!
        )
        collapsedFinishByView = RouteInfoCollapsedPanelItemView(
            context, ResourcesCompat.getDrawable(
                resources, R.drawable.ic_route_info_finish_by, null
            )!!
        )

        progressView = RouteInfoCollapsedPanelItemView(
            context, ResourcesCompat.getDrawable(
                resources, R.drawable.ic_route_info_progress, null
            )!!
        )
    }

    private fun expand() {

        binding?.let {
            it.collapsedRouteInfoPanelMainLayout.visibility = GONE
            it.expandedRouteInfoPanelMainLayout.visibility = VISIBLE
            this.isExpanded = true
        }

    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space in the expanded list.
     */
    private fun hideAllExpandedPanelItems() {
        expandedStopsCountView.setVisibility(GONE)
        expandedDistanceView.setVisibility(GONE)
        expandedFinishByView.setVisibility(GONE)
        scheduledForView.setVisibility(GONE)
        totalTimeView.setVisibility(GONE)
        startAtView.setVisibility(GONE)
        travelTimeView.setVisibility(GONE)
        estimatedFinishView.setVisibility(GONE)
    }

    private fun setDistance() {

        // A zero distance returns before formatting, so the expanded distance row stays hidden and
        // both distance views keep their cleared state.
        if (route.distance == 0.0) {
            return
        }

        // The formatter receives whether the account's distance unit setting equals 0. Its text is
        // lowercased with the device locale and shared by both distance views.
        val units = AccountUtils.getDistanceUnit()
        val distanceUnits: String = Formatters.getRouteDistanceInCurrentDistanceUnits(
            units == 0, route
        ).lowercase(Locale.getDefault())
        collapsedDistanceView.setValue(distanceUnits)
        expandedDistanceView.setValue(distanceUnits)

    }

    private fun setEstimatedFinish() {

        val routeEstimatedFinishTSMSec: Long
        val addresses = route.addresses
        if (addresses.isNotEmpty()) {

            // The last address's dynamic estimated arrival counts as the route's finish. A zero
            // timestamp or an empty address list leaves this row hidden.
            routeEstimatedFinishTSMSec = addresses.last().getDynamicEstimatedArrivalTimestamp()

            if (routeEstimatedFinishTSMSec == 0L) {
                return
            }

            val date = Formatters.getLocalizedDateFormat(
                routeEstimatedFinishTSMSec,
                "hh:mm aa"
            )

            estimatedFinishView.setValue(date)

        }

    }

    /**
     * Called only from setupTravelMode for completed routes, after setData. It fills both
     * finish-by views from the last address's estimated arrival, using the hh:mm aa pattern.
     */
    private fun setFinishBy() {

        val addresses = route.addresses
        if (addresses.isNotEmpty()) {

            val dateStr = Formatters.getLocalizedDateFormat(
                addresses.last().getDynamicEstimatedArrivalTimestamp(),
                "hh:mm aa"
            )
            collapsedFinishByView.setValue(dateStr)
            expandedFinishByView.setValue(dateStr)

        }

    }

    private fun setScheduledFor() {
        // The route formats its schedule date with a US-locale pattern of full month name and
        // two-digit day, so the month name ignores the device language.
        val date = route.getFormattedRouteScheduleDate(
            SimpleDateFormat(
                "MMMM dd",
                Locale.US
            )
        )
        scheduledForView.setValue(date)
    }

    private fun setStartAt() {
        val date = Formatters.getLocalizedDateFormat(
            route.startTimeStampInMs,
            "hh:mm aa"
        )
        startAtView.setValue(date)
    }

    private fun setStopsCount() {
        val totalStops = route.getNumberOfStops()
        collapsedStopsCountView.setValue(totalStops.toString())
        expandedStopsCountView.setValue(totalStops.toString())
    }

    private fun setTotalTime() {
        val seconds = route.timeEnd
        // Total time is timeEnd minus timeStart in seconds. For example, 9000 and 12600 give a
        // 3600-second span.
        val durStr = Formatters.dayHourMinuteDurationFromSeconds(
            seconds - route.timeStart,
            true
        )
        totalTimeView.setValue(durStr)
    }

    private fun setTravelTime() {

        // A zero duration, or none on a route not yet planned, leaves the travel time item hidden.
        val duration = route.getRouteDurationInSeconds() ?: 0L
        if (duration == 0L) {
            return
        }

        val travelTimeStr = Formatters.dayHourMinuteDurationFromSeconds(duration, true)
        travelTimeView.setValue(travelTimeStr)

    }

    fun collapse() {
        binding?.let {
            it.collapsedRouteInfoPanelMainLayout.visibility = VISIBLE
            it.expandedRouteInfoPanelMainLayout.visibility = GONE
            isExpanded = false
        }
    }

    /**
     * clearData must run first, so stale cells and rows are gone before the setters refill them.
     * setFinishBy is not part of this refresh; only travel mode calls it, for completed routes.
     */
    fun setData() {

        clearData()

        setStopsCount()
        setDistance()
        setStartAt()
        setScheduledFor()

        setProgress(route)
        setEstimatedFinish()

        setTravelTime()

    }
    
    fun setPendingDataIconVisibility() {

        val dbInstance = DBAdapter.getInstance(context)

        // Reads the pending data in the background and updates the icon on the main thread; errors are ignored.
        Observable.fromCallable {
            dbInstance.pendingDataList.isNotEmpty()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasPendingData ->
                binding?.let {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift when pending data appears or clears.
                    it.pendingDataIcon.visibility = if (hasPendingData) View.VISIBLE else View.INVISIBLE
                }
            }, { })

    }

    fun setProgress(route: Route) {

        // Takes the percentage of visited stops from the database. A route with no stops gives 0
        // instead of dividing by zero. For example, 4 visited of 8 stops gives 4 * 100 / 8 = 50,
        // shown as 50 %.
        val progress = if (route.getNumberOfStops() > 0) (DBAdapter.getInstance(context)
            .getNumberOfVisitedAddresses(route.getRouteId()) * 100 / route.getNumberOfStops()) else 0

        if (progress > 0) {

            progressView.visibility = VISIBLE
            progressView.setValue("${progress} %")

        } else {
            // At zero progress the cell is hidden. Travel mode may still attach it for a started
            // route, where it then takes no space.
            progressView.visibility = GONE
        }

    }

    fun setupEditMode(route: Route) {

        this.route = route
        setData()
        setPendingDataIconVisibility()

        // Edit mode always shows the stops cell. The distance cell follows only for optimized
        // routes, and only when setDistance filled it. Alignment is left as it was.
        binding?.let {

            if (route.isOptimized) {

                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedStopsCountView)
                if (!collapsedDistanceView.isEmptyValue) {
                    it.collapsedRouteInfoPanelItemsLayout.addView(collapsedDistanceView)
                }

            } else {
                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedStopsCountView)
            }

        }

    }

    fun setupTravelMode(route: Route) {

        this.route = route
        setData()
        setPendingDataIconVisibility()

        // Cells are chosen by route state, checked as completed, then started, then neither. The
        // order of the addView calls is the display order in the strip.
        binding?.let {

            if (route.isCompleted) {

                // A completed route leads with finish-by and is the only case that centres the
                // panel.
                setFinishBy()
                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedFinishByView)
                if (!collapsedDistanceView.isEmptyValue) {
                    it.collapsedRouteInfoPanelItemsLayout.addView(collapsedDistanceView)
                }
                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedStopsCountView)
                alignCenterCollapsedPanelItems()

            } else if (route.isStarted) {

                // A started route leads with the progress cell, which setProgress hides if no stop
                // has been visited yet.
                it.collapsedRouteInfoPanelItemsLayout.addView(progressView)
                if (!collapsedDistanceView.isEmptyValue) {
                    it.collapsedRouteInfoPanelItemsLayout.addView(collapsedDistanceView)
                }
                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedStopsCountView)
                alignLeftCollapsedPanelItems()

            } else {

                // A route neither completed nor started shows stops before distance and aligns the
                // panel left.
                it.collapsedRouteInfoPanelItemsLayout.addView(collapsedStopsCountView)
                if (!collapsedDistanceView.isEmptyValue) {
                    it.collapsedRouteInfoPanelItemsLayout.addView(collapsedDistanceView)
                }
                alignLeftCollapsedPanelItems()

            }

        }

    }


}
