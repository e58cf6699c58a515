/*
 * Shows one header row per HeaderItem, each bound together with the shared AnalyticsData; setData
 * replaces both and redraws the whole list.
 */
package com.velteza.routegraph.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.HeaderItem
import com.velteza.routegraph.viewholder.HeaderItemViewHolder

class HeaderAdapter : RecyclerView.Adapter<HeaderItemViewHolder>() {

    private var items: List<HeaderItem> = listOf()
    private var analyticsData: AnalyticsData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderItemViewHolder =
        HeaderItemViewHolder(parent)

    override fun onBindViewHolder(holder: HeaderItemViewHolder, position: Int) {
        // With null analyticsData the count still follows items, but no row is bound at all.
        analyticsData?.let { holder.bind(items[position], it) }
    }

    override fun getItemCount(): Int = items.size

    fun setData(data: AnalyticsData?, items: List<HeaderItem>) {
        this.analyticsData = data
        this.items = items
        notifyDataSetChanged()
    }
}
