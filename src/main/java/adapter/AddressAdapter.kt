/*
 * Binds a list of Address2 items to RecyclerView rows, and each subclass supplies that list and
 * the row layout id through the abstract members. Rows are inflated from AddressItemBinding and
 * passed to AddressViewHolder together with layoutId. Tapping a row first reports that address to
 * the caller's callback and then ticks the checkbox inside the tapped row.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.address.Address2
import app.binding.AddressItemBinding
import viewholder.AddressViewHolder
import com.velteza.alvevik.R

abstract class AddressAdapter(
    private var context: Context,
    private var addressList: List<Address2>,
    private val onItemClick: (Address2) -> Unit,
) :
    RecyclerView.Adapter<AddressViewHolder>() {

    abstract var addresses: List<Address2>
    abstract val layoutId: Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run { AddressViewHolder(this, layoutId) }

    override fun getItemCount(): Int = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // The second argument is true only for the last row: with 3 addresses, position 2 gives 2
        // + 1 == 3.
        holder.bind(addresses[position], position + 1 == addresses.size)
        holder.itemView.setOnClickListener { this.selectItem(position, it) }

        holder.setFirst(position == 0)
    }

    private fun selectItem(i: Int, view: View) {
        onItemClick(addresses[i])
        // The checkbox is looked up inside the clicked row, so every row layout must contain
        // R.id.checkBox or this throws.
        val checkBox: AppCompatCheckBox = view.findViewById(R.id.checkBox)!!
        checkBox.isChecked = true
    }

}
