/*
 * Shows the popup drawn above a highlighted chart bar, with text chosen by the graph type in the
 * entry's BarEntryData. refreshContent builds the label and sets it on tvContent before the base
 * MarkerView measures the view; getOffset then anchors it centred above the touched point.
 */
package com.velteza.routegraph.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.velteza.routegraph.R
import com.velteza.routegraph.data.BarEntryData
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("ViewConstructor")
class GraphMarkerView(context: Context) :
    MarkerView(context, R.layout.custom_marker_view) {

    override fun refreshContent(e: Entry, highlight: Highlight) {

        // The stored date must match yyyy-MM-dd or parse throws; it is reformatted as MM/dd/yyyy
        // for the distance and default labels.
        val date = SimpleDateFormat("yyyy-MM-dd").parse((e.data as BarEntryData).date)

        val tvContent: TextView = findViewById<TextView>(R.id.tvContent)!!
        val markText: CharSequence = when ((e.data as BarEntryData).graph) {
            Graph.DISTANCE -> {

                // Any stored unit whose lowercase form equals the km string shows km; anything
                // else, including a missing unit, shows mi.
                var mUnit = GraphPreferences.getInstance(context).distanceUnit.orEmpty()
                mUnit = if (mUnit.lowercase(Locale.getDefault())
                        .equals(resources.getString(R.string.km))
                ) resources.getString(R.string.km) else resources.getString(R.string.mi)

                // The value is truncated, so y = 12.9 is shown as 12.
                Html.fromHtml(
                    "<b>" + SimpleDateFormat("MM/dd/yyyy").format(date) + "<br>" +
                            "${e.y.toInt()} " + "</b>" + mUnit
                )
            }
            Graph.TIME, Graph.AVERAGE_MARKED_TIME, Graph.AVERAGE_PLANNED_SERVICE_TIME,
            Graph.PLANNED_SERVICE_TIME, Graph.MARKED_TIME -> {
                // Time labels resize the marker container to time_marker_height before the text is
                // set.
                val view: RelativeLayout = findViewById<RelativeLayout>(R.id.markContainer)!!
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                layoutParams.height = context.resources.getDimensionPixelOffset(R.dimen.time_marker_height)
                view.layoutParams = layoutParams

                // Values are decimal hours, so y = 1.25 gives "1h:15m".
                val minutes = Math.round(e.y * 60)
                "${minutes / 60}h:${minutes % 60}m"
            }
            else -> Html.fromHtml("<b>" + SimpleDateFormat("MM/dd/yyyy").format(date) + "<br></b>" +
                    "${(e.data as BarEntryData).markerLabel}: <b>${e.y.toInt()}</b>")
        }

        tvContent.text = markText
        tvContent.typeface =
                Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf")

        // Runs last so the base class measures and lays out the view with the new text and size.
        super.refreshContent(e, highlight)
    }

    /**
     * Shifts the popup left by half its width and up by its height: a 200 by 80 pixel marker gets
     * (-100, -80).
     */
    override fun getOffset(): MPPointF {
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }
}
