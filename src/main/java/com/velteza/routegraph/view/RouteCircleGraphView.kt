/*
 * Draws a donut chart comparing visited and not-visited stops taken from a single Stop entry. The
 * init block sets the chart's look once (hole, legend, label fonts, an entry animation) and
 * registers the view as its own value-selection listener; setData then turns the first GraphEntry
 * into two slices, attaches CircleGraphFormatter and redraws.
 */
package com.velteza.routegraph.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.velteza.routegraph.R
import com.velteza.routegraph.data.formatter.CircleGraphFormatter
import com.velteza.routegraph.data.model.graph.Stop
import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry
import com.velteza.routegraph.data.model.graph.interfaces.GraphView

@SuppressLint("ViewConstructor")
class RouteCircleGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieChart(context, attrs, defStyleAttr), GraphView, OnChartValueSelectedListener {

    init {

        // Slice values are drawn as shares of their sum, so actual 6 and planned 4 appear as 60
        // and 40 percent.
        this.setUsePercentValues(true)
        this.setTouchEnabled(false)
        this.description.isEnabled = false
        // Wide left and right offsets leave room for the outside-slice labels set in setData.
        this.setExtraOffsets(35f, 10f, 35f, 5f)

        this.setDragDecelerationFrictionCoef(0.95f)
        this.setDrawHoleEnabled(true)
        this.setHoleColor(Color.WHITE)

        this.setTransparentCircleColor(Color.WHITE)
        this.setTransparentCircleAlpha(110)

        this.setHoleRadius(50f)
        // The translucent ring is 3 percent wider than the hole, drawn at alpha 110 of 255.
        this.setTransparentCircleRadius(53f)

        this.setDrawCenterText(true)

        this.setRotationAngle(0f)
        // enable rotation of the chart by touch
        this.setRotationEnabled(true)
        this.setHighlightPerTapEnabled(true)


        this.setOnChartValueSelectedListener(this)
        this.animateY(1000, Easing.EaseInOutQuad)

        // Shared by the legend and entry labels; setData loads the same asset again for the
        // values.
        val typeface = Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf")

        val l: Legend = this.getLegend()
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        l.yOffset = 0f
        l.setTypeface(typeface)

        this.setEntryLabelColor(resources.getColor(R.color.graphBaseColor))
        this.setEntryLabelTypeface(typeface)
        this.setEntryLabelTextSize(12f)

    }

    /**
     * Needs at least one entry and the first must be a Stop, otherwise indexing or the cast
     * throws; later entries are ignored.
     */
    override fun setData(data: List<GraphEntry>) {
        val planned = (data[0] as Stop).planned
        val actual = (data[0] as Stop).actual

        // Visited takes the actual count and Not visited takes planned, in that order.
        val entries = arrayListOf(
                PieEntry(actual.toFloat(), resources.getString(R.string.visited)),
                PieEntry(planned.toFloat(), resources.getString(R.string.not_visited)))

        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 1f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueTextColor = resources.getColor(R.color.graphBaseColor)
        val colors = ArrayList<Int>()

        // Colors map to slices by position: the first color goes to the visited slice, the second
        // to not visited.
        colors.add(resources.getColor(R.color.plannedColor))
        colors.add(resources.getColor(R.color.actualColor))

        dataSet.colors = colors
        val pieData: PieData = PieData(dataSet)

        val formatter: CircleGraphFormatter =
                CircleGraphFormatter()
        pieData.setValueFormatter(formatter)
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(resources.getColor(R.color.graphBaseColor))
        pieData.setValueTypeface(Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf"))
        this.data = pieData
        // Clears any highlight left from earlier data, then invalidate schedules a redraw with the
        // new slices.
        this.highlightValues(null)
        this.invalidate()
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }

}
