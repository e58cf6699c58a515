/*
 * Shows the bundle unloading summary as header rows and address rows, using two layouts picked by
 * whether a model is a Header. setData replaces the list and redraws it, and bind sends each model
 * to the binder for its subtype. Header rows get an optional top divider, 10sp text and fixed
 * margins. Address rows show a title and subtitle taken from the address and an optional tinted
 * badge that carries the state text and icon.
 */
package com.velteza.alvevik.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.fragments.BundleUnloadingSummaryFragment
import androidx.core.graphics.drawable.DrawableCompat

class BundleUnloadingSummaryAdapter : RecyclerView.Adapter<BundleUnloadingSummaryAdapter.DataAdapterViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView. Being lateinit, reading it before the adapter is attached
     * throws.
     */
    private lateinit var context: Context
    private val adapterData = mutableListOf<BundleUnloadingSummaryFragment.BundleUnloadSummaryModel>()

    override fun onBindViewHolder(holder: DataAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataAdapterViewHolder {
        val layoutId = when (viewType) {
            TYPE_HEADER -> R.layout.cell_bundle_unloading_header
            TYPE_ITEM -> R.layout.cell_bundle_unloading_summary
            else -> throw IllegalArgumentException("Invalid view type")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return DataAdapterViewHolder(view)
    }

    override fun getItemCount(): Int = adapterData.count()

    /**
     * Every model that is not a Header is treated as an item row. bind only handles SummaryItem
     * among those.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is BundleUnloadingSummaryFragment.BundleUnloadSummaryModel.Header -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * The entries are copied into the adapter's own list, and every row is rebound.
     */
    fun setData(data: List<BundleUnloadingSummaryFragment.BundleUnloadSummaryModel>) {
        adapterData.clear()
        adapterData.addAll(data)
        notifyDataSetChanged()
    }

    class DataAdapterViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        private fun bindHeader(item: BundleUnloadingSummaryFragment.BundleUnloadSummaryModel.Header) {
            val divider = itemView.findViewById<View>(R.id.cell_bundle_unloading_header_div)!!
            // The divider is hidden unless hasTopDivider is set, so recycled header rows do not
            // keep a divider they should not show.
            divider.visibility = if (item.hasTopDivider) View.VISIBLE else View.GONE
            val headerTitle = itemView.findViewById<TextView?>(R.id.cell_bundle_unloading_header_txt)
            headerTitle?.text = item.headerText
            headerTitle?.setTextColor(item.headerColor)
            // The text size is forced to 10sp whatever the layout sets.
            headerTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            // Margins are given in dp and converted to pixels for the device. At density 2.0, the
            // 10dp top and bottom margins become 20px, and the 0dp start margin stays 0.
            val marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, itemView.resources.displayMetrics).toInt()
            val marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, itemView.resources.displayMetrics).toInt()
            val marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, itemView.resources.displayMetrics).toInt()
            // The params are edited in place and then assigned back, so the view is laid out again
            // with the new margins.
            val params = headerTitle?.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = marginStart
            params.topMargin = marginTop
            params.bottomMargin = marginBottom
            headerTitle?.layoutParams = params
        }

        private fun bindItem(item: BundleUnloadingSummaryFragment.BundleUnloadSummaryModel.SummaryItem) {
            val titleText = itemView.findViewById<TextView>(R.id.cell_bundle_unloading_summary_txt_address)!!
            val subtitleText = itemView.findViewById<TextView>(R.id.cell_bundle_unloading_summary_txt_addr_barcode)!!
            val itemStateWrapper = itemView.findViewById<LinearLayout>(R.id.cell_bundle_unloading_summary_layout_barcode_wrapper)!!
            val itemStateText = itemView.findViewById<TextView>(R.id.cell_bundle_unloading_summary_txt_barcode)!!
            val itemStateIcon = itemView.findViewById<ImageView>(R.id.cell_bundle_unloading_summary_ic_barcode)!!

            // With an output alias, the title is the alias and the subtitle is the name. Without
            // one, the title is the name and the subtitle is the barcode.
            titleText.text = if (item.itemAddress.outputAlias.isNotEmpty()) item.itemAddress.outputAlias else item.itemAddress.name
            subtitleText.text = if (item.itemAddress.outputAlias.isNotEmpty()) item.itemAddress.name else item.itemAddress.barcode
            // An empty state string hides the badge, and its tint, text and icon are then left
            // untouched.
            itemStateWrapper.visibility = if (item.itemState.isNotEmpty()) View.VISIBLE else View.GONE
            if (item.itemState.isNotEmpty()) {
                // The badge colour comes from tinting the wrapper's background drawable with the
                // model's colour.
                DrawableCompat.setTint(itemStateWrapper.background, item.itemStateColor)
                itemStateText.text = item.itemState
                // With no icon id, the icon image is cleared.
                if(item.itemStateIconId != null){
                    itemStateIcon.setImageResource(item.itemStateIconId)
                } else {
                    itemStateIcon.setImageDrawable(null)
                }
            }
        }

        fun bind(dataModel: BundleUnloadingSummaryFragment.BundleUnloadSummaryModel) {
            when (dataModel) {
                is BundleUnloadingSummaryFragment.BundleUnloadSummaryModel.Header -> bindHeader(dataModel)
                is BundleUnloadingSummaryFragment.BundleUnloadSummaryModel.SummaryItem -> bindItem(dataModel)
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
