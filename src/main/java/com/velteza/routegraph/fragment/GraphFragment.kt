/*
 * Inflates and fills one analytics graph card, chosen by the Graph value passed in the fragment
 * arguments. onCreateView picks a layout resource from the graph and the hide-actual preferences,
 * and onViewCreated then fills that layout's label, icon and graph view. Both steps read the same
 * arguments, so "GRAPH_KEY" and "ANALYTICS_DATA_KEY" must be set before the fragment is shown.
 * Each layout chosen must contain views with the ids label, icon and graphView.
 */
package com.velteza.routegraph.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velteza.routegraph.R
import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.GraphDataProvider
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.Graph.*
import com.velteza.routegraph.data.model.graph.interfaces.GraphView
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences

abstract class GraphFragment : Fragment() {

    // Picks the layout resource used to host the given graph.
    private fun buildGraphContainer(context: Context, graph: Graph): Int = when (graph) {
        // With the actual distance hidden, only the planned value remains, so a single row layout
        // is enough. The !! throws if the preference is null.
        DISTANCE -> if (GraphPreferences.getInstance(context).hideActualDistance!!) {
            R.layout.single_row_graph_layout
        } else R.layout.double_row_graph_layout
        TIME -> if (GraphPreferences.getInstance(context).hideActualTime!!) {
            R.layout.single_row_graph_layout
        } else R.layout.double_row_graph_layout
        // The when has no else branch, so it must cover every Graph case to compile. A new case
        // needs its own branch here.
        STOPS -> R.layout.circle_graph_layout
        AVERAGE_MARKED_TIME -> R.layout.single_row_graph_layout
        MARKED_TIME -> R.layout.single_row_graph_layout
        AVERAGE_PLANNED_SERVICE_TIME -> R.layout.single_row_graph_layout
        PLANNED_SERVICE_TIME -> R.layout.single_row_graph_layout
        ROUTES -> R.layout.single_row_graph_layout
        NOTES -> R.layout.single_row_graph_layout
        STOP_PLANNED_VISITED -> R.layout.double_row_graph_layout
        STOP_VISITED_DETECTED -> R.layout.double_row_graph_layout
        STOP_GEOFENCE -> R.layout.double_row_graph_layout
        CARBON -> R.layout.single_row_graph_layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the argument is missing, the !! throws; if it is not a Graph, the cast throws.
        val graph = arguments!!.get("GRAPH_KEY") as Graph
        return inflater.inflate(buildGraphContainer(context!!, graph), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val graph = (arguments!!.get("GRAPH_KEY") as Graph)
        val analyticsData = arguments!!.get("ANALYTICS_DATA_KEY") as AnalyticsData
        // The provider is built here but used only at the end of this method, to produce the
        // entries.
        val graphDataProvider = GraphDataProvider(analyticsData, GraphPreferences(view.context))

        view.findViewById<TextView>(R.id.label)!!.let {
            it.text = view.context.getText(when (graph) {
                // The label follows the same preference as the layout choice, so a single row card
                // reads "planned" rather than the graph's own label.
                DISTANCE -> if (GraphPreferences.getInstance(context!!).hideActualDistance!!) {
                    R.string.planned_distance
                } else graph.labelResId

                TIME -> if (GraphPreferences.getInstance(context!!).hideActualTime!!) {
                    R.string.planned_time
                } else graph.labelResId

                else -> graph.labelResId
            })
        }
        view.findViewById<ImageView>(R.id.icon)!!.let {
            it.setImageDrawable(view.context.getDrawable(graph.iconResId))
        }
        (view.findViewById<View>(R.id.graphView) as GraphView).let {
            it.setData(graphDataProvider.provideGraphEntries(graph, view.context))
        }
    }
}
