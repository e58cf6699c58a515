/*
 * Builds the body of an order list request from paging values, the caller's coordinates, an
 * OrderListFilters object, a sort order and the list of order fields to return. The secondary
 * constructors set only filters and paging, so sorting and field selection keep their defaults.
 */
package com.velteza.alvevik.retrofit.model.order

import com.velteza.alvevik.ws.request.AbstractRequestData
import com.google.gson.annotations.SerializedName
/**
 * Unless overridden, results are sorted ascending by distance_to_order, and each sort rule is a
 * pair of field name and direction. Because fields is a var, a caller can replace the default
 * field list after construction, and setting either list to null removes its default.
 */
data class OrderListRequest(
    @SerializedName("search_query")
    val searchQuery: String? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("per_page")
    val perPage: Int? = null,
    @SerializedName("lat")
    val latitude: Double? = null,
    @SerializedName("lng")
    val longitude: Double? = null,
    @SerializedName("filters")
    val filters: OrderListFilters? = null,
    @SerializedName("order_by")
    val orderBy: List<List<String>>? = listOf(listOf("distance_to_order", "asc")),
    @SerializedName("fields")
    var fields: List<String>? = listOf(
        "distance_to_order",
        "order_uuid",
        "member_id",
        "root_member_id",
        "created_timestamp",
        "updated_timestamp",
        "location",
        "cached_lat",
        "cached_lng",
        "curbside_lat",
        "curbside_lng",
        "address_1",
        "address_2",
        "address_alias",
        "address_zip",
        "address_stop_type",
        "address_city",
        "address_state_id",
        "first_name",
        "last_name",
        "email",
        "phone",
        "visited_timestamp",
        "routed_timestamp",
        "in_route_count",
        "visited_count",
        "tracking_number",
        "done_day_id",
        "possession_day_id",
        "sorted_day_id",
        "sorted_on_date",
        "scheduled_day_id",
        "last_status",
        "group",
        "priority",
        "territory_ids",
        "aggregation_ids",
        "workflow_uuid",
        "external_order_id",
        "local_timezone_string",
        "pieces",
        "weight",
        "cube",
        "revenue",
        "cost",
        "external_connection_id",
        "external_connection_object_id",
        "accepted_timestamp",
        "accepted_member_id",
        "local_time_window_start",
        "local_time_window_end",
        "local_time_window_start_2",
        "local_time_window_end_2",
        "local_timewindow_assembled",
        "custom_data",
        "created_date",
        "done_date",
        "possession_date",
        "sorted_date",
        "scheduled_date",
        "order_id",
        "service_time",
        "color",
        "facilities"
    )
) : AbstractRequestData {

    // Sends the filters alone, with no page, page size, search text or location.
    constructor(orderFilters: OrderListFilters) : this(filters = orderFilters)

    // Adds paging to a filtered request. Page and perPage may be null, which leaves them unset, as
    // in the filters-only constructor.
    constructor(page: Int?, perPage: Int?, orderFilters: OrderListFilters) : this(
        page = page,
        perPage = perPage,
        filters = orderFilters
    )
}
