/*
 * Shows a summary of DataProvider's current route. It covers the span from the route's start to
 * now, the travel duration, the distance in the user's chosen unit, and the done and remaining
 * stops with a progress bar. onCreateView inflates the binding, then onViewCreated fills the views
 * once and sets up the tablet-landscape toolbar. In tablet landscape, "see stops" and "plan new
 * route" go to the RouteFinishedListener. Otherwise they finish the host activity with
 * RESULT_CANCELED or RESULT_OK, so the caller can tell the two apart.
 */
package com.velteza.alvevik.ui.fragments.routefinished

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.FragmentRouteFinishedBinding
import com.velteza.alvevik.ui.fragments.MainFragment
import com.velteza.alvevik.ui.listeners.RouteFinishedListener
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.ws.response.ServerResponse
import java.util.Locale

class RouteFinishedFragment : MainFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentRouteFinishedBinding? = null
    val binding: FragmentRouteFinishedBinding
        get() = _binding!!

    /**
     * Stays null until setRouteFinishedListener is called, and until then tablet-landscape taps do
     * nothing.
     */
    private var routeFinishedListener: RouteFinishedListener? = null

    private fun fillViewsWithRouteData() {
        val dataProvider = DataProvider.getInstance()

        val optimizeRouteResponse = dataProvider.currentRoute

        val routeTimeStart = Formatters.getCurrentDateFormat(
            optimizeRouteResponse.startTimeStampInMs,
            "hh:mm aa"
        )

        // Scaled by 1000 so it is in milliseconds, like startTimeStampInMs, before both are
        // formatted.
        val currentTimeInMilliSeconds = Formatters.getCurrentTimeInSeconds() * 1000
        val routeCurrentTime =
            Formatters.getCurrentDateFormat(currentTimeInMilliSeconds, "hh:mm aa")

        val routeTime = "$routeTimeStart - $routeCurrentTime"

        // A null duration is shown as zero travel time.
        val travelTimeInSeconds = optimizeRouteResponse.routeDurationInSeconds ?: 0L
        val travelTime = Formatters.travelTimeFromSeconds(travelTimeInSeconds, true)

        // With zero distance, the distance text keeps whatever the layout set.
        if (optimizeRouteResponse.distance != 0.0) {
            val settings = Settings(context, "settingsUserPreferences")
            val distanceUnit = settings.getInt(
                "keySettingsDisntnceUnit",
                0
            )

            // The stored unit 0, which is also the default when nothing is saved, selects miles;
            // any other value passes false.
            val currentRouteInMile =
                distanceUnit == 0

            val distance = Formatters.getRouteDistanceInCurrentDistanceUnits(
                currentRouteInMile,
                optimizeRouteResponse
            ).lowercase(Locale.getDefault())

            binding.root.findViewById<TextView>(R.id.route_finished_distance_textView)!!.text =
                distance
        }

        val stopsTotal = optimizeRouteResponse.numberOfStops
        val stopsDone = optimizeRouteResponse.numberOfCompletedStops
        val stopsStill = stopsTotal - stopsDone

        // Integer division truncates: 7 done of 9 gives 700 / 9 = 77 percent, which leaves 23
        // percent still to do. With zero stops the result is 0, so there is no division by zero.
        val stopsDonePercent = if (stopsTotal > 0) stopsDone * 100 / stopsTotal else 0
        val stopsStillPercent = 100 - stopsDonePercent

        binding.root.findViewById<TextView>(R.id.route_finished_done_textView)!!.text =
            getString(R.string.route_finished_done, stopsDone, stopsDonePercent)
        binding.root.findViewById<TextView>(R.id.route_finished_failed_textView)!!.text =
            getString(R.string.route_finished_failed, stopsStill, stopsStillPercent)

        binding.root.findViewById<ProgressBar>(R.id.route_finished_progress_bar)!!.progress =
            stopsDonePercent

        binding.root.findViewById<TextView>(R.id.route_finished_time_textView)!!.text = routeTime
        binding.root.findViewById<TextView>(R.id.route_finished_duration_textView)!!.text = travelTime

        binding.root.findViewById<TextView>(R.id.route_finished_see_stops)!!.setOnClickListener {
            if (isInTabletLandscapeMode()) {
                routeFinishedListener?.onSeeStopsClicked(false)
            } else {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }

        binding.root.findViewById<TextView>(R.id.route_finished_plan_new_route_textView)!!
            .setOnClickListener {
                if (isInTabletLandscapeMode()) {
                    routeFinishedListener?.onPlanNewRouteClicked()
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }

        // Read-only accounts do not see the plan-new-route action, though its click listener is
        // still set.
        binding.root.findViewById<TextView>(R.id.route_finished_plan_new_route_textView)!!.visibility =
            if (AccountUtils.isReadOnlyUser()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun initViews(view: View) {
    }

    /**
     * Only in tablet landscape is the toolbar shown and wired. Each menu button passes its own
     * view to the listener, and the route name is hidden with INVISIBLE so it still keeps its
     * space.
     */
    private fun setTopToolbar() {
        if (isInTabletLandscapeMode()) {
            binding.root.findViewById<View>(R.id.top_menu_toolbar)!!.visibility =
                View.VISIBLE

            binding.root.findViewById<View>(R.id.top_menu_toolbar)!!
                .findViewById<ImageButton>(R.id.route_name_toolbar_start_menu)!!.setOnClickListener {
                    routeFinishedListener?.onStartMenuClicked(
                        binding.root.findViewById<View>(R.id.top_menu_toolbar)!!
                            .findViewById(R.id.route_name_toolbar_start_menu)!!
                    )
                }

            binding.root.findViewById<View>(R.id.top_menu_toolbar)!!
                .findViewById<ImageButton>(R.id.route_name_toolbar_end_menu)!!.setOnClickListener {
                    routeFinishedListener?.onRouteMenuClicked(
                        binding.root.findViewById<View>(R.id.top_menu_toolbar)!!
                            .findViewById(R.id.route_name_toolbar_end_menu)!!
                    )
                }

            binding.root.findViewById<View>(R.id.top_menu_toolbar)!!
                .findViewById<TextView>(R.id.route_name_tool_bar_route_name_text_view)!!.visibility =
                View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = FragmentRouteFinishedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding exists by now, so both steps can use it. The route is read only here, so
        // later changes to it do not refresh the screen.
        fillViewsWithRouteData()

        setTopToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        _binding = null
    }

    /**
     * The click handlers read this field at tap time, so it can be set before or after the view is
     * created.
     */
    fun setRouteFinishedListener(routeFinishedListener: RouteFinishedListener) {
        this.routeFinishedListener = routeFinishedListener
    }

    override fun onOkResponseResult(response: ServerResponse) {

    }
}
