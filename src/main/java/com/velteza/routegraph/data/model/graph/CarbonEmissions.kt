/*
 * Float total emissions value for one date label on a graph.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class CarbonEmissions(
    val totalEmissions: Float,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
