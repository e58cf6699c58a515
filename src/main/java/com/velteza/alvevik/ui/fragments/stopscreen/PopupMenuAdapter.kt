/*
 * Turns a list of popup menu entries into list rows, drawing each entry as a tappable item row or
 * as a divider row according to its menuItemType. getView asks getItemViewType which kind a
 * position is, then builds or recycles the matching row, and item rows cache their icon and title
 * views in a tagged ItemHolder. Each item bind reapplies icon visibility, title, constraints and
 * click listener, because a recycled row may still carry another entry's settings. submitItems
 * replaces the whole list and asks the list to redraw.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velteza.alvevik.R

class PopupMenuAdapter(
    private var popupItems: List<StopScreenPopupMenuBuilder.PopupMenuItem>,
    private val itemClickListener: PopupItemClickListener
) : BaseAdapter() {

    fun interface PopupItemClickListener {
        fun itemClicked(item: StopScreenPopupMenuBuilder.PopupMenuItem)
    }

    override fun getCount(): Int {
        return popupItems.size
    }

    override fun getItem(position: Int): Any {
        return popupItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return VIEW_TYPE_COUNT
    }

    /**
     * Only the PopupMenuItem type yields an item row, and every other menuItemType value is drawn
     * as a divider.
     */
    override fun getItemViewType(position: Int): Int {
        val type = popupItems[position].menuItemType
        return if (type == StopScreenPopupMenuBuilder.MenuItemType.PopupMenuItem) {
            TYPE_ITEM
        } else {
            TYPE_DIVIDER
        }
    }

    /**
     * Divider rows report disabled, so the list does not treat them as selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == TYPE_ITEM
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val viewType = getItemViewType(position)

        return if (viewType == TYPE_DIVIDER) {
            getDividerView(inflater, convertView, parent)
        } else {
            val item = popupItems[position]
            getItemView(inflater, convertView, parent, item)
        }
    }

    private fun getDividerView(
        inflater: LayoutInflater,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val rowView = convertView ?: inflater.inflate(
            R.layout.list_item_stop_action_menu_divider,
            parent,
            false
        )

        rowView.isClickable = false
        rowView.setOnClickListener(null)

        return rowView
    }

    private fun getItemView(
        inflater: LayoutInflater,
        convertView: View?,
        parent: ViewGroup,
        item: StopScreenPopupMenuBuilder.PopupMenuItem
    ): View {
        val holder: ItemHolder
        val rowView: View

        // The tag check confirms that a recycled view holds an ItemHolder before it is reused;
        // otherwise a fresh row is inflated and tagged.
        if (convertView != null && convertView.tag is ItemHolder) {
            rowView = convertView
            holder = convertView.tag as ItemHolder
        } else {
            rowView = inflater.inflate(
                R.layout.list_item_stop_action_menu_item,
                parent,
                false
            )
            holder = ItemHolder(rowView)
            rowView.tag = holder
        }

        val iconResId = item.menuItemIconResId
        // A resource id of -1 marks an entry without an icon, and GONE then removes the icon's
        // space from the layout.
        val hasIcon = (iconResId != NO_ICON_RES_ID)
        holder.icon.visibility = if (hasIcon) View.VISIBLE else View.GONE

        if (hasIcon) {
            holder.icon.setImageResource(iconResId)
        }

        holder.text.text = item.menuItemTitle

        bindTextLayout(holder.text, hasIcon, rowView)

        rowView.isClickable = true
        // The listener is set on every bind, so a recycled row reports the entry it now shows and
        // not its previous one.
        rowView.setOnClickListener {
            itemClickListener.itemClicked(item)
        }

        return rowView
    }

    private fun bindTextLayout(textView: TextView, hasIcon: Boolean, rootView: View) {
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        // For example, 16 dp at a density of 2.0 gives a start margin of 32 px.
        val startMargin = rootView.dpToPx(START_MARGIN_DP)

        with(layoutParams) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setMarginStart(startMargin)
        }

        if (hasIcon) {
            applyIconTextStyle(textView, layoutParams, rootView)
        } else {
            applyIconlessTextStyle(textView, layoutParams, rootView, startMargin)
        }

        textView.layoutParams = layoutParams
    }

    private fun applyIconTextStyle(
        textView: TextView,
        layoutParams: ConstraintLayout.LayoutParams,
        rootView: View
    ) {
        with(layoutParams) {
            // startToStart is cleared because a recycled row's params may still hold the iconless
            // variant's anchor to the parent.
            startToStart = ConstraintLayout.LayoutParams.UNSET
            startToEnd = R.id.ItemLabelIcon
            setMarginEnd(0)
        }

        rootView.setMinimumHeight(0)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 3
        textView.ellipsize = TextUtils.TruncateAt.END
    }

    private fun applyIconlessTextStyle(
        textView: TextView,
        layoutParams: ConstraintLayout.LayoutParams,
        rootView: View,
        horizontalMargin: Int
    ) {
        with(layoutParams) {
            // Without an icon, the text starts at the parent's start with equal start and end
            // margins, is centered, and has no line limit or ellipsis.
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            setMarginEnd(horizontalMargin)
        }

        rootView.setMinimumHeight(rootView.context.resources.getDimensionPixelSize(R.dimen.popup_menu_item_min_height))
        textView.gravity = Gravity.CENTER
        textView.maxLines = Int.MAX_VALUE
        textView.ellipsize = null
    }

    private fun View.dpToPx(dp: Int): Int {
        // The cast truncates, so 16 dp at density 1.33 gives 21 px instead of 21.28.
        return (dp * resources.displayMetrics.density).toInt()
    }

    fun submitItems(items: List<StopScreenPopupMenuBuilder.PopupMenuItem>) {
        popupItems = items
        notifyDataSetChanged()
    }

    /**
     * Caches the icon and title lookups for each row, and the non-null assertions throw if the
     * inflated layout lacks either id.
     */
    private class ItemHolder(rootView: View) {
        val icon: ImageView =
            rootView.findViewById(R.id.ItemLabelIcon)!!
        val text: TextView =
            rootView.findViewById(R.id.ItemLabelText)!!
    }

    private companion object {
        const val NO_ICON_RES_ID = -1
        const val START_MARGIN_DP = 16

        /**
         * This must equal the number of distinct values getItemViewType returns, which here are
         * TYPE_ITEM and TYPE_DIVIDER.
         */
        const val VIEW_TYPE_COUNT = 2
        const val TYPE_ITEM = 0
        const val TYPE_DIVIDER = 1
    }
}
