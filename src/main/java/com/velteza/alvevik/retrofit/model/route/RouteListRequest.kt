/*
 * Builds the Gson-mapped request for a paged, filtered route list. The data class carries paging,
 * search, filters, timezone and sort order, each with a default. The companion's getFilter turns
 * an optional date range and a member id into a Filters object restricted to that member.
 */
package com.velteza.alvevik.retrofit.model.route

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

data class RouteListRequest @JvmOverloads constructor(
    @SerializedName("page") val page: Int = 1,
    @SerializedName("per_page") val perPage: Int = 20,
    @SerializedName("search_query") val searchQuery: String? = null,
    @SerializedName("filters") val filters: Filters? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("order_by") val orderBy: List<List<String>>? = listOf(listOf("route_scheduled_start_unix", "desc"))
) {
    companion object {
        @JvmStatic
        fun getFilter(fromDate: String?, toDate: String?, memberId: Long): Filters {
            // A zero or negative id throws IllegalArgumentException instead of producing a filter
            // with no member restriction.
            require(memberId > 0L) {
                "memberId must be a known positive id; caller must skip the request instead of widening it"
            }
            // memberId is sent as its decimal string, so 42L becomes "42"; every other filter is
            // left null.
            return Filters(
                searchQuery = null,
                routeId = null,
                vehicleId = null,
                memberId = memberId.toString(),
                optimizationProblemId = null,
                routeTxSource = null,
                scheduleDate = if (fromDate != null && toDate != null) {
                    // The range is kept only when both ends are present, so a fromDate with a null
                    // toDate leaves scheduleDate null.
                    listOf(fromDate, toDate)
                } else {
                    null
                },
                createdDate = null,
                routeStatus = null
            )
        }

        class Filters(
            @SerializedName("search_query") val searchQuery: String? = null,
            @SerializedName("route_id") val routeId: String? = null,
            @SerializedName("vehicle_id") val vehicleId: String? = null,
            @SerializedName("member_id") val memberId: String? = null,
            @SerializedName("optimization_problem_id") val optimizationProblemId: String? = null,
            @SerializedName("route_tx_source") val routeTxSource: String? = null,
            @SerializedName("schedule_date") val scheduleDate: List<String>? = null,
            @SerializedName("created_date") val createdDate: List<String>? = null,
            @SerializedName("route_status") val routeStatus: List<String>? = null
        )
    }
}
