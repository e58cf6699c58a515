/*
 * Integer planned value attached to one date label on a graph.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class Note(
    val planned: Int,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
