/*
 * Shows address hints in a RecyclerView. submitList replaces the whole backing list and rebinds
 * every row. Each row shows one hint's name and passes a tap to the click callback given at
 * construction.
 */
package com.velteza.alvevik.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemReverseGeocodingResultBinding
import com.velteza.alvevik.ws.response.AddressHint

class ReverseGeocodingResultsAdapter(
    private val onItemClick: (AddressHint) -> Unit
) : RecyclerView.Adapter<ReverseGeocodingResultsAdapter.ViewHolder>() {

    /**
     * Copies the submitted elements, so later changes to the caller's list are not reflected until
     * submitList is called again.
     */
    private val items = mutableListOf<AddressHint>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        ItemReverseGeocodingResultBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(items[position], onItemClick)
    }

    fun submitList(
        list: List<AddressHint>
    ) {
        items.clear()
        items.addAll(list)
        // Rebinds all rows because there is no diffing; an empty list clears the display.
        notifyDataSetChanged()
    }

    class ViewHolder(
        private val binding: ItemReverseGeocodingResultBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            hint: AddressHint,
            onItemClick: (AddressHint) -> Unit
        ) {
            binding.addressText.setText(hint.addressHintName)
            // The listener is replaced on each bind, so a recycled row reports the hint it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick(hint)
            }
        }
    }
}
