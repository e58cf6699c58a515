/*
 * One graph point holding geofence entered and left counts for a date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class StopsGeofence(
        val entered: Int,
        val left: Int,
        override val dateLabel: String
) : GraphEntry(dateLabel)
