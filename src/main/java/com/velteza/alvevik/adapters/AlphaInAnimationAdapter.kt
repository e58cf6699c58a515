/*
 * Wraps another ListAdapter and forwards every data, id, view-type and enabled query to it
 * unchanged, adding only a fade-in on rows. A row fades in only when its position is beyond the
 * furthest position already animated. A data-set observer registered on the wrapped adapter passes
 * its change and invalidation events on to this adapter's own observers. It also resets the
 * furthest-position mark when the data empties or is invalidated, so the next fill animates again.
 */
package com.velteza.alvevik.adapters

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ListAdapter
import android.widget.WrapperListAdapter

class AlphaInAnimationAdapter(
    private val wrappedAdapter: ListAdapter
) : BaseAdapter(), WrapperListAdapter, Filterable {

    private companion object {
        const val ANIMATION_DURATION_MS = 200L
        const val ITEM_DELAY_MS = 30L
        const val MAX_START_DELAY_MS = 120L
    }

    /**
     * Furthest position that has been faded in so far; -1 means none yet, so position 0 counts as
     * new.
     */
    private var lastAnimatedPosition = -1

    init {
        wrappedAdapter.registerDataSetObserver(object : DataSetObserver() {
            // The mark is reset only when the data became empty, so a non-empty update keeps
            // already-shown rows from fading in a second time.
            override fun onChanged() {
                if (wrappedAdapter.isEmpty) {
                    resetAnimationState()
                }
                notifyDataSetChanged()
            }

            // Invalidation always resets the mark, so every row fades in again once data returns.
            override fun onInvalidated() {
                resetAnimationState()
                notifyDataSetInvalidated()
            }
        })
    }

    override fun areAllItemsEnabled(): Boolean = wrappedAdapter.areAllItemsEnabled()

    override fun getCount(): Int = wrappedAdapter.count

    override fun getFilter(): Filter? = (wrappedAdapter as? Filterable)?.filter

    override fun getItem(position: Int): Any? = wrappedAdapter.getItem(position)

    override fun getItemId(position: Int): Long = wrappedAdapter.getItemId(position)

    override fun getItemViewType(position: Int): Int = wrappedAdapter.getItemViewType(position)

    /**
     * The wrapped adapter creates or reuses the row, and the animation is applied afterwards on
     * that same view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = wrappedAdapter.getView(position, convertView, parent)
        bindAnimation(view, position)
        return view
    }

    override fun getViewTypeCount(): Int = wrappedAdapter.viewTypeCount

    override fun getWrappedAdapter(): ListAdapter = wrappedAdapter

    override fun hasStableIds(): Boolean = wrappedAdapter.hasStableIds()

    override fun isEmpty(): Boolean = wrappedAdapter.isEmpty

    override fun isEnabled(position: Int): Boolean = wrappedAdapter.isEnabled(position)

    private fun bindAnimation(view: View, position: Int) {
        // A recycled view may still be running a fade from its previous position, and cancelling
        // it first stops that fade from overriding the alpha set below.
        view.animate().cancel()

        if (position > lastAnimatedPosition) {
            // Delay grows only with skipped positions and is capped at 120 ms. With last = -1,
            // position 0 gives (0 - (-1) - 1) * 30 = 0 ms. With last = 0, position 5 gives 4 * 30
            // = 120 ms. With last = 0, position 10 gives 270 ms, capped to 120. Rows rendered in
            // order one after another therefore get no delay.
            val startDelay = ((position - lastAnimatedPosition - 1).coerceAtLeast(0) * ITEM_DELAY_MS)
                .coerceAtMost(MAX_START_DELAY_MS)

            view.alpha = 0f
            view.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION_MS)
                .setStartDelay(startDelay)
                .start()

            lastAnimatedPosition = position
        } else {
            // Rows at or before the mark, such as those scrolled back into view, are shown fully
            // opaque with no animation.
            view.alpha = 1f
        }
    }

    private fun resetAnimationState() {
        lastAnimatedPosition = -1
    }
}
