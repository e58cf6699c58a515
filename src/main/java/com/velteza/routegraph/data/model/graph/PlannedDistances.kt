/*
 * Planned Float value for one date label; it can be reassigned after creation.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class PlannedDistances(
    var planned: Float,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
