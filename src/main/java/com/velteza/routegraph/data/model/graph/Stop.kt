/*
 * One graph point pairing planned and actual stop counts with a date label.
 */
package com.velteza.routegraph.data.model.graph

import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

data class Stop(
    val planned: Int,
    val actual: Int,
    override val dateLabel: String
) : GraphEntry(dateLabel)
