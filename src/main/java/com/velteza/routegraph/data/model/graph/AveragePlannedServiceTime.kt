/*
 * Integer planned service time value tied to one graph date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class AveragePlannedServiceTime(
    val time: Int,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
