package com.velteza.alvevik.retrofit.model.route

import kb.c_2
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

data class RouteListRequest @JvmOverloads constructor(
    @c_2("page") val page: Int = 1,
    @c_2("per_page") val perPage: Int = 20,
    @c_2("search_query") val searchQuery: String? = null,
    @c_2("filters") val filters: Filters? = null,
    @c_2("timezone") val timezone: String? = null,
    @c_2("order_by") val orderBy: List<List<String>>? = listOf(listOf("route_scheduled_start_unix", "desc"))
) {
    companion object {
        @JvmStatic
        fun getFilter(fromDate: String?, toDate: String?, memberId: Long): Filters {
            // Zero or negative ids throw IllegalArgumentException rather than returning a filter
            // with an unusable member id.
            require(memberId > 0L) {
                "memberId must be a known positive id; caller must skip the request instead of widening it"
            }
            return Filters(
                searchQuery = null,
                routeId = null,
                vehicleId = null,
                memberId = memberId.toString(),
                optimizationProblemId = null,
                routeTxSource = null,
                scheduleDate = if (fromDate != null && toDate != null) {
                    // Both bounds are needed; if either is null the schedule date filter is
                    // dropped entirely, never half-applied.
                    listOf(fromDate, toDate)
                } else {
                    null
                },
                createdDate = null,
                routeStatus = null
            )
        }

        class Filters(
            @c_2("search_query") val searchQuery: String? = null,
            @c_2("route_id") val routeId: String? = null,
            @c_2("vehicle_id") val vehicleId: String? = null,
            @c_2("member_id") val memberId: String? = null,
            @c_2("optimization_problem_id") val optimizationProblemId: String? = null,
            @c_2("route_tx_source") val routeTxSource: String? = null,
            @c_2("schedule_date") val scheduleDate: List<String>? = null,
            @c_2("created_date") val createdDate: List<String>? = null,
            @c_2("route_status") val routeStatus: List<String>? = null
        )
    }
}
