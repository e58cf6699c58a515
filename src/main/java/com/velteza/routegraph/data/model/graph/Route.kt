/*
 * Integer route value attached to one date label for graphing.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class Route(
    val route: Int,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
