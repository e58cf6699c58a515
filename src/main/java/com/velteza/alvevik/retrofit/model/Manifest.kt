/*
 * Timing, deviation, load, fuel cost and running-total figures that Gson fills straight from
 * snake_case JSON keys, because the property names match those keys and no SerializedName is used.
 */
package com.velteza.alvevik.retrofit.model

/**
 * Fields typed Any take whatever Gson parses, so a number arrives as Double and an object as a
 * map, while an Int field fails on a fractional value.
 */
data class Manifest(
    val actual_arrival_time_ts: Any,
    val actual_departure_time_ts: Any,
    val arrival_deviation_seconds: Int,
    val arrival_on_time: Boolean,
    val departure_deviation_seconds: Int,
    val departure_on_time: Boolean,
    val estimated_arrival_time_ts: Int,
    val estimated_departure_time_ts: Int,
    val estimated_wait_time_before_tw_open: Int,
    val fuel_cost_from_start: Float,
    val fuel_from_start: Float,
    val projected_arrival_time_ts: Int,
    val projected_departure_time_ts: Int,
    val projected_wait_time_before_tw_open: Int,
    val remaining_cube: Int,
    val remaining_pieces: Int,
    val remaining_revenue: Int,
    val remaining_weight: Int,
    val running_distance: Float,
    val running_service_time: Int,
    val running_travel_time: Int,
    val running_wait_time: Int,
    val scheduled_arrival_time_ts: Int,
    val scheduled_departure_time_ts: Int,
    val time_impact: Any,
    val udu_running_distance: Int
)
