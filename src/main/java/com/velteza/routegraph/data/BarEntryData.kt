package com.velteza.routegraph.data

import com.velteza.routegraph.data.model.graph.Graph

/**
 * Data class representing a single entry in a bar graph chart.
 * Contains information about the graph data point and its display properties.
 */
data class BarEntryData(
    /**
     * The graph type this entry represents
     */
    val graph: Graph,

    /**
     * Date string for this data point
     */
    val date: String,

    /**
     * Label to display on the chart marker
     */
    val markerLabel: String
)
