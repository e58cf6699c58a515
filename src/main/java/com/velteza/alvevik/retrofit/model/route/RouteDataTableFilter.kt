package com.velteza.alvevik.retrofit.model.route

import kb.c_2

/**
 * scheduleDate is a mutable ArrayList, so holders can change the dates after construction.
 */
data class RouteDataTableFilter(@c_2("schedule_date") val scheduleDate: ArrayList<String>)
