/*
 * Planned and actual Float values for one date label; planned can be reassigned.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class Distances(
    var planned: Float,
    val actual: Float,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
