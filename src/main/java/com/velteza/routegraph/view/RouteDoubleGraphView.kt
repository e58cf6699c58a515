/*
 * Draws a grouped bar chart with two bars per day, on top of MPAndroidChart's BarChart, for
 * distance, time and several stop counts. The init block fixes legend, axis and touch settings
 * once, and setData is the entry point callers use. setData reads the distance unit preference and
 * turns each GraphEntry into a pair of bars through getEntries. It then either swaps the values
 * into the existing two data sets or builds new sets with labels and colors. After that it sets
 * the value and axis formatters, groups the bars so each day takes one x unit, and attaches a
 * marker; distanceUnit is shared state that getEntries and the left-axis formatter read after
 * setData stores it.
 */
package com.velteza.routegraph.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.velteza.routegraph.R
import com.velteza.routegraph.data.BarEntryData
import com.velteza.routegraph.data.formatter.GraphDataFormatter
import com.velteza.routegraph.data.model.graph.Distances
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.StopsGeofence
import com.velteza.routegraph.data.model.graph.StopsPerDay
import com.velteza.routegraph.data.model.graph.StopsVisitedDetected
import com.velteza.routegraph.data.model.graph.Time
import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry
import com.velteza.routegraph.data.model.graph.interfaces.GraphView
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences
import java.text.SimpleDateFormat

class RouteDoubleGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr), GraphView {
    /**
     * Holds the unit used for conversion and axis text; setData replaces it from preferences
     * before getEntries reads it.
     */
    private var distanceUnit = resources.getString(R.string.mi)

    companion object {
        // With two data sets, (BAR_WIDTH + BAR_SPACE) * 2 + GROUP_SPACE = (0.4 + 0.06) * 2 + 0.08
        // = 1.0, so each day's group spans exactly one x unit.
        private const val BAR_SPACE = 0.06f
        private const val GROUP_SPACE = 0.08f
        private const val BAR_WIDTH = 0.4f
        private const val YYYY_MM_DD = "yyyy-MM-dd"
        private const val D_MMM = "d MMM"
    }

    init {
        // Graph settings
        setScaleEnabled(false)
        setDrawBarShadow(false)
        setDrawGridBackground(false)
        setTouchEnabled(true)
        // The extra bottom offset leaves room for the legend, which is drawn inside the chart at
        // the bottom.
        setExtraOffsets(0f, 0f, 0f, 40f)

        // Legend
        val legend = legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(true)
        legend.yEntrySpace = 0f
        legend.xEntrySpace = 20f
        legend.textSize = 14f

        // X-axis
        val xAxis = this.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Centered labels put each date under the middle of its group rather than at the group's
        // left edge.
        xAxis.setCenterAxisLabels(true)

        // Y-axis
        val leftAxis = this.axisLeft
        leftAxis.valueFormatter = LargeValueFormatter()
        leftAxis.spaceTop = 35f
        leftAxis.axisMinimum = 0f
        leftAxis.granularity = 1f
        // A minimum of zero plus granularity 1 keeps the left axis free of fractional ticks and
        // negative space.
        leftAxis.isGranularityEnabled = true

        // Right axis disabled
        axisRight.isEnabled = false
        description.isEnabled = false

    }


    /**
     * Picks the chart kind from the runtime type of an entry, and any type not listed falls back
     * to DISTANCE. setData calls it only on the first entry, so a list is expected to hold one
     * kind.
     */
    private fun checkGraphEntry(entry: GraphEntry): Graph {
        return when (entry) {
            is Distances -> Graph.DISTANCE
            is Time -> Graph.TIME
            is StopsPerDay -> Graph.STOPS
            is StopsGeofence -> Graph.STOP_GEOFENCE
            is StopsVisitedDetected -> Graph.STOP_VISITED_DETECTED
            else -> Graph.DISTANCE
        }
    }

    /**
     * Reformats each dateLabel from year-month-day to day and short month name, keeping entry
     * order so index i labels group i. A label that doesn't fit the input pattern makes parse
     * throw.
     */
    private fun getDatesLabels(entries: List<GraphEntry>): List<String> {
        val validFormat = SimpleDateFormat(YYYY_MM_DD)
        val outFormat = SimpleDateFormat(D_MMM)
        return entries.map {
                outFormat.format(validFormat.parse(it.dateLabel))
            }
            .toList()
    }

    /**
     * Builds two parallel lists with one bar per entry in each. The first list takes the planned,
     * visited or entered value and the second the actual, detected or left value. BarEntryData
     * attaches the graph kind, date and caption to each bar, and an entry of an unmatched type
     * adds nothing to either list.
     */
    private fun getEntries(entries: List<GraphEntry>): Pair<List<BarEntry>, List<BarEntry>> {
        val first = ArrayList<BarEntry>()
        val second = ArrayList<BarEntry>()
        // Distance values are scaled by 1.60934 only when the stored unit equals the km string, so
        // 10 planned becomes a bar of about 16.09; otherwise values pass through unchanged.
        val convertFactor = if (distanceUnit.lowercase() == resources.getString(R.string.km)) {
            1.60934f
        } else {
            1.00f
        }
        entries.forEachIndexed { index, graphEntry ->
            when (graphEntry) {
                is Distances -> {
                    val dateLabel = graphEntry.dateLabel
                    first.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.planned * convertFactor).toFloat(),
                            BarEntryData(Graph.DISTANCE, dateLabel, resources.getString(R.string.planned))
                        )
                    )
                    second.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.actual * convertFactor).toFloat(),
                            BarEntryData(Graph.DISTANCE, dateLabel, resources.getString(R.string.actual))
                        )
                    )
                }
                is Time -> {
                    val dateLabel = graphEntry.dateLabel
                    // Time values are divided by 3600 so bars read in hours, matching the hour
                    // suffix on the left axis; 5400 becomes 1.5.
                    first.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.planned / 3600f).toFloat(),
                            BarEntryData(Graph.TIME, dateLabel, resources.getString(R.string.planned_time))
                        )
                    )
                    second.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.actual / 3600f).toFloat(),
                            BarEntryData(Graph.TIME, dateLabel, resources.getString(R.string.actual_time))
                        )
                    )
                }
                is StopsPerDay -> {
                    val dateLabel = graphEntry.dateLabel
                    first.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.planned).toFloat(),
                            BarEntryData(Graph.STOP_PLANNED_VISITED, dateLabel, resources.getString(R.string.planned))
                        )
                    )
                    second.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.actual).toFloat(),
                            BarEntryData(Graph.STOP_PLANNED_VISITED, dateLabel, resources.getString(R.string.visited))
                        )
                    )
                }
                is StopsVisitedDetected -> {
                    val dateLabel = graphEntry.dateLabel
                    first.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.visited).toFloat(),
                            BarEntryData(Graph.STOP_VISITED_DETECTED, dateLabel, resources.getString(R.string.visited))
                        )
                    )
                    second.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.detected).toFloat(),
                            BarEntryData(Graph.STOP_VISITED_DETECTED, dateLabel, resources.getString(R.string.detected))
                        )
                    )
                }
                is StopsGeofence -> {
                    val dateLabel = graphEntry.dateLabel
                    first.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.entered).toFloat(),
                            BarEntryData(Graph.STOP_GEOFENCE, dateLabel, resources.getString(R.string.entered))
                        )
                    )
                    second.add(
                        BarEntry(
                            index.toFloat() + 1, (graphEntry.left).toFloat(),
                            BarEntryData(Graph.STOP_GEOFENCE, dateLabel, resources.getString(R.string.left))
                        )
                    )
                }
            }
        }
        return Pair(first, second)
    }

    override fun setData(entries: List<GraphEntry>) {
        // orEmpty turns a missing preference into a non-null string so the later lowercase calls
        // have a value to work on.
        distanceUnit = GraphPreferences(context).distanceUnit.orEmpty()
        val (firstBarEntries, secondBarEntries) = getEntries(entries)
        // entries must be non-empty, because entries[0] throws on an empty list.
        val graph = checkGraphEntry(entries[0])
        // Load font
        val tf =
            Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf")
        // The font is loaded from assets on every call and applied below to the legend, the values
        // and both axes.
        legend.typeface = tf

        // Check if the graph is created already
        if (data != null && data.dataSetCount > 0) {
            // When data sets already exist, only their values and typeface are replaced. Labels
            // and colors stay as set on the first call, so a later call with a different graph
            // kind keeps the old legend text. The casts expect the two BarDataSet objects created
            // in the else branch.
            val set1 = data.getDataSetByIndex(0) as BarDataSet
            val set2 = data.getDataSetByIndex(1) as BarDataSet
            set1.values = firstBarEntries
            set2.values = secondBarEntries
            set1.valueTypeface = tf
            set2.valueTypeface = tf
            // data.notifyDataChanged recomputes the data's bounds, and the chart's
            // notifyDataSetChanged then recalculates axes and legend from them.
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            // Creating labels for both bar sets
            val firstBar: String
            val secondBar: String

            // Chooses the legend captions for each kind. TIME and any other unlisted kind fall to
            // the else branch with planned and actual. For DISTANCE the unit name is appended
            // straight onto each caption.
            when (graph) {
                Graph.DISTANCE -> {
                    val unit = if (distanceUnit.lowercase() == resources.getString(R.string.km)) {
                        resources.getString(R.string.kilometers)
                    } else {
                        resources.getString(R.string.miles)
                    }
                    firstBar = "${resources.getString(R.string.planned)}$unit"
                    secondBar = "${resources.getString(R.string.actual)}$unit"
                }
                Graph.STOPS -> {
                    firstBar = resources.getString(R.string.planned)
                    secondBar = resources.getString(R.string.visited)
                }
                Graph.STOP_VISITED_DETECTED -> {
                    firstBar = resources.getString(R.string.visited)
                    secondBar = resources.getString(R.string.detected)
                }
                Graph.STOP_GEOFENCE -> {
                    firstBar = resources.getString(R.string.entered)
                    secondBar = resources.getString(R.string.left)
                }
                else -> {
                    firstBar = resources.getString(R.string.planned)
                    secondBar = resources.getString(R.string.actual)
                }
            }
            // Creating bars' data
            val set1 = BarDataSet(firstBarEntries, firstBar)
            val set2 = BarDataSet(secondBarEntries, secondBar)

            // Set bar color
            set1.color = resources.getColor(R.color.plannedColor)
            set2.color = resources.getColor(R.color.actualColor)

            // Assigning data here is what sends the next call into the update branch.
            data = BarData(set1, set2)
        }
        // Fewer than 10 entries get one label per group plus one; with 10 or more, the earlier
        // label count is kept.
        if (entries.size < 10) {
            xAxis.labelCount = entries.size + 1
        }
        val barSet = data as BarData
        // GraphDataFormatter receives the entries, and setMaxLength(3) caps the length of each
        // abbreviated value text.
        val format: LargeValueFormatter = GraphDataFormatter(entries)
        format.setMaxLength(3)
        barSet.setValueFormatter(format)
        barSet.setValueTypeface(tf)

        // set the text size depending on the number of entries
        val valueTextSize = if (entries.size <= 3) {
            14f // Larger readable size for small datasets
        } else if (entries.size in 4..7) {
            12f // Default readable size
        } else if (entries.size in 8..10) {
            9f // Reduced size for better visibility
        } else if (entries.size in 11..14) {
            7f
        } else {
            10f // Default text size
        }
        data.setValueTextSize(valueTextSize)

        val listOfLabels = getDatesLabels(entries)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Returns the date for the integer part of the axis value, and a blank outside the
                // label range. With groups starting at 0.4, a centered label sits at 0.9 + i,
                // which truncates to i.
                return if (value >= 0.0f && value < listOfLabels.size) listOfLabels[value.toInt()] else ""
            }
        }

        // Appends the distance unit or the short hour string after the abbreviated number, while
        // stop counts get no suffix; graph is the kind captured during this call.
        axisLeft.valueFormatter = object : LargeValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val formattedValue = super.getFormattedValue(value)
                val unit = when (graph) {
                    Graph.DISTANCE -> " $distanceUnit"
                    Graph.TIME -> " ${resources.getString(R.string.hour_short)}"
                    else -> ""
                }
                return "$formattedValue$unit"
            }
        }
        // Specify the width of each bar
        barData.barWidth = BAR_WIDTH

        // Restrict the x-axis range
        xAxis.axisMaximum = BAR_WIDTH + barData.getGroupWidth(
            GROUP_SPACE,
            BAR_SPACE
        ) * (entries.size)
        // The range runs from 0.4 to 0.4 + groupWidth * n, so 5 entries with a group width of 1.0
        // give 0.4 to 5.4. groupBars then starts the first group at 0.4 and moves each pair one
        // unit along, replacing the index + 1 x values.
        xAxis.axisMinimum = BAR_WIDTH
        xAxis.typeface = tf
        axisLeft.typeface = tf
        // Group the two bar sets side by side
        groupBars(BAR_WIDTH, GROUP_SPACE, BAR_SPACE)

        // Set marker view
        val mv: MarkerView = GraphMarkerView(context)
        // The marker is rebuilt on each call and is given this chart as its view.
        mv.chartView = this
        this.marker = mv
        // invalidate redraws the chart with the new data and settings.
        invalidate()
    }
}
