package network.api2

import com.google.gson.annotations.SerializedName

/**
 * Body of a route list call: one page of routes, filtered and sorted.
 */
class RouteListRequest2(
    @SerializedName("filters") val filter: RouteFilter?,
    @SerializedName("page") val page: Int,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("order_by") val sort: ArrayList<ArrayList<String>>
) {
    @SerializedName("search_query")
    var searchText: String? = null

    @SerializedName("timezone")
    var timeZone: String? = null
}

/**
 * assignedTo limits the list to one member's routes; dates holds the schedule date range.
 */
class RouteFilter(@SerializedName("member_id") val assignedTo: String?) {
    @SerializedName("schedule_date")
    var dates: List<String>? = null
}
