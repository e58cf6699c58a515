/*
 * Formats pie chart values with at most one decimal digit through mFormat, e.g. 12.34 gives "12.3"
 * and 5.0 gives "5". getPieLabel adds the " %" suffix only when a chart is set and has percent
 * values enabled; otherwise it shows the bare number.
 */
package com.velteza.routegraph.data.formatter

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class CircleGraphFormatter : ValueFormatter() {

    private var pieChart: PieChart? = null
    /**
     * Public and mutable, so replacing it changes the output of both methods.
     */
    var mFormat = DecimalFormat("#.#")

    override fun getFormattedValue(value: Float): String {
        return "${mFormat.format(value)} %"
    }

    override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
        return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled) {
            // Converted to percent
            getFormattedValue(value)
        } else {
            // raw value, skip percent sign
            mFormat.format(value)
        }
    }
}
