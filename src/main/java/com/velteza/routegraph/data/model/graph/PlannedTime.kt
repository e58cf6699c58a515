/*
 * Integer planned value per date label; GraphDataFormatter rounds these values to hours.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class PlannedTime(
    val planned: Int,
    override val dateLabel: String,
) : GraphEntry(dateLabel)
