/*
 * Binds one header row of a graph list. bind asks a GraphDataProvider, built from the analytics
 * data and GraphPreferences, for the row's HeaderData. It writes the label and the value with its
 * unit into the inflated views using the Open Sans Regular asset font, then tints the container
 * background with the item's colour. The ViewGroup constructor inflates header_item and passes the
 * view to the View constructor.
 */
package com.velteza.routegraph.viewholder

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velteza.routegraph.R
import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.GraphDataProvider
import com.velteza.routegraph.data.HeaderItem
import com.velteza.routegraph.data.model.HeaderData
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences

class HeaderItemViewHolder : RecyclerView.ViewHolder {

    /**
     * Inflates without attaching, because the RecyclerView adds the holder's view itself.
     */
    constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_item, parent, false)
    )

    constructor(itemView: View) : super(itemView)

    /**
     * Builds a new provider, preferences object and typeface on every call, so nothing is kept
     * between binds.
     */
    fun bind(headerItem: HeaderItem, analyticsData: AnalyticsData) {
        val headerData: HeaderData =
                GraphDataProvider(
                        analyticsData,
                        GraphPreferences(itemView.context)
                ).provideHeaderInfo(headerItem, itemView.context)

        val typeface: Typeface = Typeface.createFromAsset(
                itemView.context.assets,
                "fonts/OpenSansRegular.ttf")

        with(itemView) {
            val label = findViewById<TextView>(R.id.label)!!
            val value = findViewById<TextView>(R.id.value)!!
            val container: View = findViewById<View>(R.id.container) as LinearLayout

            label.text = headerData.label
            label.typeface = typeface

            // Joins value and unit with one space, so a value of 12 with unit "km" reads "12 km".
            value.text = headerData.value.toString() + " " + headerData.valueUnit
            value.typeface = typeface

            container.invalidate()

            // mutate so the colour is applied to this item's background only
            val background = context.resources.getDrawable(R.drawable.header_bg).mutate() as GradientDrawable
            background.setColor(context.resources.getColor(headerItem.colorRes))

            findViewById<LinearLayout>(R.id.container)!!
                    .setBackgroundDrawable(background)
        }
    }
}
