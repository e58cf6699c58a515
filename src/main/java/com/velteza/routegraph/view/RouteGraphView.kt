/*
 * Shows a list of dated GraphEntry values as a single-series bar chart with one bar per entry,
 * after the init block has fixed the chart's look. setData is the entry point. getEntries turns
 * each entry into a BarEntry at x = index + 1 and converts its value: seconds become hours, and
 * distances are scaled when the preferred unit is km. getDatesLabels turns the entries' date
 * strings into x-axis labels. The type of the first entry picks the data-set title and the y-axis
 * formatter. Later calls reuse the first existing data set instead of building a new one.
 */
package com.velteza.routegraph.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.velteza.routegraph.R
import com.velteza.routegraph.data.BarEntryData
import com.velteza.routegraph.data.formatter.GraphDataFormatter
import com.velteza.routegraph.data.model.graph.AverageMarkedTime
import com.velteza.routegraph.data.model.graph.AveragePlannedServiceTime
import com.velteza.routegraph.data.model.graph.CarbonEmissions
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.MarkedTime
import com.velteza.routegraph.data.model.graph.Note
import com.velteza.routegraph.data.model.graph.PlannedDistances
import com.velteza.routegraph.data.model.graph.PlannedServiceTime
import com.velteza.routegraph.data.model.graph.PlannedTime
import com.velteza.routegraph.data.model.graph.Route
import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry
import com.velteza.routegraph.data.model.graph.interfaces.GraphView
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences
import java.text.SimpleDateFormat

class RouteGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BarChart(context, attrs, defStyleAttr), GraphView {

  companion object {
    private const val YYYY_MM_DD = "yyyy-MM-dd"
    private const val D_MMM = "d MMM"
    /**
     * Bar width in x units; entries sit 1 apart, so a 0.9 bar leaves a gap of 0.1 between
     * neighbours.
     */
    private const val BAR_WIDTH = 0.9f
  }

  init {
    setScaleEnabled(false)
    setDrawBarShadow(false)
    setDrawGridBackground(false)
    setTouchEnabled(true)

    // Adds room below the plot, because the legend is drawn inside the chart area at the bottom.
    setExtraOffsets(0f, 0f, 0f, 40f)

    legend.run {
      verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
      horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
      orientation = Legend.LegendOrientation.HORIZONTAL
      setDrawInside(true)
      yEntrySpace = 0f
      xEntrySpace = 20f
      textSize = 14f
    }
    xAxis.run {
      position = XAxis.XAxisPosition.BOTTOM
      setDrawGridLines(false)
      granularity = 1f // only intervals of 1 day
      setCenterAxisLabels(true)
    }
    axisLeft.run {
      // spaceTop is a percentage of the axis range left empty above the tallest bar, which leaves
      // room for the value labels drawn on top of the bars.
      spaceTop = 35f
      axisMinimum = 0f
      // The y axis steps in whole numbers, while time bars still carry fractions of an hour.
      granularity = 1f
      isGranularityEnabled = true
    }
    axisRight.isEnabled = false
    description.isEnabled = false
  }

  /**
   * Keeps the order of the entries, so label i belongs to entry i. Each label is parsed with the
   * first pattern and reformatted as day and short month in the default locale; a dateLabel that
   * does not match the pattern makes parse throw.
   */
  private fun getDatesLabels(entries: List<GraphEntry>): List<String> {
    val list: MutableList<String> = mutableListOf()
    val parseFormat = SimpleDateFormat(YYYY_MM_DD)
    val formatter = SimpleDateFormat(D_MMM)
    for (entry in entries) {
      val date = parseFormat.parse(entry.dateLabel)
      list.add(formatter.format(date))
    }
    return list
  }

  private fun getEntries(entries: List<GraphEntry>): List<BarEntry> {
    val list: MutableList<BarEntry> = mutableListOf()
    // Multiplier applied only to PlannedDistances. It stays 1 unless the stored unit, lowercased,
    // equals the km string, so a planned value of 10 becomes about 16.09.
    var distance = 1 / 1f
    if (GraphPreferences.getInstance(context).distanceUnit.orEmpty().lowercase() == resources.getString(R.string.km))
      distance = 1.60934f / 1f
    for ((index, entry) in entries.withIndex()) {
      // Time values become decimal hours: 5400 seconds gives 1.5. Entry types not listed here add
      // no bar, yet they still get a date label.
      when (entry) {
        is Route -> list.add(BarEntry(index + 1f, entry.route.toFloat(), BarEntryData(Graph.ROUTES, entry.dateLabel, resources.getString(R.string.routes))))
        is Note -> list.add(BarEntry(index + 1f, entry.planned.toFloat(), BarEntryData(Graph.NOTES, entry.dateLabel, resources.getString(R.string.notes))))
        is CarbonEmissions -> list.add(BarEntry(index + 1f, entry.totalEmissions, BarEntryData(Graph.CARBON, entry.dateLabel, resources.getString(R.string.co2_lbs))))
        is PlannedDistances -> list.add(BarEntry(index + 1f, entry.planned * distance, BarEntryData(Graph.DISTANCE, entry.dateLabel, resources.getString(R.string.planned_distance))))
        is PlannedTime -> list.add(BarEntry(index + 1f, entry.planned / 3600f, BarEntryData(Graph.TIME, entry.dateLabel, resources.getString(R.string.planned_time))))
        is AverageMarkedTime -> list.add(BarEntry(index + 1f, entry.time / 3600f, BarEntryData(Graph.AVERAGE_MARKED_TIME, entry.dateLabel, resources.getString(R.string.marked_time))))
        is MarkedTime -> list.add(BarEntry(index + 1f, entry.time / 3600f, BarEntryData(Graph.MARKED_TIME, entry.dateLabel, resources.getString(R.string.marked_time))))
        is AveragePlannedServiceTime -> list.add(BarEntry(index + 1f, entry.time / 3600f, BarEntryData(Graph.AVERAGE_PLANNED_SERVICE_TIME, entry.dateLabel, resources.getString(R.string.service_time))))
        is PlannedServiceTime -> list.add(BarEntry(index + 1f, entry.time / 3600f, BarEntryData(Graph.PLANNED_SERVICE_TIME, entry.dateLabel, resources.getString(R.string.service_time))))
      }
    }
    return list
  }

  /**
   * Chooses the data-set title from the entry's type. Unlike the per-bar labels, the average types
   * get their own strings here, and any other type falls back to a literal text.
   */
  private fun getGraphTitle(entry: GraphEntry): String = when (entry) {
    is Route -> resources.getString(R.string.routes)
    is Note -> resources.getString(R.string.notes)
    is CarbonEmissions -> resources.getString(R.string.co2_lbs)
    is PlannedDistances -> resources.getString(R.string.planned_distance)
    is PlannedTime -> resources.getString(R.string.planned_time)
    is AverageMarkedTime -> resources.getString(R.string.average_marked_time)
    is AveragePlannedServiceTime -> resources.getString(R.string.average_planned_service_time)
    is MarkedTime -> resources.getString(R.string.marked_time)
    is PlannedServiceTime -> resources.getString(R.string.planned_service_time)
    else -> "Not defined"
  }

  override fun setData(entries: List<GraphEntry>) {
    val barSet: BarDataSet
    val barEntries: List<BarEntry> = getEntries(entries)
    // entries must not be empty, since the title, the y-axis formatter and its suffix all read the
    // first entry.
    val graphTitle = getGraphTitle(entries[0])
    val typeface = Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf")
    legend.typeface = typeface

    // Reuse path: only the values of the first data set are swapped, so its title and colour stay
    // as they were when it was first created, and both the data and the chart must be told of the
    // change before redrawing.
    if (data != null && data.dataSetCount > 0) {
      barSet = data.getDataSetByIndex(0) as BarDataSet
      barSet.values = barEntries
      data.notifyDataChanged()
      notifyDataSetChanged()
    } else {
      barSet = BarDataSet(barEntries, graphTitle)
      barSet.color = resources.getColor(R.color.plannedColor)
      data = BarData(barSet)
    }
    barSet.valueTypeface = typeface

    val dates = getDatesLabels(entries)
    // The formatter truncates the axis value to an index into dates, so 2.5 shows dates[2]; values
    // below 0 or at or beyond the list size get an empty label.
    xAxis.valueFormatter = object : ValueFormatter() {
      override fun getFormattedValue(value: Float): String {
        return if (value >= 0 && value < dates.size) {
          dates[value.toInt()]
        } else {
          ""
        }
      }
    }
    // With fewer than 10 entries the axis is forced to exactly size + 1 evenly spaced labels, for
    // example 5 labels for 4 entries; with 10 or more, the library picks the count.
    if (entries.size < 10) {
      xAxis.setLabelCount(entries.size + 1, true)
    }

    data.run {
      setValueFormatter(GraphDataFormatter(entries).apply { setMaxLength(4) })
      // Exactly 3 entries falls in the middle range and gets 12f.
      setValueTextSize(when {
        // For example, 8 entries fall past the middle range and get the smallest size, 10f.
        entries.size < 3 -> 14f
        entries.size in 3..7 -> 12f
        else -> 10f
      })
      barWidth = BAR_WIDTH
      setValueTypeface(typeface)
    }

    // Left Y-Axis setup
    when (entries[0]) {
      is CarbonEmissions -> axisLeft.valueFormatter = LargeValueFormatter()
      is Note -> axisLeft.granularity = 1f
      else -> axisLeft.valueFormatter = object : LargeValueFormatter() {
        // The suffix is chosen from the first entry each time a label is drawn: the stored
        // distance unit for distances, the short hour string for the five time types, and nothing
        // otherwise. A Note list never reaches this, because it keeps whatever formatter the axis
        // already had.
        override fun getFormattedValue(value: Float): String {
          val formattedValue = super.getFormattedValue(value)
          val suffix = when (entries[0]) {
            is PlannedDistances -> " ${GraphPreferences.getInstance(context).distanceUnit.orEmpty()}"
            is PlannedTime, is MarkedTime, is AveragePlannedServiceTime, is AverageMarkedTime, is PlannedServiceTime -> " ${resources.getString(R.string.hour_short)}"
            else -> ""
          }
          return formattedValue + suffix
        }
      }
    }

    // Entry marker
    val markerView = GraphMarkerView(context)
    // A new marker is built on every call and bound to this chart before it is installed.
    markerView.chartView = this
    marker = markerView

    //Typeface
    xAxis.typeface = typeface
    axisLeft.typeface = typeface

    // Forces a redraw with the new data, formatters and typefaces.
    invalidate()
  }
}
