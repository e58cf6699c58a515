/*
 * Header summary totals; distance fields hold unit-converted values truncated to whole numbers.
 */
package com.velteza.routegraph.data

data class HeaderInfo(
    val routes: Int,
    val stops: Int,
    val plannedDistance: Int,
    val actualDistance: Int,
    val addressesVisited: Int,
    val notesAdded: Int,
)
