package com.velteza.routegraph.data

import android.content.Context

import com.velteza.routegraph.R
import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.api.model.Report
import com.velteza.routegraph.data.model.HeaderData
import com.velteza.routegraph.data.model.graph.AverageMarkedTime
import com.velteza.routegraph.data.model.graph.AveragePlannedServiceTime
import com.velteza.routegraph.data.model.graph.CarbonEmissions
import com.velteza.routegraph.data.model.graph.Distances
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.MarkedTime
import com.velteza.routegraph.data.model.graph.Note
import com.velteza.routegraph.data.model.graph.PlannedDistances
import com.velteza.routegraph.data.model.graph.PlannedServiceTime
import com.velteza.routegraph.data.model.graph.PlannedTime
import com.velteza.routegraph.data.model.graph.Route
import com.velteza.routegraph.data.model.graph.Stop
import com.velteza.routegraph.data.model.graph.StopsGeofence
import com.velteza.routegraph.data.model.graph.StopsPerDay
import com.velteza.routegraph.data.model.graph.StopsVisitedDetected
import com.velteza.routegraph.data.model.graph.Time
import com.velteza.routegraph.data.model.graph.interfaces.GraphEntry
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences

import java.util.Locale

/**
 * Central data provider for analytics graphs and header information.
 *
 * This class transforms raw analytics data from the API into data structures
 * suitable for display in various graphs and UI components. It handles unit conversions
 * and formatting based on user preferences.
 *
 * @property data The analytics data from the API
 * @property preferences User preferences for display settings like distance units
 */
class GraphDataProvider(
    private val data: AnalyticsData,
    private val preferences: GraphPreferences
) {

    /**
     * Calculates aggregated header information from the analytics data.
     *
     * @param context Application context for unit conversions and string resources
     * @return HeaderInfo containing summary statistics
     */
    private fun calculateHeaderInfo(context: Context): HeaderInfo {
        // Apply unit conversion if KM is selected (converted from MI using 1.60934 factor)
        val unitsCoefficient =
            if (preferences.distanceUnit?.lowercase(Locale.getDefault()) == context.getString(R.string.km)) {
                // Miles-to-kilometres factor. It applies only when the lowercased distance unit
                // equals the localized km string, so the totals are taken to be in miles.
                1.60934f
            } else {
                // Any other unit string, not only miles, keeps a factor of 1 and leaves the totals
                // unchanged.
                1f // No conversion for miles
            }

        // Distances are truncated, not rounded: 100 planned miles with km selected gives 160.934,
        // shown as 160. Counts pass through unconverted.
        return HeaderInfo(
            routes = data.total.sumRoute,
            stops = data.total.countStop,
            plannedDistance = (data.total.sumPlannedRouteDistance * unitsCoefficient).toInt(),
            actualDistance = (data.total.sumActualRouteDistance * unitsCoefficient).toInt(),
            addressesVisited = data.total.sumVisited,
            notesAdded = data.total.notesCount
        )
    }

    /**
     * Transforms report data into AverageMarkedTime graph data points.
     *
     * @return List of AverageMarkedTime entries grouped by report
     */
    private fun getAverageMarkedTime(): List<AverageMarkedTime> {
        val entriesList = mutableListOf<AverageMarkedTime>()

        // One entry per report, in report order, and an empty reports list gives an empty list.
        // The other per-report builders follow the same rule.
        data.reports.forEach { report ->
            // Handle null or blank avgMarkedTime value
            val avgTime = if (report.avgMarkedTime.isNullOrBlank()) {
                // A missing or blank average plots as zero rather than being skipped, so every
                // report keeps its bar.
                0f
            } else {
                // Parsing goes through Float so decimal strings are accepted, then the value is
                // truncated: "12.7" becomes 12. Other non-numeric text makes toFloat throw
                // NumberFormatException.
                report.avgMarkedTime.toFloat()
            }

            // Add to output list using Int value (not Float)
            entriesList.add(AverageMarkedTime(avgTime.toInt(), report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into AveragePlannedServiceTime graph data points.
     *
     * @return List of AveragePlannedServiceTime entries grouped by report
     */
    private fun getAveragePlannedServiceTime(): List<AveragePlannedServiceTime> {
        val entriesList = mutableListOf<AveragePlannedServiceTime>()

        data.reports.forEach { report ->
            // Extract value
            val value = report.avgPlannedServiceTime.toInt()

            // Add to output list
            entriesList.add(AveragePlannedServiceTime(value, report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into CarbonEmissions graph data points.
     *
     * @return List of CarbonEmissions entries grouped by report
     */
    private fun getCarbonEmissions(): List<CarbonEmissions> {
        val entriesList = mutableListOf<CarbonEmissions>()

        data.reports.forEach { report ->
            val co2Value = report.CO2

            // Add to output list
            entriesList.add(CarbonEmissions(co2Value.toFloat(), report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into Distances graph data points.
     * Shows both planned and actual route distances.
     *
     * @return List of Distances entries grouped by report
     */
    private fun getDistances(): List<Distances> {
        val entriesList = mutableListOf<Distances>()

        data.reports.forEach { report ->
            // Add to output list
            entriesList.add(
                Distances(
                    planned = report.sumPlannedRouteDistance,
                    actual = report.sumActualRouteDistance,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into MarkedTime graph data points.
     *
     * @return List of MarkedTime entries grouped by report
     */
    private fun getMarkedTime(): List<MarkedTime> {
        val entriesList = mutableListOf<MarkedTime>()

        data.reports.forEach { report ->
            // Handle null or blank sumMarkedTime
            val sumMarkedTime = if (report.sumMarkedTime.isNullOrBlank()) {
                0f
            } else {
                // Same parse-then-truncate rule as the average: "95.5" becomes 95, and non-numeric
                // text throws NumberFormatException.
                report.sumMarkedTime.toFloat()
            }

            // Add to output list using Int value (not Float)
            entriesList.add(MarkedTime(sumMarkedTime.toInt(), report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into Note graph data points.
     * Extracts note counts for each report group.
     *
     * @return List of Note entries grouped by report
     */
    private fun getNotes(): List<Note> {
        val entriesList = mutableListOf<Note>()

        data.reports.forEach { report ->
            var average = 0
            // Zero is the value used when the count is null.
            val noteValue = report.notesCount
            // Reading the property once into a local lets this null check narrow it to non-null
            // for the conversion below.
            if (noteValue != null) {
                average = noteValue.toInt()  // Convert directly from String to Int
            }

            // Add to output list
            entriesList.add(Note(average, report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into PlannedDistances graph data points.
     *
     * @return List of PlannedDistances entries grouped by report
     */
    private fun getPlannedDistances(): List<PlannedDistances> {
        val entriesList = mutableListOf<PlannedDistances>()

        data.reports.forEach { report ->
            // Add to output list
            entriesList.add(
                PlannedDistances(
                    planned = report.sumPlannedRouteDistance,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into PlannedServiceTime graph data points.
     *
     * @return List of PlannedServiceTime entries grouped by report
     */
    private fun getPlannedServiceTime(): List<PlannedServiceTime> {
        val entriesList = mutableListOf<PlannedServiceTime>()

        data.reports.forEach { report ->
            // Extract value
            val value = report.sumPlannedServiceTime.toInt()

            // Add to output list
            entriesList.add(PlannedServiceTime(value, report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into PlannedTime graph data points.
     *
     * @return List of PlannedTime entries grouped by report
     */
    private fun getPlannedTime(): List<PlannedTime> {
        val entriesList = mutableListOf<PlannedTime>()

        data.reports.forEach { report ->
            // Add to output list
            entriesList.add(
                PlannedTime(
                    planned = report.sumPlannedRouteDuration,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into Route graph data points.
     *
     * @return List of Route entries grouped by report
     */
    private fun getRoutes(): List<Route> {
        val entriesList = mutableListOf<Route>()

        data.reports.forEach { report ->
            entriesList.add(Route(report.sumRoute, report.group))
        }

        return entriesList
    }

    /**
     * Transforms report data into Stop graph data points.
     * For stops, we need to create a single aggregated entry.
     *
     * @return List containing a single aggregated Stop entry
     */
    private fun getStops(): List<Stop> {
        // This always returns a single entry built from the totals, not from reports. The chart
        // shows one visited and not-visited split for the whole period, even when reports is
        // empty. The group stays empty because the entry spans no single report.
        return listOf(
            Stop(
                planned = data.total.sumNotVisited,  // Use total from root data object
                actual = data.total.sumVisited,        // Use total from root data object
                dateLabel = ""
            )
        )
    }

    /**
     * Transforms report data into StopsGeofence graph data points.
     * Tracks stops within geofences that were entered and/or left.
     *
     * @return List of StopsGeofence entries grouped by report
     */
    private fun getStopsGeofence(): List<StopsGeofence> {
        val entriesList = mutableListOf<StopsGeofence>()

        data.reports.forEach { report ->
            // Add to output list - direct access without null check
            entriesList.add(
                StopsGeofence(
                    entered = report.geofenceEnteredCount,
                    left = report.geofenceLeftCount,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into StopsPerDay graph data points.
     *
     * @return List of StopsPerDay entries grouped by report
     */
    private fun getStopsPerDay(): List<StopsPerDay> {
        val entriesList = mutableListOf<StopsPerDay>()

        data.reports.forEach { report ->
            // Add to output list - a missing visited count counts as zero
            entriesList.add(
                StopsPerDay(
                    planned = report.countStop.toFloat(),
                    actual = report.sumVisited?.takeIf { it.isNotBlank() }?.toFloat() ?: 0f,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into StopsVisitedDetected graph data points.
     *
     * @return List of StopsVisitedDetected entries grouped by report
     */
    private fun getStopsVisitedDetected(): List<StopsVisitedDetected> {
        val entriesList = mutableListOf<StopsVisitedDetected>()

        data.reports.forEach { report ->
            // Handle null or blank string values
            val visited = if (report.sumVisited.isNullOrBlank()) {
                0f
            } else {
                report.sumVisited.toFloat()
            }

            val detected = if (report.sumDetected.isNullOrBlank()) {
                0f
            } else {
                report.sumDetected.toFloat()
            }

            // Add to output list
            entriesList.add(
                StopsVisitedDetected(
                    visited = visited,
                    detected = detected,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Transforms report data into Time graph data points.
     *
     * @return List of Time entries grouped by report
     */
    private fun getTime(): List<Time> {
        val entriesList = mutableListOf<Time>()

        data.reports.forEach { report ->
            // Add to output list
            entriesList.add(
                Time(
                    planned = report.sumPlannedRouteDuration,
                    actual = report.sumActualRouteDuration,
                    dateLabel = report.group
                )
            )
        }

        return entriesList
    }

    /**
     * Provides graph data entries formatted according to the requested chart type.
     *
     * @param graph The type of graph to generate data for
     * @param context Application context for reading graph preferences
     * @return List of GraphEntry objects appropriate for the requested graph type
     */
    fun provideGraphEntries(
        graph: Graph,
        context: Context
    ): List<GraphEntry> {
        // The when has no else branch, so every Graph value must be handled here. A new graph type
        // will not compile until it gets a branch.
        return when (graph) {
            Graph.DISTANCE -> {
                // This local shadows the constructor's preferences inside this branch. When actual
                // distance is hidden, only the planned series is built.
                val preferences = GraphPreferences.getInstance(context)
                if (preferences.hideActualDistance == true) getPlannedDistances()
                else getDistances()
            }

            Graph.STOPS -> getStops()
            Graph.TIME -> {
                // As with distance, hiding actual time leaves only the planned duration series.
                val preferences = GraphPreferences.getInstance(context)
                if (preferences.hideActualTime == true) getPlannedTime()
                else getTime()
            }
            Graph.AVERAGE_MARKED_TIME -> getAverageMarkedTime()
            Graph.MARKED_TIME -> getMarkedTime()
            Graph.AVERAGE_PLANNED_SERVICE_TIME -> getAveragePlannedServiceTime()
            Graph.PLANNED_SERVICE_TIME -> getPlannedServiceTime()
            Graph.ROUTES -> getRoutes()
            Graph.NOTES -> getNotes()
            Graph.STOP_PLANNED_VISITED -> getStopsPerDay()
            Graph.STOP_VISITED_DETECTED -> getStopsVisitedDetected()
            Graph.STOP_GEOFENCE -> getStopsGeofence()
            Graph.CARBON -> getCarbonEmissions()
        }
    }

    /**
     * Generates header information for a specific metric with formatted values.
     *
     * @param item The header item to generate data for
     * @param context Application context for resource access and unit conversions
     * @return Formatted header data ready for display
     */
    fun provideHeaderInfo(item: HeaderItem, context: Context): HeaderData {
        // All totals, including the km conversion, are recomputed on every call, even though each
        // item uses only one field.
        val headerInfo = calculateHeaderInfo(context)

        return when (item) {
            // Count-only items carry an empty unit string.
            HeaderItem.ROUTES -> HeaderData(
                headerInfo.routes,
                context.getString(item.labelResId),
                "",
            )

            HeaderItem.STOPS -> HeaderData(
                headerInfo.stops,
                context.getString(item.labelResId),
                "",
            )

            // Despite the MILES name, the value is in whichever unit is selected. Its unit label
            // is the same lowercased string used in the conversion check.
            HeaderItem.PLANNED_MILES -> HeaderData(
                headerInfo.plannedDistance,
                context.getString(item.labelResId),
                preferences.distanceUnit?.lowercase(Locale.getDefault()).orEmpty(),
            )

            HeaderItem.ACTUAL_MILES -> HeaderData(
                headerInfo.actualDistance,
                context.getString(item.labelResId),
                preferences.distanceUnit?.lowercase(Locale.getDefault()).orEmpty(),
            )

            HeaderItem.ADDRESSES_VISITED -> HeaderData(
                headerInfo.addressesVisited,
                context.getString(item.labelResId),
                "",
            )

            HeaderItem.NOTES_ADDED -> HeaderData(
                headerInfo.notesAdded,
                context.getString(item.labelResId),
                "",
            )
        }
    }
}
