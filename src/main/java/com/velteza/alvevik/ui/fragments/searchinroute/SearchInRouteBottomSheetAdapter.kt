/*
 * Shows route addresses as rows, each with the address name (the current query highlighted) and a
 * sequence number, and reports a tapped row's sequence to a callback. The adapter holds the rows
 * and the query text. Each bind passes both, with the callback, to the view holder, which styles
 * the name and wires the click.
 */
package com.velteza.alvevik.ui.fragments.searchinroute

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.SearchInRouteBottomSheetListViewBinding
import java.util.Locale

class SearchInRouteBottomSheetAdapter(
    private val onClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<SearchInRouteBottomSheetAdapter.SearchInRouteBottomSheetViewHolder>() {

    /**
     * Replacing the whole list through this setter refreshes every row. Clearing or adding to the
     * existing list does not run the setter, so code that changes it in place must notify the
     * adapter itself.
     */
    var addressList: ArrayList<Address> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Setting this does not refresh any row. The new highlight appears only when rows are bound
     * again, for example after the next list update notifies the adapter.
     */
    var queryText: String? = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchInRouteBottomSheetViewHolder {
        return SearchInRouteBottomSheetViewHolder(
            SearchInRouteBottomSheetListViewBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.search_in_route_bottom_sheet_list_view,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(
        holder: SearchInRouteBottomSheetViewHolder,
        position: Int
    ) {
        holder.bind(addressList[position], queryText, onClick)
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    class SearchInRouteBottomSheetViewHolder(
        private val itemBinding: SearchInRouteBottomSheetListViewBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        private fun highlightSearchText(textView: TextView, originalText: String, searchQuery: String?) {
            if (searchQuery.isNullOrEmpty()) {
                textView.text = originalText
                return
            }

            // Matching ignores case, and only the first occurrence is highlighted. For "Main
            // Street" and the query "street", the match starts at 5 and the span covers 5 up to
            // 11.
            val startIndex = originalText.lowercase(Locale.getDefault())
                .indexOf(searchQuery.lowercase(Locale.getDefault()))
            if (startIndex == -1) {
                textView.text = originalText
                return
            }

            val endIndex = startIndex + searchQuery.length
            val spannableString = SpannableString(originalText)

            val highlightColor = ContextCompat.getColor(itemBinding.root.context, R.color.lightYellow)
            spannableString.setSpan(
                BackgroundColorSpan(highlightColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.text = spannableString
        }

        fun bind(
            address: Address,
            queryText: String?,
            onClick: (Int) -> Unit
        ) {
            address.name?.let {
                itemBinding.address1.visibility = View.VISIBLE
                itemBinding.address1.text = it
                highlightSearchText(itemBinding.address1, it, queryText)
            } ?: run {
                itemBinding.address1.text = ""
                itemBinding.address1.visibility = View.GONE
            }

            // A row without a sequence has its click listener removed, so a recycled holder keeps
            // no listener from an earlier row. With a sequence, a click passes the sequence parsed
            // as an Int, not the adapter position, and does nothing if the sequence is not a
            // number.
            address.sequence?.let {
                itemBinding.sequenceNumber.text = it
                itemBinding.root.setOnClickListener { _ ->
                    onClick.invoke(it.toIntOrNull() ?: return@setOnClickListener)
                }
            } ?: run {
                itemBinding.sequenceNumber.text = ""
                itemBinding.root.setOnClickListener(null)
            }
        }
    }
}
