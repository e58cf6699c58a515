/*
 * Shows AssignUIModel rows in a RecyclerView through ListAdapter, which diffs each submitted list
 * by id and then by full equality. The Int operationType passed at construction is compared with
 * OperationType ordinals to pick the layout. Assign-user rows get tighter vertical padding and a
 * username icon on the description. Assign-vehicle rows hide the leading icon. Optional end and
 * bottom labels collapse when empty, and a row click reports the item's id and top label.
 */
package adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alvevik.model.AssignUIModel
import app.routelist.action.OperationType
import com.velteza.alvevik.R
import app.util.DisplayUtils

class OperationAdapter(
    private val operationType: Int,
    private val onClick: (id: String?, name: String?) -> Unit,
) : ListAdapter<AssignUIModel, OperationAdapter.OperationViewHolder>(diffCallback) {

    /**
     * A copy of the last list passed to setData. Rows are bound from getItem, not from this copy.
     */
    private var items = ArrayList<AssignUIModel>()

    companion object {
        // Rows count as the same item when their ids match. They are redrawn only when data-class
        // equality fails.
        private val diffCallback = object : DiffUtil.ItemCallback<AssignUIModel>() {
            override fun areItemsTheSame(
                oldItem: AssignUIModel,
                newItem: AssignUIModel,
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AssignUIModel,
                newItem: AssignUIModel,
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationViewHolder {
        return OperationViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: OperationViewHolder, position: Int) {
        holder.bind(getItem(position), onClick, operationType)
    }

    /**
     * A null list is ignored and keeps the current rows. submitList diffs in the background, so
     * the displayed rows can update after this method returns.
     */
    fun setData(list: List<AssignUIModel>?) {
        list?.let {
            items.clear()
            items.addAll(it)
            submitList(it)
        }
    }

    class OperationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if operationItem lacks any of these ids.
         */
        private val container = itemView.findViewById<ConstraintLayout>(R.id.container)!!
        private val iconView = itemView.findViewById<ImageView>(R.id.icon)!!
        private val titleView = itemView.findViewById<TextView>(R.id.topLabel)!!
        private val subtitleView = itemView.findViewById<TextView>(R.id.description)!!
        private val extraView = itemView.findViewById<TextView>(R.id.bottomLabel)!!
        private val hintView = itemView.findViewById<TextView>(R.id.endLabel)!!

        fun bind(
            item: AssignUIModel?,
            onClick: (id: String?, name: String?) -> Unit,
            operationType: Int,
        ) {
            // operationType is an Int, so it is compared with the enum ordinal. A wrong Int falls
            // through to the visible-icon branch.
            iconView.visibility = if (operationType == OperationType.ASSIGN_VEHICLE.ordinal) INVISIBLE else VISIBLE
            titleView.text = item?.topLabel
            subtitleView.text = item?.description

            // Both branches set padding and the compound drawable, so a recycled holder never
            // keeps the other mode's look. Assign-user padding is 16/8/12/8 dp (left, top, right,
            // bottom), and all other modes use 16/16/12/16 dp.
            if (operationType == OperationType.ASSIGN_USER.ordinal) {
                val topPadding = DisplayUtils.dpToPx(itemView.context, 8)
                val rightPadding = DisplayUtils.dpToPx(itemView.context, 12)
                container.setPadding(
                    DisplayUtils.dpToPx(itemView.context, 16),
                    topPadding,
                    rightPadding,
                    topPadding
                )
                subtitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_username, 0, 0, 0)
            } else {
                val topPadding = DisplayUtils.dpToPx(itemView.context, 16)
                val rightPadding = DisplayUtils.dpToPx(itemView.context, 12)
                container.setPadding(
                    DisplayUtils.dpToPx(itemView.context, 16),
                    topPadding,
                    rightPadding,
                    topPadding
                )
                subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // The label is hidden when the value is null or empty, so a blank label leaves no gap.
            hintView.visibility = if (item?.endLabel.isNullOrEmpty()) GONE else VISIBLE
            hintView.text = item?.endLabel

            extraView.visibility = if (item?.bottomLabel.isNullOrEmpty()) GONE else VISIBLE
            extraView.text = item?.bottomLabel

            // A null item still installs a listener, which reports null for both the id and the
            // name.
            itemView.setOnClickListener {
                onClick(item?.id, item?.topLabel)
            }
        }

        companion object {
            fun create(parent: ViewGroup): OperationViewHolder {
                // The view is inflated against the parent for its layout params but not attached,
                // because RecyclerView attaches it.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.operationItem, parent, false)
                return OperationViewHolder(itemView)
            }
        }
    }
}
