/*
 * Shows a fixed list of prebuilt views as pages. Each view is placed into a full-size FrameLayout
 * that is created once per holder, and only the view of each pair is used here.
 */
package com.velteza.alvevik.views

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class StopInfoPagerAdapter(private val pages: List<Pair<String, ViewGroup>>) :
	RecyclerView.Adapter<StopInfoPagerAdapter.ViewHolder>() {

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.container.removeAllViews()
		(pages[position].second.parent as? ViewGroup)?.removeView(pages[position].second)
		holder.container.addView(pages[position].second)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val container = FrameLayout(parent.context).apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}
		return ViewHolder(container)
	}

	override fun getItemCount(): Int = pages.size

	inner class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
