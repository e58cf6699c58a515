/*
 * Supplies a menu of stop actions to a list-style view: each row shows an item's name with an
 * optional leading icon and a text colour, and a click passes the item's action to the callback.
 * getView inflates a new row on each call and binds it through a new ViewHolder, which looks up
 * the title and divider views and wires the click listener.
 */
package com.velteza.alvevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.alvevik.data.StopMenuItem

class StopMenuAdapter(
    private val context: Context,
    private val dataSource: List<StopMenuItem>,
    private val callback: (action: Actions) -> Unit,
) : BaseAdapter() {
    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): StopMenuItem {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text_with_leading_icon, null)
        ViewHolder(view)
            .bind(
                item = getItem(position),
                isLast = position == count - 1,
                callback = callback,
            )
        return view
    }

    class ViewHolder(private val itemView: View?) {
        private var tvTitle = itemView?.findViewById<AppCompatTextView>(R.id.tvTitle)
        private var divider = itemView?.findViewById<View>(R.id.divider)

        fun bind(item: StopMenuItem, isLast: Boolean, callback: (action: Actions) -> Unit) {
            tvTitle?.text = item.name
            // A null icon leaves the drawables untouched, and the zeros mean no top, right or
            // bottom drawable.
            item.icon?.let { tvTitle?.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            tvTitle?.let {
                // Items without tintRes fall back to R.color.bgWhite.
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        item.tintRes ?: R.color.bgWhite
                    )
                )
            }
            divider?.visibility = if (isLast) View.GONE else View.VISIBLE
            itemView?.setOnClickListener {
                // A null action makes the row clickable but silent, so the callback only ever
                // receives non-null actions.
                item.action?.also(callback)
            }
        }
    }
}
