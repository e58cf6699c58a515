/*
 * Common base for the graph point types, carrying only the date label they override.
 */
package com.velteza.routegraph.data.model.graph.interfaces

abstract class GraphEntry(open val dateLabel: String)
