package viewholder

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.address.Address2
import app.binding.AddressItemBinding

/**
 * One address row: the item binding's texts, with the row layout (layoutId) inflated below them.
 * The divider closes every row but the last.
 */
class AddressViewHolder(
    private val binding: AddressItemBinding,
    layoutId: Int
) : RecyclerView.ViewHolder(binding.root) {

    init {
        LayoutInflater.from(binding.root.context).inflate(layoutId, binding.root, true)
    }

    fun bind(address: Address2, isLast: Boolean) {
        binding.titleText.text = address.title
        binding.titleText.isVisible = address.title.isNotEmpty()
        binding.addressText.text = address.name
        binding.detailsText.text = address.details
        binding.detailsText.isVisible = address.details.isNotEmpty()
        binding.divider.isVisible = !isLast
    }

    /** The first row gets no top margin from the divider above it. */
    fun setFirst(isFirst: Boolean) {
        binding.root.setPadding(
            binding.root.paddingLeft,
            if (isFirst) 0 else binding.root.paddingBottom,
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
    }
}
