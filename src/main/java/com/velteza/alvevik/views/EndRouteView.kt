/*
 * Shows when the route is predicted to end and, in brackets, how much time is left.
 * setupPredictedRouteEndTime takes the last address and the current route and works out the end
 * timestamp and the remaining duration. It formats both with Formatters and writes them into the
 * bound text views. The remaining-time view and its two brackets are shown or hidden together.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.EndRouteViewBinding
import com.velteza.alvevik.utils.Formatters

class EndRouteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private var predictedRouteEndTime: TextView

    var binding: EndRouteViewBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        val binding = EndRouteViewBinding.inflate(layoutInflater, this, true)
        predictedRouteEndTime = binding.predictedRouteEndTimeTextView
        this.binding = binding
    }

    fun setupPredictedRouteEndTime(lastAddress: Address, currentRoute: Route) {
        // The difference is treated as milliseconds: 180000 gives 180 seconds and 3 minutes, which
        // is more than 1, so the time left is shown; a negative or small difference hides it.
        val difference =
            lastAddress.dynamicEstimatedArrivalTimestamp - lastAddress.projectedArrivalTime
        val secondsLeft = difference / 1000
        val minutesLeft = secondsLeft / 60
        val isLeftTimeShowed = minutesLeft > 1

        // For a round trip, the end is the first address's departure plus its drive time to the
        // next stop, converted from seconds to milliseconds; otherwise it is the last address's
        // departure.
        val date = if (currentRoute.isRoundTrip) {
            currentRoute.addresses.first().dynamicEsimatedDepartureTimestamp + currentRoute.addresses.first().driveTimeToNextDestination * 1000L
        } else {
            lastAddress.dynamicEsimatedDepartureTimestamp
        }.let { timestamp ->
            Formatters.formatInfoDateWithToday(timestamp)
        }
        val time = Formatters.dayHourMinuteDurationFromSeconds(secondsLeft, true)

        // The time-left text is set even when it will be hidden, and all three visibilities use
        // one flag, so the brackets appear only with the time between them.
        binding?.let {
            it.predictedRouteEndTimeTextView.text =
                context.getString(R.string.predicted_route_end_time_with_placeholder, date)
            it.predictedRouteEndTimeLeftTimeTextView.text =
                context.getString(R.string.calculating_time_left_with_placeholder, time)
            it.predictedRouteEndTimeLeftBracket.visibility = if (isLeftTimeShowed) VISIBLE else GONE
            it.predictedRouteEndTimeLeftTimeTextView.visibility =
                if (isLeftTimeShowed) VISIBLE else GONE
            it.predictedRouteEndTimeRightBracket.visibility =
                if (isLeftTimeShowed) VISIBLE else GONE
        }
    }
}
