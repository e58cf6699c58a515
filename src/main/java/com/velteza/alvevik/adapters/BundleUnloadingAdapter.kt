/*
 * Shows the unloading list as one RecyclerView mixing header rows and item rows, with three
 * layouts chosen by row kind and barcode state. setData replaces the whole list, getItemViewType
 * picks a layout per position, onCreateViewHolder inflates it, and DataAdapterViewHolder.bind
 * sends each model to the binder for its subtype. Taps on checkboxes and status icons are only
 * forwarded to the optional UnloadingActionListener. The adapter never changes its own rows in
 * response, so the caller has to build new models and call setData again for a tap to show on
 * screen.
 */
package com.velteza.alvevik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.ui.helpers.ItemState
import com.velteza.alvevik.ui.helpers.UnloadDataModel

/**
 * The listener may be null; every callback is invoked with ?., so with no listener the taps do
 * nothing.
 */
class BundleUnloadingAdapter(val actionListener: UnloadingActionListener?)
    : RecyclerView.Adapter<BundleUnloadingAdapter.DataAdapterViewHolder>() {

    /**
     * Owned by the adapter and filled only through setData, so its order is the display order.
     */
    private val adapterData = mutableListOf<UnloadDataModel>()

    override fun onBindViewHolder(holder: DataAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position], actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataAdapterViewHolder {
        // viewType is always one of the values returned by getItemViewType, so the else branch
        // only guards against an unknown value.
        val layoutId = when (viewType) {
            TYPE_HEADER -> R.layout.cell_bundle_header
            TYPE_ITEM -> R.layout.cell_bundle_item_bar
            TYPE_ITEM_NO_BARCODE -> R.layout.cell_bundle_item_no_bar
            else -> throw IllegalArgumentException("Invalid view type")
        }
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return DataAdapterViewHolder(view)
    }

    override fun getItemCount(): Int = adapterData.count()

    /**
     * Any model that is not a Header is cast to UnloadItem. For example, TO_SCAN or SCANNED gives
     * TYPE_ITEM, while NO_BARCODE or NO_BARCODE_SELECTED gives TYPE_ITEM_NO_BARCODE.
     */
    override fun getItemViewType(position: Int): Int {
        val data = adapterData[position]
        return when {
            data is UnloadDataModel.Header -> TYPE_HEADER
            (data as UnloadDataModel.UnloadItem).itemBarcodeState != ItemState.NO_BARCODE
                    && data.itemBarcodeState != ItemState.NO_BARCODE_SELECTED -> TYPE_ITEM
            else -> TYPE_ITEM_NO_BARCODE
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later structural changes to the
     * caller's list are not seen. notifyDataSetChanged then rebinds every visible row.
     */
    fun setData(data: List<UnloadDataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
        notifyDataSetChanged()
    }

    class DataAdapterViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * The header shows either the select-all checkbox or the caption text, never both,
         * depending on showCheckBox.
         */
        private fun bindHeader(item: UnloadDataModel.Header, actionListener: UnloadingActionListener?) {
            val headerText = itemView.findViewById<TextView>(R.id.cell_01_txt_bundle_header_caption)!!
            val headerCheckBoxWrapper = itemView.findViewById<LinearLayout>(R.id.cell_01_chk_bundle_header_item)!!
            val headerCheckBox = itemView.findViewById<CheckBox>(R.id.cell_01_chk_bundle_header_answer)!!
            headerCheckBoxWrapper.visibility = if (item.showCheckBox) View.VISIBLE else View.GONE
            headerText.visibility = if (item.showCheckBox) View.GONE else View.VISIBLE
            headerText.text = item.headerText
            headerText.setTextColor(item.headerColor)
            headerCheckBox.isChecked = item.isCheckBoxSelected
            // A click listener is used, so setting isChecked while binding does not fire
            // onSelectAllPress. The value passed is the state after the user's toggle.
            headerCheckBox.setOnClickListener { actionListener?.onSelectAllPress(headerCheckBox.isChecked) }
        }

        private fun bindItem(item: UnloadDataModel.UnloadItem, actionListener: UnloadingActionListener?) {
            // This is the same test as in getItemViewType, so each branch only looks up views that
            // exist in the layout inflated for that state.
            if (item.itemBarcodeState != ItemState.NO_BARCODE && item.itemBarcodeState != ItemState.NO_BARCODE_SELECTED) {
                itemView.findViewById<TextView?>(R.id.cell_item_bar_txt_barcode)?.text = item.itemBarcodeValue
                // TO_SCAN shows the info icon and SCANNED shows the remove icon.
                val statusIcon = itemView.findViewById<ImageView>(R.id.cell_item_bar_btn_item_status)!!
                when (item.itemBarcodeState) {
                    ItemState.TO_SCAN -> statusIcon.setImageResource(R.drawable.ic_info)
                    ItemState.SCANNED -> statusIcon.setImageResource(R.drawable.ic_remove)
                    else -> {
                    }// when ItemState is none of TO_SCAN or SCANNED
                }
                // The handler reads the state of the item bound to this row, so the same icon
                // calls onInfoPress or onRemovePress to match what it shows.
                statusIcon.setOnClickListener {
                    when (item.itemBarcodeState) {
                        ItemState.TO_SCAN -> actionListener?.onInfoPress(item)
                        ItemState.SCANNED -> actionListener?.onRemovePress(item)
                        else -> {
                        }// when ItemState is none of TO_SCAN or SCANNED
                    }
                }
            } else {
                val route = DataProvider.getInstance().getCurrentRoute()
                val itemSequence = itemView.findViewById<TextView>(R.id.cell_item_no_bar_txt_sequence)!!
                val itemStopName = itemView.findViewById<TextView>(R.id.cell_item_no_bar_txt_stop_name)!!
                val itemName = itemView.findViewById<TextView>(R.id.cell_item_no_bar_txt_name)!!
                val itemCheckbox = itemView.findViewById<CheckBox>(R.id.cell_item_no_bar_chk)!!
                // A non-empty sequence wins. Otherwise the zero-based position of the address in
                // the current route is used: the third route address shows "2", and an address not
                // in the route shows "-1".
                val addressIndex = if (item.itemAddress.sequence.isNotEmpty()) item.itemAddress.sequence else route.addresses.indexOfFirst { it.addressID == item.itemAddress.addressID }.toString()
                itemSequence.text = addressIndex
                itemStopName.text = item.itemAddress.alias
                itemName.text = item.itemAddress.name
                // The box is checked exactly when the item is NO_BARCODE_SELECTED.
                itemCheckbox.isChecked = item.itemBarcodeState == ItemState.NO_BARCODE_SELECTED
                // The state passed is the one after the user's toggle, and the box is set again
                // from the model on the next bind.
                itemCheckbox.setOnClickListener { actionListener?.onCheckboxPress(itemCheckbox.isChecked, item) }
            }
        }

        fun bind(dataModel: UnloadDataModel, actionListener: UnloadingActionListener?) {
            when (dataModel) {
                is UnloadDataModel.Header -> bindHeader(dataModel, actionListener)
                is UnloadDataModel.UnloadItem -> bindItem(dataModel, actionListener)
            }
        }
    }

    /**
     * Implemented by the screen that owns the data, which decides how each tap changes the models.
     */
    interface UnloadingActionListener {
        fun onSelectAllPress(isChecked: Boolean)
        fun onInfoPress(pressedItem: UnloadDataModel.UnloadItem)
        fun onRemovePress(pressedItem: UnloadDataModel.UnloadItem)
        fun onCheckboxPress(isChecked: Boolean, pressedItem: UnloadDataModel.UnloadItem)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_ITEM_NO_BARCODE = 2
    }
}
