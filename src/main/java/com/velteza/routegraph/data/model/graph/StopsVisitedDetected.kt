/*
 * Graph point holding visited and detected stop values as floats for one date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class StopsVisitedDetected(
    val visited: Float,
    val detected: Float,
    override val dateLabel: String
) : GraphEntry(dateLabel)
