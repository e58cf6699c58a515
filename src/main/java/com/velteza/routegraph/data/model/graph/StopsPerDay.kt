/*
 * Graph point holding planned and actual stops-per-day as floats under a date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class StopsPerDay(
    val planned: Float,
    val actual: Float,
    override val dateLabel: String
) : GraphEntry(dateLabel)
