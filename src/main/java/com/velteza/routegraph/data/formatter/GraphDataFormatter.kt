/*
 * Builds chart value labels from a list of GraphEntry items. Labels are blank for zero values, and
 * for every value when the list has more than 15 entries. Values of 1000 or more go to the parent
 * LargeValueFormatter. Values below 1 get one decimal place. Other values become whole numbers,
 * rounded to hours for time entries.
 */
package com.velteza.routegraph.data.formatter

import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.velteza.routegraph.data.model.graph.PlannedTime
import com.velteza.routegraph.data.model.graph.Time
import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class GraphDataFormatter(
    private val entries: List<GraphEntry>
) : LargeValueFormatter() {

    private fun formatFractionalValue(value: Float): String {
        val formatter = NumberFormat.getNumberInstance(Locale("en", "US")) as DecimalFormat
        formatter.applyPattern("##0.0")
        // Time values are already decimal hours, e.g. 45 minutes is 0.75, shown as "0.8".
        return formatter.format(value).toDouble().toString()
    }

    /**
     * Values are decimal hours; more than 40 minutes rounds up, e.g. 2.75 (2h45m) gives "3".
     */
    private fun formatHoursValue(value: Float): String {
        // Takes the fraction of an hour in minutes, e.g. 2.7 gives 42 minutes and "3", while 2.5
        // gives 30 minutes and "2".
        val minutes = Math.round((value - value.toInt()) * 60)
        return if (minutes > 40) {
            (value.toInt() + 1).toString()
        } else {
            value.toInt().toString()
        }
    }

    override fun getFormattedValue(value: Float): String {
        if (entries.size > 15) {
            return ""
        }
        if (value == 0.0f || value == 0f) {
            return ""
        }

        return if (value >= 1000f) {
            super.getFormattedValue(value)
        } else {
            if (value < 1f) {
                formatFractionalValue(value)
            } else {
                // Only the first entry's type picks the rule, so entries must be non-empty when a
                // value between 1 and 1000 reaches this branch.
                if (entries[0] is Time || entries[0] is PlannedTime) {
                    formatHoursValue(value)
                } else {
                    // Truncates, e.g. 7.9 gives "7".
                    value.toInt().toString()
                }
            }
        }
    }
}
