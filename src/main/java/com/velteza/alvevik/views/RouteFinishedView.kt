/*
 * Shows a summary of a finished route: its duration, its distance in the user's chosen unit, and
 * counts of completed, skipped and failed stops. The layout is inflated once at construction.
 * setRouteInfo must then be called to store the route and fill the three text views. Each private
 * setter reads the stored lateinit route, so calling any of them earlier would throw.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.Settings

class RouteFinishedView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private lateinit var route: Route

    /**
     * Counts addresses whose status matches exactly, so an address in any other status is counted
     * by no bucket; for example, statuses COMPLETED, COMPLETED, SKIPPED give 2 for COMPLETED and 1
     * for SKIPPED.
     */
    private fun getAddressesAmountByAdditionalStatus(addStatus: Address.AdditionalStatus): Int {
        return route.addresses.count {
            it.additionalStatus == addStatus
        }
    }

    private fun setDistance() {
        // A zero or negative distance leaves the distance text as the layout or an earlier call
        // set it.
        if (route.distance > 0.0) {
            val settings = Settings(
                context,
                "settingsUserPreferences"
            )
            // The unit counts as metric only when the stored value equals 0, and 0 is also the
            // fallback passed to getInt.
            val distanceIsMetric = 0 == settings.getInt(
                "keySettingsDisntnceUnit",
                0
            )
            findViewById<TextView>(com.velteza.alvevik.R.id.routeFinishedViewDistance)!!.text =
                Formatters.getRouteDistanceInCurrentDistanceUnits(distanceIsMetric, route)
        }
    }

    private fun setDuration() {
        // A null or non-positive duration leaves the duration text unchanged; otherwise the value
        // is converted with toLong and formatted through the duration placeholder string.
        if (route.routeDurationInSeconds != null && route.routeDurationInSeconds!!.toLong() > 0L) {
            findViewById<TextView>(com.velteza.alvevik.R.id.routeFinishedViewDuration)!!.text =
                context.getString(
                    com.velteza.alvevik.R.string.duration_placeholder,
                    Formatters
                        .dayHourMinuteDurationFromSeconds(
                            route.routeDurationInSeconds!!.toLong(),
                            true
                        )
                )
        }
    }

    /**
     * Unlike duration and distance, the stop line is always rewritten, even when every count is 0;
     * the placeholder receives the counts in the order completed, skipped, failed.
     */
    private fun setStopsInfo() {
        val visitedStops = getAddressesAmountByAdditionalStatus(Address.AdditionalStatus.COMPLETED)
        val skippedStops = getAddressesAmountByAdditionalStatus(Address.AdditionalStatus.SKIPPED)
        val unableToVisitStops = getAddressesAmountByAdditionalStatus(Address.AdditionalStatus.FAILED)
        findViewById<TextView>(com.velteza.alvevik.R.id.routeFinishedViewStops)!!.text =
            context.getString(
                com.velteza.alvevik.R.string.stops_placeholder,
                visitedStops,
                skippedStops,
                unableToVisitStops
            )
    }

    fun setRouteInfo(route: Route) {
        // The route is stored before the setters run, since each of them reads this field.
        this.route = route
        setDuration()
        setDistance()
        setStopsInfo()
    }

    init {
        View.inflate(context, com.velteza.alvevik.R.layout.route_finished_view, this)
    }
}
