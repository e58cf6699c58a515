package com.velteza.alvevik.retrofit.model.route

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import serialization.ApiField

/**
 * Every field is nullable and defaults to null, so any key may be absent; asRoute supplies the
 * fallbacks.
 */
data class RouteResponse(

        @ApiField("route_id")
        val routeId: String? = null,
        @ApiField("route_name")
        val routeName: String? = null,
        @ApiField("created_timestamp")
        val createdTimestamp: Long? = null,
        @ApiField("created_date")
        val createdDate: String? = null,
        @ApiField("schedule_date")
        val scheduleDate: String? = null,
        @ApiField("route_start_time")
        val scheduleTime: String? = null,
        @ApiField("approved_to_execute")
        val approvedToExecute: Boolean? = null,
        @ApiField("approved_to_execute_date")
        val approvedToExecuteDate: String? = null,
        @ApiField("destination_count")
        val destinationCount: Int? = null,
        @ApiField("visited_count")
        val visitedCount: Int? = null,
        @ApiField("notes_count")
        val notesCount: Int? = null,
        @ApiField("vehicle_id")
        val vehicleId: String? = null,
        @ApiField("member_id")
        val memberId: Long? = null,
        @ApiField("trip_distance")
        val tripDistance: Double? = null,
        @ApiField("actual_travel_distance")
        val actualTravelDistance: Any? = null,
        @ApiField("actual_travel_time")
        val actualTravelTime: String? = null,
        @ApiField("route_duration")
        val routeDuration: String? = null,
        @ApiField("route_progress")
        val routeProgress: Double? = null,
        @ApiField("route_status")
        val routeStatus: String? = null,
        @ApiField("is_roundtrip")
        val isRoundTrip: Boolean? = null,
        @ApiField("route_tx_source")
        val routeTxSource: String? = null,
        @ApiField("smart_optimization_id")
        val smartOptimizationId: String? = null,
        @ApiField("distance_unit")
        val distanceUnit: String? = null,
        @ApiField("depot_address_id")
        val depotAddressId: Long? = null,
        @ApiField("is_master")
        val isMaster: Boolean? = null,
        @ApiField("is_last_locked")
        val isLastLocked: Boolean? = null,
        @ApiField("is_locked")
        val isLocked: Boolean? = null,
        @ApiField("optimization_problem_id")
        val optimizationProblemId: String? = null,
        @ApiField("algorithm_type")
        val algorithmType: Int? = null,
        @ApiField("organization_id")
        val organizationId: Int? = null,
        @ApiField("master_route_id")
        val masterRouteId: String? = null,
        @ApiField("route_end_time")
        val routeEndTime: String? = null,
        @ApiField("original_route_id")
        val originalRouteId: String? = null,
        @ApiField("root_member_id")
        val rootMemberId: Long? = null,
        @ApiField("custom_data")
        val customData: Map<String, String>? = null,
        @ApiField("facility_ids")
        val facilityIds: List<String>? = null,
) {
    // Parses "HH:mm:ss" into milliseconds; anything not in three parts yields 0.
    private fun durationStringToMillis(duration: String?): Long {
        if (duration.isNullOrEmpty()) return 0
        val list = duration.split(":")
        if (list.size != 3) return 0
        // A part that is not a number counts as 0 instead of voiding the whole value, so
        // "01:xx:15" gives 3,615,000.
        val hours = list[0].toLongOrNull() ?: 0
        val minutes = list[1].toLongOrNull() ?: 0
        val seconds = list[2].toLongOrNull() ?: 0
        // For "01:30:15": (3600 + 1800 + 15) * 1000 = 5,415,000 ms.
        return (hours * 3600 + minutes * 60 + seconds) * 1000

    }

    // Only current comes from the caller; selected is worked out from the member id.
    fun asRoute(isCurrentRoute: Boolean): Route {
        // A missing member id becomes 0, which is also the value compared with
        // AccountUtils.getMemberID() for selected.
        val memberIdValue = memberId ?: 0
        // scheduledFor adds two separate parses, the start time as HH:mm:ss and the date as
        // yyyy-MM-dd. How null or malformed input is handled is left to Formatters.
        val formattedScheduleDate =
                Formatters.getTimeStampFromDate(scheduleTime, "HH:mm:ss", true) + Formatters.getTimeStampFromDate(scheduleDate, "yyyy-MM-dd", true)
        // createdTimestamp is multiplied by 1000 so createdAt is in milliseconds, like duration.
        // An empty customData map becomes null.
        return Route(
                routeId = routeId,
                memberId = memberIdValue,
                optimizationProblemId = optimizationProblemId,
                name = routeName ?: "",
                scheduledFor = formattedScheduleDate,
                createdAt = (createdTimestamp ?: 0L) * 1000,
                duration = durationStringToMillis(routeDuration),
                distance = tripDistance ?: 0.0,
                roundTrip = isRoundTrip ?: false,
                selected = memberIdValue == AccountUtils.getMemberID(),
                current = isCurrentRoute,
                status = when {
                    // Matching ignores case. A null or unrecognized routeStatus fails every branch
                    // and leaves status null.
                    routeStatus.equals("started", true) -> Route.Status.STARTED
                    routeStatus.equals("planned", true) -> Route.Status.PLANNED
                    routeStatus.equals("completed", true) -> Route.Status.COMPLETED
                    routeStatus.equals("paused", true) -> Route.Status.PAUSED
                    routeStatus.equals("resumed", true) -> Route.Status.RESUMED
                    else -> null
                },
                destinationCount = destinationCount ?: 0,
                customFields = customData?.takeIf { it.isNotEmpty() },
                isLocked = isLocked ?: false
        )
    }
}
