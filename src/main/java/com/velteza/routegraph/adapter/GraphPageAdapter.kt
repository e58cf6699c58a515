/*
 * Supplies a ViewPager with one fragment page per entry of the current Graph list. Each page gets
 * that Graph and the shared AnalyticsData in its arguments. setData swaps both values and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, every existing page
 * is then dropped and rebuilt through getItem, so pages never keep stale data. Each Graph value
 * maps to its own empty GraphFragment subclass, so the fragments differ by class while sharing the
 * same code.
 */
package com.velteza.routegraph.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.fragment.GraphFragment

class GraphPageAdapter(
    fragmentManager: FragmentManager,
    val context: Context
) : FragmentStatePagerAdapter(fragmentManager, 1) {

    companion object {
        const val GRAPH_KEY = "GRAPH_KEY"
        const val ANALYTICS_DATA_KEY = "ANALYTICS_DATA_KEY"
    }

    private var graphs = listOf<Graph>()
    private var analyticsData: AnalyticsData? = null

    override fun getCount(): Int = graphs.size

    /**
     * The when has no else branch, so every new Graph value needs a branch here or this expression
     * no longer compiles. Passing a position outside the list throws from graphs[position].
     */
    override fun getItem(position: Int): Fragment = when (graphs[position]) {
        Graph.ROUTES -> RoutesFragment()
        Graph.STOP_PLANNED_VISITED -> StopPlannedVisitedFragment()
        Graph.STOPS -> StopsFragment()
        Graph.STOP_VISITED_DETECTED -> StopsVisitedDetectedFragment()
        Graph.STOP_GEOFENCE -> StopsGeofenceFragment()
        Graph.DISTANCE -> DistanceFragment()
        Graph.TIME -> TimeFragment()
        Graph.AVERAGE_MARKED_TIME -> AverageMarkedTimeFragment()
        Graph.MARKED_TIME -> MarkedTimeFragment()
        Graph.AVERAGE_PLANNED_SERVICE_TIME -> AveragePlannedServiceTimeFragment()
        Graph.PLANNED_SERVICE_TIME -> PlannedServiceTimeFragment()
        Graph.NOTES -> NotesFragment()
        Graph.CARBON -> CarbonFragment()
    }.apply {
        // Data goes into arguments rather than constructor fields so it survives the state adapter
        // recreating fragments. A null analyticsData is stored as a null entry.
        arguments = Bundle().apply {
            putSerializable(GRAPH_KEY, graphs[position])
            putSerializable(ANALYTICS_DATA_KEY, analyticsData)
        }
    }

    fun setData(data: AnalyticsData?, graphs: List<Graph>) {
        this.analyticsData = data
        this.graphs = graphs
        notifyDataSetChanged()
    }

    /**
     * POSITION_NONE marks every page as gone after notifyDataSetChanged, forcing recreation with
     * the new data.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    class StopsFragment : GraphFragment()
    class RoutesFragment : GraphFragment()
    class StopPlannedVisitedFragment : GraphFragment()
    class StopsVisitedDetectedFragment : GraphFragment()
    class StopsGeofenceFragment : GraphFragment()
    class DistanceFragment : GraphFragment()
    class TimeFragment : GraphFragment()
    class AverageMarkedTimeFragment : GraphFragment()
    class MarkedTimeFragment : GraphFragment()
    class AveragePlannedServiceTimeFragment : GraphFragment()
    class PlannedServiceTimeFragment : GraphFragment()
    class NotesFragment : GraphFragment()
    class CarbonFragment : GraphFragment()
}
