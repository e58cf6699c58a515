/*
 * Keeps the graph settings (distance unit, date filter, start and end dates, and flags for hiding
 * actual distance and time) as nullable delegated properties on a Preferences base named by NAME.
 * The companion object is a SingletonHolder built from the constructor reference.
 */
package com.velteza.routegraph.data.model.graph.prefs

import android.content.Context

import com.velteza.routegraph.data.model.SingletonHolder

class GraphPreferences(val context: Context) : Preferences(context, NAME) {

    companion object : SingletonHolder<GraphPreferences, Context>(::GraphPreferences)

    var distanceUnit: String? by stringPref()
    var dateFilter: String? by stringPref()

    var startDate: Long? by longPref()
    var endDate: Long? by longPref()

    var hideActualDistance: Boolean? by booleanPref()
    var hideActualTime: Boolean? by booleanPref()

}
