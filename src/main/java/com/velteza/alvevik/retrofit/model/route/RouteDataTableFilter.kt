/*
 * Holds the schedule_date filter list sent inside a route data-table request body.
 */
package com.velteza.alvevik.retrofit.model.route

import com.google.gson.annotations.SerializedName
data class RouteDataTableFilter(@SerializedName("schedule_date") val scheduleDate: ArrayList<String>)
