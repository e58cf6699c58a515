/*
 * Turns an optimization problem parsed by Gson into a local Route. asNewRoute builds a new Route
 * marked as current, optimized and linked, and copies the problem ID, stop count, addresses and
 * name from the response. Travel mode, optimize and avoid come from the response parameters, or
 * from app-wide defaults when those parameters are null. The round-trip, lock-last and
 * optimization-disabled flags always come from app defaults.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.ws.response.v4.optimization_problems.OptimizationProblemRoute
import com.velteza.alvevik.ws.response.v4.optimization_problems.Parameters
import java.util.Calendar
import com.google.gson.annotations.SerializedName
data class OptimizationResponse(
    @field:SerializedName("optimization_problem_id")
    val optimizationProblemId: String = "",
    @field:SerializedName("addresses")
    val addresses: List<Address>? = emptyList(),
    @field:SerializedName("parameters")
    val parameter: Parameters?,
    @field:SerializedName("created_timestamp")
    val createdTimeStamp: Long?,
    @field:SerializedName("scheduled_for")
    val scheduledTimeStamp: Long?,
    @field:SerializedName("routes")
    val routes: List<OptimizationProblemRoute>? = emptyList()
) {
    fun asNewRoute(settings: Settings): Route {
        return Route().apply {
            isFavorite = false
            setCurrent(true)
            setOptimization(true)
            setIsLinked(true)
            setRouteName(parameter?.route_name ?: "")
            problemID = optimizationProblemId
            stopsCount = this@OptimizationResponse.addresses?.size ?: 0
            // A null or zero scheduled_for falls back to the device's current time in
            // milliseconds; any other value is scaled by 1000, so 1700 becomes 1700000.
            setStartDateAndTime(
                if (scheduledTimeStamp ?: 0L == 0L) Calendar.getInstance().timeInMillis else (scheduledTimeStamp
                    ?: 0L) * 1000
            )

            isRoundTrip = AppGeneralDataUtil.isDefaultRouteRoundTripEnabled()
            isLockLast = AppGeneralDataUtil.isDefaultRouteLastStopEnabled()
            setOptimizationAsDisabled(!AppGeneralDataUtil.isDefaultRouteOptimizationEnabled())
            travelMode = parameter?.travel_mode ?: AppGeneralDataUtil.getTravelMode()
            optimize = parameter?.optimize ?: AppGeneralDataUtil.getOptimizedFor()
            avoid = parameter?.avoid ?: AppGeneralDataUtil.getAvoid()

            // A missing created_timestamp is replaced by AccountUtils' current server time, which
            // is not multiplied by 1000.
            setCreatedTimestamp(createdTimeStamp ?: AccountUtils.getCurrentServerTimeInSeconds())
            setAddresses(this@OptimizationResponse.addresses)
        }
    }
}
