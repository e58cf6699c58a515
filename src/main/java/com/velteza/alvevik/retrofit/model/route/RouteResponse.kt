/*
 * Holds one route record read by Gson from JSON keys and converts it into the app's Route model.
 * Every property is nullable and defaults to null, so a missing key leaves null. asRoute supplies
 * the fallbacks: 0, empty string, false or null. It builds the start time from the parsed schedule
 * date and time, turns the duration text into milliseconds with the private helper, and matches
 * the member id against AccountUtils.getMemberID() to set ownership. It also maps the status text
 * to Route.Status. Many properties, such as vehicle, counts and lock history, are carried but not
 * read by asRoute.
 */
package com.velteza.alvevik.retrofit.model.route

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.google.gson.annotations.SerializedName
data class RouteResponse(

        @SerializedName("route_id")
        val routeId: String? = null,
        @SerializedName("route_name")
        val routeName: String? = null,
        @SerializedName("created_timestamp")
        val createdTimestamp: Long? = null,
        @SerializedName("created_date")
        val createdDate: String? = null,
        @SerializedName("schedule_date")
        val scheduleDate: String? = null,
        @SerializedName("route_start_time")
        val scheduleTime: String? = null,
        @SerializedName("approved_to_execute")
        val approvedToExecute: Boolean? = null,
        @SerializedName("approved_to_execute_date")
        val approvedToExecuteDate: String? = null,
        @SerializedName("destination_count")
        val destinationCount: Int? = null,
        @SerializedName("visited_count")
        val visitedCount: Int? = null,
        @SerializedName("notes_count")
        val notesCount: Int? = null,
        @SerializedName("vehicle_id")
        val vehicleId: String? = null,
        @SerializedName("member_id")
        val memberId: Long? = null,
        @SerializedName("trip_distance")
        val tripDistance: Double? = null,
        @SerializedName("actual_travel_distance")
        val actualTravelDistance: Any? = null,
        @SerializedName("actual_travel_time")
        val actualTravelTime: String? = null,
        @SerializedName("route_duration")
        val routeDuration: String? = null,
        @SerializedName("route_progress")
        val routeProgress: Double? = null,
        @SerializedName("route_status")
        val routeStatus: String? = null,
        @SerializedName("is_roundtrip")
        val isRoundTrip: Boolean? = null,
        @SerializedName("route_tx_source")
        val routeTxSource: String? = null,
        @SerializedName("smart_optimization_id")
        val smartOptimizationId: String? = null,
        @SerializedName("distance_unit")
        val distanceUnit: String? = null,
        @SerializedName("depot_address_id")
        val depotAddressId: Long? = null,
        @SerializedName("is_master")
        val isMaster: Boolean? = null,
        @SerializedName("is_last_locked")
        val isLastLocked: Boolean? = null,
        @SerializedName("is_locked")
        val isLocked: Boolean? = null,
        @SerializedName("optimization_problem_id")
        val optimizationProblemId: String? = null,
        @SerializedName("algorithm_type")
        val algorithmType: Int? = null,
        @SerializedName("organization_id")
        val organizationId: Int? = null,
        @SerializedName("master_route_id")
        val masterRouteId: String? = null,
        @SerializedName("route_end_time")
        val routeEndTime: String? = null,
        @SerializedName("original_route_id")
        val originalRouteId: String? = null,
        @SerializedName("root_member_id")
        val rootMemberId: Long? = null,
        @SerializedName("custom_data")
        val customData: Map<String, String>? = null,
        @SerializedName("facility_ids")
        val facilityIds: List<String>? = null,
) {
    // Parses "HH:mm:ss" into milliseconds; anything not in three parts yields 0.
    private fun durationStringToMillis(duration: String?): Long {
        // A null or empty string returns 0 before any splitting, so the later steps always see
        // text.
        if (duration.isNullOrEmpty()) return 0
        val list = duration.split(":")
        if (list.size != 3) return 0
        // Each part that is not a number counts as 0 instead of failing the whole value. For
        // example, "01:xx:10" gives 3600 + 0 + 10 = 3610 seconds, or 3,610,000 ms.
        val hours = list[0].toLongOrNull() ?: 0
        val minutes = list[1].toLongOrNull() ?: 0
        val seconds = list[2].toLongOrNull() ?: 0
        // Example: "01:30:15" gives 3600 + 1800 + 15 = 5415 seconds, multiplied by 1000 to
        // 5,415,000 ms.
        return (hours * 3600 + minutes * 60 + seconds) * 1000

    }

    // isCurrentRoute is not derived from the response; the caller decides it, and it is copied
    // into isCurrent unchanged.
    fun asRoute(isCurrentRoute: Boolean): Route {
        // A missing memberId becomes 0. It feeds both the memberId field and the ownership check,
        // so a route without an owner counts as the user's only when getMemberID() also equals 0.
        val memberIdValue = memberId ?: 0
        // The start timestamp is the sum of two separate parses: scheduleTime with the "HH:mm:ss"
        // pattern and scheduleDate with the "yyyy-MM-dd" pattern. It is correct only as far as
        // those two Formatters results add up to one instant.
        val formattedScheduleDate =
                Formatters.getTimeStampFromDate(scheduleTime, "HH:mm:ss", true) + Formatters.getTimeStampFromDate(scheduleDate, "yyyy-MM-dd", true)
        // createdTimestamp is multiplied by 1000 so createdTimestampInMillis is in milliseconds, like
        // durationInMillis.
        // An empty customData map becomes null.
        return Route(
                id = routeId,
                memberId = memberIdValue,
                optimizationProblemId = optimizationProblemId,
                name = routeName ?: "",
                startTimestampInMillis = formattedScheduleDate,
                createdTimestampInMillis = (createdTimestamp ?: 0L) * 1000,
                durationInMillis = durationStringToMillis(routeDuration),
                distance = tripDistance ?: 0.0,
                isRoundTrip = isRoundTrip ?: false,
                isOwnedByCurrentUser = memberIdValue == AccountUtils.getMemberID(),
                isCurrent = isCurrentRoute,
                status = when {
                    // Matching ignores case, so "Started" or "STARTED" both map to STARTED. A null
                    // routeStatus or any unlisted text matches no branch and leaves status null.
                    routeStatus.equals("started", true) -> Route.Status.STARTED
                    routeStatus.equals("planned", true) -> Route.Status.PLANNED
                    routeStatus.equals("completed", true) -> Route.Status.COMPLETED
                    routeStatus.equals("paused", true) -> Route.Status.PAUSED
                    routeStatus.equals("resumed", true) -> Route.Status.RESUMED
                    else -> null
                },
                nbAddressesWithoutDepot = destinationCount ?: 0,
                customData = customData?.takeIf { it.isNotEmpty() },
                isLocked = isLocked ?: false
        )
    }
}
