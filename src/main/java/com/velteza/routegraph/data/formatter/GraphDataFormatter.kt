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
        var result: Float
        // For time lists the digits after the separator count as minutes, e.g. 0.45 gives 45, then
        // 45 / 60 = 0.75, then "0.8".
        return if (entries[0] is Time || entries[0] is PlannedTime) {
            var str = value.toString()
            var delimiter = "."
            if (!str.contains(".")) {
                delimiter = ","
            }
            var minutes = str.substring(str.indexOf(delimiter)).replace(delimiter, "").toInt()
            result = minutes / 60f
            formatter.format(result).toDouble().toString()
        } else {
            formatter.format(value).toDouble().toString()
        }
    }

    /**
     * Fractions are read as minutes, and more than 40 rounds up, e.g. 2.45 gives "3".
     */
    private fun formatHoursValue(value: Float): String {
        val str = value.toString()
        var delimiter = "."
        if (!str.contains(".")) {
            delimiter = ","
        }
        val minutes = str.substring(str.indexOf(delimiter)).replace(delimiter, "").toInt()
        return if (minutes > 40) {
            (value.toInt() + 1).toString()
        } else {
            value.toInt().toString()
        }
    }

    /**
     * Requires a non-empty entries list. Labels are hidden above 15 entries and for zero.
     */
    override fun getFormattedValue(value: Float): String {
        if (entries.size > 15) {
            return ""
        }
        if (value == 0.0f || value == 0f) {
            return ""
        }

        // 1000 and above are abbreviated by LargeValueFormatter.
        return if (value >= 1000f) {
            super.getFormattedValue(value)
        } else {
            if (value < 1f) {
                formatFractionalValue(value)
            } else {
                if (entries[0] is Time || entries[0] is PlannedTime) {
                    formatHoursValue(value)
                } else {
                    value.toInt().toString()
                }
            }
        }
    }
}
