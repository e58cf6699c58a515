/*
 * Graph point pairing planned and actual time as integers under a date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class Time(
    val planned: Int,
    val actual: Int,
    override val dateLabel: String
) : GraphEntry(dateLabel)
