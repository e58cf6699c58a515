/*
 * Contract for a view that takes its data as a list of graph entries.
 */
package com.velteza.routegraph.data.model.graph.interfaces

interface GraphView {
    fun setData(entries: List<GraphEntry>)
}
