/*
 * A RecyclerView adapter that shows a list of strings, one per row, in a single TextView inflated
 * from a list-item layout. A null list is treated as empty.
 */
package com.velteza.alvevik.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import java.util.ArrayList

class ForceLoadingListAdapter(private val dataSet: ArrayList<String>?) :
    RecyclerView.Adapter<ForceLoadingListAdapter.ViewHolder>() {

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView

        init {
            // Looked up once per holder, so binding only sets text.
            textView = view.findViewById<View>(R.id.barcode_item_dialog) as TextView
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Positions stay within the list size because getItemCount reports that size, and a null
        // list yields no rows.
        dataSet?.let { viewHolder.textView.text = it[position] }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.barcode_list_item_dialog, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never called.
        dataSet?.let { return it.size }
        return 0
    }
}
