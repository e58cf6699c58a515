/*
 * Holds one route's data as a single immutable value: an id, status, driver and member details,
 * distances, times, costs and nested addresses, links and parameters. The fields are only stored
 * and read, with no checks or computation. The one custom behaviour is a hand-written text form
 * used for printing or logging. Its property names are in snake_case, so code that maps data onto
 * them by name must use those exact keys.
 */
package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Address

/**
 * No property has a default, so every constructor call must pass all of them. Being a data class,
 * equals, hashCode, copy and the componentN functions are still generated over every constructor
 * property; only toString is overridden below. Properties typed Any or List<Any> accept whatever
 * value is passed, so they carry no structure of their own.
 */
data class RouteData(
    val actual_footsteps: Int,
    val actual_travel_distance: Double,
    val actual_travel_time: Int,
    val addresses: List<Address>,
    val approved_for_execution: Boolean,
    val approved_revisions_counter: Int,
    val bundle_items: Any,
    val channel_name: String,
    val created_timestamp: Int,
    val destination_count: Int,
    val directions: List<Any>,
    val driver_alias: String,
    val driving_time: Int,
    val gas_price: Int,
    val geofence_polygon_size: Int,
    val geofence_polygon_type: String,
    val idling_time: Int,
    val is_unrouted: Boolean,
    val links: Links,
    val member_config_storage: MemberConfigStorage,
    val member_email: String,
    val member_first_name: String,
    val member_id: Int,
    val member_last_name: String,
    val member_picture: String,
    val member_tracking_subheadline: Any,
    val mpg: Int,
    val net_revenue_per_distance_unit: Double,
    val notes: List<Any>,
    val notes_count: Int,
    val optimization_problem_id: String,
    val parameters: Parameters,
    val path: List<Any>,
    val paying_miles: Double,
    val planned_total_route_duration: Int,
    val route_cost: Double,
    val route_cube: Int,
    val route_duration_sec: Int,
    val route_id: String,
    val route_pieces: Int,
    val route_revenue: Int,
    val route_weight: Int,
    val total_wait_time: Int,
    val trip_distance: Double,
    val udu_actual_travel_distance: Double,
    val udu_distance_unit: String,
    val udu_trip_distance: Double,
    val user_route_rating: Any,
    val vehicle: Any,
    val vehicle_alias: Any,
    val route_status: String
) {
    // String values are quoted, unlike the generated data class format
    override fun toString(): String {
        // The override replaces the generated form, so any new or renamed property must be added
        // here by hand or it won't appear in the output. Nested objects and lists print through
        // their own toString, and the fields are listed in constructor order. For example,
        // route_id "R1" prints as route_id='R1'.
        return "RouteData(actual_footsteps=$actual_footsteps, actual_travel_distance=$actual_travel_distance" +
            ", actual_travel_time=$actual_travel_time, addresses=$addresses" +
            ", approved_for_execution=$approved_for_execution, approved_revisions_counter=$approved_revisions_counter" +
            ", bundle_items=$bundle_items, channel_name='$channel_name'" +
            ", created_timestamp=$created_timestamp, destination_count=$destination_count" +
            ", directions=$directions, driver_alias='$driver_alias', driving_time=$driving_time" +
            ", gas_price=$gas_price, geofence_polygon_size=$geofence_polygon_size" +
            ", geofence_polygon_type='$geofence_polygon_type', idling_time=$idling_time" +
            ", is_unrouted=$is_unrouted, links=$links, member_config_storage=$member_config_storage" +
            ", member_email='$member_email', member_first_name='$member_first_name'" +
            ", member_id=$member_id, member_last_name='$member_last_name'" +
            ", member_picture='$member_picture', member_tracking_subheadline=$member_tracking_subheadline" +
            ", mpg=$mpg, net_revenue_per_distance_unit=$net_revenue_per_distance_unit" +
            ", notes=$notes, notes_count=$notes_count" +
            ", optimization_problem_id=$optimization_problem_id, parameters=$parameters, path=$path" +
            ", paying_miles=$paying_miles, planned_total_route_duration=$planned_total_route_duration" +
            ", route_cost=$route_cost, route_cube=$route_cube" +
            ", route_duration_sec=$route_duration_sec, route_id='$route_id', route_pieces=$route_pieces" +
            ", route_revenue=$route_revenue, route_weight=$route_weight" +
            ", total_wait_time=$total_wait_time, trip_distance=$trip_distance" +
            ", udu_actual_travel_distance=$udu_actual_travel_distance, udu_distance_unit='$udu_distance_unit'" +
            ", udu_trip_distance=$udu_trip_distance, user_route_rating=$user_route_rating" +
            ", vehicle=$vehicle, vehicle_alias=$vehicle_alias, route_status='$route_status')"
    }
}
