/*
 * Fills a popup menu list from PopupMenuItem entries using two row kinds. Selectable items get a
 * title, an optional icon and a click handler that forwards the item's OperationType to the
 * callback. Non-selectable items become disabled separator rows. Views are recycled per row type,
 * and the MenuViewHolder is cached in the view tag.
 */
package adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import ui2.setPreferenceClickListener
import app.routelist.menu.PopupMenuItem
import app.routelist.action.OperationType
import com.velteza.alvevik.R

class MenuAdapter(
    private val context: Context,
    private val dataSource: List<PopupMenuItem>,
    private val callback: (operationType: OperationType) -> Unit,
) : BaseAdapter() {

    override fun getCount(): Int = dataSource.size

    override fun getItem(position: Int): PopupMenuItem = dataSource[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Must match the number of values getItemViewType can return, so ListView recycles item rows
     * and separator rows separately.
     */
    override fun getViewTypeCount(): Int = 2

    // 0 for selectable rows, 1 for disabled rows
    override fun getItemViewType(position: Int): Int {
        return if (!getItem(position).isSelectable) 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        when (getItemViewType(position)) {
            0 -> {
                val viewHolder: MenuViewHolder
                var view = convertView
                // A recycled view with no tag has no holder attached, so a fresh layout is
                // inflated rather than casting a null tag.
                if (view?.tag == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.menuItem, null)
                    view.isEnabled = true
                    viewHolder = MenuViewHolder(view)
                    view.tag = viewHolder
                } else viewHolder = view.tag as MenuViewHolder

                viewHolder.bind(getItem(position), callback, context)
                return view
            }

            1 -> {
                // Separators carry no data, so a recycled separator is returned without rebinding.
                val view = if (convertView == null) {
                    LayoutInflater.from(context).inflate(R.layout.menuSeparator, null).apply { isEnabled = false }
                } else convertView
                return view
            }
        }
        // getItemViewType returns only 0 or 1, so both branches above return first.
        return convertView
    }

    class MenuViewHolder(itemView: View?) {
        private val rootView = itemView
        private val titleView = itemView?.findViewById<AppCompatTextView>(R.id.menuTitle)
        private val iconView = itemView?.findViewById<ImageView>(R.id.icon)

        fun bind(
            item: PopupMenuItem,
            callback: (OperationType) -> Unit,
            context: Context,
        ) {
            titleView?.text = item.title
            // The icon is set only when iconRes is non-null.
            item.iconRes?.let { iconView?.setBackgroundResource(it) }
            // The listener is replaced on every bind, so a recycled row never fires the previous
            // item's action. Items without an operationType ignore the click.
            rootView?.setPreferenceClickListener {
                item.operationType?.let { operationType -> callback(operationType) }
            }
        }
    }
}
