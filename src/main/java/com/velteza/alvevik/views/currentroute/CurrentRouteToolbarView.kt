/*
 * A MotionLayout that inflates the current-route toolbar into itself, animates an inner motion
 * container between constraint states on taps, and fills summary labels from a Route. The host
 * registers a CurrentRouteToolbarCallback to hear about expansion and menu clicks.
 * setToolbarPlanMode picks the state a background tap expands to. setToolbarInEditMode swaps
 * between compact and full presentation and stores a flag that setTravelTime reads later, so
 * calling it before setToolbarValues changes how the route name is placed. Toolbar behaviour
 * depends on three pieces of shared state: binding, toolbarEndTransitionStateId and isEditMode.
 */
package com.velteza.alvevik.views.currentroute

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.velteza.alvevik.R
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.CurrentRouteToolbarLayoutBinding
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.extensions.setOnSingleClickListener

class CurrentRouteToolbarView(context: Context, attributes: AttributeSet) :
    MotionLayout(context, attributes) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this MotionLayout.
     * As a property initializer it runs before the init block, so setupViews already finds it
     * non-null.
     */
    var binding: CurrentRouteToolbarLayoutBinding? =
        CurrentRouteToolbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds a single listener: addToolbarCallback replaces any earlier one, and every event is
     * dropped while it is null.
     */
    private var routeToolbarCallback: CurrentRouteToolbarCallback? = null

    // State the toolbar moves to when expanded; depends on plan mode
    private var toolbarEndTransitionStateId: Int = R.id.transition_set_start_end

    /**
     * Read by setTravelTime to choose the route name's margin when the time row is hidden; only
     * setToolbarInEditMode writes it.
     */
    private var isEditMode: Boolean = false

    init {
        setupViews()
    }

    fun setupViews() {
        binding?.run {
            currentRouteToolbarBackground.setOnClickListener {
                // Animates the inner motion container, not this view, to whichever state
                // setToolbarPlanMode last picked.
                currentRouteToolbarMotionContainer.transitionToState(toolbarEndTransitionStateId)
                routeToolbarCallback?.onToolbarExpanded()
            }

            currentRouteCloseMenuButton.setOnClickListener {
                // Both this button and collapseToolbar send the container to
                // transition_set_end_start.
                currentRouteToolbarMotionContainer.transitionToState(R.id.transition_set_end_start)
            }

            currentRouteToolbarStartMenu.setOnClickListener {
                // On tablets in landscape the start menu acts like a background tap and expands
                // the toolbar; elsewhere the clicked view is handed to the host.
                if (isInTabletLandscapeMode()) {
                    currentRouteToolbarMotionContainer.transitionToState(toolbarEndTransitionStateId)
                    routeToolbarCallback?.onToolbarExpanded()
                } else {
                    routeToolbarCallback?.onShowStartMenuButtonClicked(it)
                }
            }

            currentRouteToolbarEndMenu.setOnSingleClickListener {
                routeToolbarCallback?.onShowRouteMenuButtonClicked(it)
            }
        }
    }

    /**
     * Counts as landscape if either the configuration says so or the is_landscape_orientation
     * resource is true.
     */
    fun isInTabletLandscapeMode() =
        ApplicationUtils.isTablet(context) &&
            (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                resources.getBoolean(R.bool.is_landscape_orientation))

    fun setToolbarEndMenuEnabled(isEnabled: Boolean) {
        binding?.run {
            currentRouteToolbarEndMenu?.isEnabled = isEnabled
        }
    }

    /**
     * Only changes the target for later expand taps, and no transition runs here: plan mode
     * expands to transition_set_start_end, otherwise to transition_set_start_dragging.
     */
    fun setToolbarPlanMode(isPlanMode: Boolean) {
        toolbarEndTransitionStateId = if (isPlanMode) {
            R.id.transition_set_start_end
        } else {
            R.id.transition_set_start_dragging
        }
    }

    fun addToolbarCallback(callback: CurrentRouteToolbarCallback) {
        this.routeToolbarCallback = callback
    }

    fun collapseToolbar() {
        binding?.currentRouteToolbarMotionContainer?.transitionToState(R.id.transition_set_end_start)
    }

    fun hideEndMenu() {
        binding?.run {
            // INVISIBLE rather than GONE keeps the slots, so the neighbouring views stay where
            // they are.
            currentRouteToolbarEndMenu.visibility = View.INVISIBLE
            endDelimiter.visibility = View.INVISIBLE
        }
    }

    fun setToolbarValues(route: Route) {
        binding?.run {
            currentRouteName?.text = route.routeName
        }
        // Fields are filled one by one. setDistance returns without touching its label when the
        // distance is 0.0, so that label keeps whatever it showed before.
        setStopsCount(route)
        setDistance(route)
        setStartAt(route)
        setTravelTime(route)
        setProgress(route)
    }

    fun setProgress(route: Route) {
        // Whole-percent progress by integer division, which truncates: 2 of 3 stops reached gives
        // 200 / 3 = 66, shown as "66 %". Zero stops yield 0 instead of dividing by zero.
        val progress = if (route.numberOfStops > 0) {
            (route.numberOfReachedAddresses * 100) / route.numberOfStops
        } else {
            0
        }
        binding?.currentRouteProgressValue?.text = "$progress %"
    }

    private fun setTravelTime(route: Route) {
        binding?.run {
            // A null or zero duration hides the time row. The other branch only sets text, so a
            // hidden row becomes visible again only through setToolbarInEditMode(false).
            if (route.routeDurationInSeconds == null || route.routeDurationInSeconds == 0L) {
                // No travel time: hide the time row and move the route name accordingly
                currentRouteTimeValue.visibility = View.GONE
                currentRouteTimeTitle.visibility = View.GONE
                currentRouteTimeImageView.visibility = View.GONE

                // Edits the stored transition_set_start_end constraint set. The edit-mode flag
                // picks the route name's top margin, and toInt truncates the float pixels from
                // getDimension.
                val constraintView = currentRouteToolbarMotionContainer.getConstraintSet(
                    R.id.transition_set_start_end
                )
                if (constraintView != null) {
                    if (isEditMode) {
                        constraintView.setMargin(
                            R.id.current_route_name,
                            ConstraintSet.TOP,
                            resources.getDimension(R.dimen.current_route_name_bottom_margin).toInt()
                        )
                    } else {
                        constraintView.setMargin(
                            R.id.current_route_name,
                            ConstraintSet.TOP,
                            resources.getDimension(R.dimen.current_route_name_top_margin)
                                .toInt()
                        )
                    }
                }
            } else {
                // The null case went to the first branch, so the non-null assertion only restates
                // that check.
                val travelTime = Formatters.travelTimeFromSeconds(
                    route.routeDurationInSeconds!!,
                    true
                )
                currentRouteTimeValue.text = travelTime
            }
        }
    }

    fun setToolbarInEditMode(isEditMode: Boolean) {
        // Stored first so that later setTravelTime calls pick the matching margin.
        this.isEditMode = isEditMode

        binding?.run {
            // Start-time alphas are set only in these two settled states; any other current state,
            // including a transition in progress, is left alone. In the end_start state the title
            // stays at alpha 0 in both modes.
            if (currentRouteToolbarMotionContainer.currentState == R.id.transition_set_end_start) {
                val alpha = if (isEditMode) 1f else 0f
                currentRouteDistanceTimeValue.alpha = alpha
                currentRouteDistanceTimeTitle.alpha = 0f
                currentRouteDistanceTimeImageView.alpha = alpha
            } else if (currentRouteToolbarMotionContainer.currentState == R.id.transition_set_start_end) {
                currentRouteDistanceTimeValue.alpha = 1f
                currentRouteDistanceTimeTitle.alpha = 1f
                currentRouteDistanceTimeImageView.alpha = 1f
            }

            // Edit mode removes the distance, time and progress rows with GONE. Leaving edit mode
            // shows all three, including a time row that setTravelTime had hidden.
            val viewVisibility = if (isEditMode) View.GONE else View.VISIBLE
            currentRouteDistanceValue.visibility = viewVisibility
            currentRouteDistanceTitle.visibility = viewVisibility
            currentRouteDistanceImageView.visibility = viewVisibility

            currentRouteTimeValue.visibility = viewVisibility
            currentRouteTimeTitle.visibility = viewVisibility
            currentRouteTimeImageView.visibility = viewVisibility

            currentRouteProgressValue.visibility = viewVisibility
            currentRouteProgressTitle.visibility = viewVisibility
            currentRouteProgressImageView.visibility = viewVisibility

            val constraintView = currentRouteToolbarMotionContainer.getConstraintSet(
                R.id.transition_set_start_end
            )
            if (constraintView != null) {
                // Leaving edit mode uses current_route_name_menu_top_margin, a different dimension
                // from the one setTravelTime uses outside edit mode.
                if (isEditMode) {
                    constraintView.setMargin(
                        R.id.current_route_name,
                        ConstraintSet.TOP,
                        resources.getDimension(R.dimen.current_route_name_bottom_margin).toInt()
                    )
                } else {
                    constraintView.setMargin(
                        R.id.current_route_name,
                        ConstraintSet.TOP,
                        resources.getDimension(R.dimen.current_route_name_menu_top_margin).toInt()
                    )
                }
            }

            // Delimiter alphas go into the end_start constraint set rather than onto the views, so
            // they take effect through that state's constraints.
            val endConstraintSet =
                currentRouteToolbarMotionContainer.getConstraintSet(R.id.transition_set_end_start)
            endConstraintSet?.setAlpha(
                R.id.dragging_delimiter,
                if (isEditMode) 1f else 0f
            )
            endConstraintSet?.setAlpha(R.id.end_delimiter, if (isEditMode) 1f else 0f)
        }
    }

    private fun setStopsCount(route: Route) {
        // The stop label shows nonDepotAddressCount, while setProgress divides by numberOfStops.
        val stopsCount = route.nonDepotAddressCount.toString()
        binding?.currentRouteLocationValue?.text = stopsCount
    }

    private fun setDistance(route: Route) {
        if (route.distance == 0.0) return
        // A distance-unit value of 0 is passed to the formatter as isInMiles; any other value
        // passes false.
        val isInMiles = (AccountUtils.getDistanceUnit() == 0)
        val routeDistance = Formatters.getRouteDistanceInCurrentDistanceUnits(isInMiles, route)
        binding?.currentRouteDistanceValue?.text = routeDistance
    }

    private fun setStartAt(route: Route) {
        // In the usual date-pattern syntax this asks for a zero-padded 12-hour hour, minutes and
        // an AM/PM marker. The text goes into the label whose alpha setToolbarInEditMode controls.
        val startAtTime = Formatters.getLocalizedDateFormat(route.startTimeStampInMs, "hh:mm aa")
        binding?.currentRouteDistanceTimeValue?.text = startAtTime
    }

    fun setToolbarBackgroundResource(resId: Int) {
        binding?.currentRouteToolbarBackground?.setBackgroundResource(resId)
    }

    /**
     * Events raised by the click listeners in setupViews; the two menu events pass the tapped
     * view.
     */
    interface CurrentRouteToolbarCallback {
        fun onToolbarExpanded()
        fun onShowStartMenuButtonClicked(clickedView: View)
        fun onShowRouteMenuButtonClicked(clickedView: View)
    }
}
