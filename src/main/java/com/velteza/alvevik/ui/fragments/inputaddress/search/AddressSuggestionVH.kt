/*
 * Binds one address suggestion row: the trimmed title and address line, an optional distance
 * label, an icon chosen by search source, a divider and a click callback. The adapter creates the
 * holder through from and calls bind again each time the holder is reused for another item.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.AddressSearchSource
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.databinding.ItemAddressSearchSuggestionBinding
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters

class AddressSuggestionVH private constructor(
    private val binding: ItemAddressSearchSuggestionBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): AddressSuggestionVH {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val binding = ItemAddressSearchSuggestionBinding.inflate(layoutInflater, parent, false)
            return AddressSuggestionVH(binding)
        }
    }

    fun bind(item: AddressSearchSuggestionItem, onClickItem: ((AddressSearchSuggestionItem) -> Unit)?) {
        with(binding) {
            addressTitle.text = item.title.trim()
            addressLine.text = item.addressLine.trim()
            // A blank or whitespace-only address line hides its view.
            addressLine.isVisible = item.addressLine.trim().isNotEmpty()
            // Distance is shown only for geocoder and server results that carry a distance. Other
            // sources hide it even when a distance is present.
            distanceTextView.isVisible =
                (item.searchSource == AddressSearchSource.GeoCoder || item.searchSource == AddressSearchSource.VelteZaServer) && item.distanceToCurrentLocationInKm != null
            // The text is updated whenever a distance exists, even if the view is hidden. For
            // example, 16.0934 km is passed on as 10.0.
            item.distanceToCurrentLocationInKm?.let { distanceToCurrentLocationInKm ->
                // Distance unit 0 means miles; kilometres are converted to miles
                distanceTextView.text = Formatters.getDistanceForSearchInCurrentDistanceUnits(
                    AccountUtils.getDistanceUnit() == 0,
                    distanceToCurrentLocationInKm.toDouble() / 1.60934
                ).lowercase()
            }

            // Contact and AddressBookContact are matched by type, the rest by equality. Server,
            // geocoder and any other source share the VelteZa icon.
            val locationIconRes = when {
                // The branches are checked in order and the first match wins.
                item.searchSource == AddressSearchSource.CurrentLocation -> R.drawable.ic_currentlocation
                item.searchSource == AddressSearchSource.RecentAddress -> R.drawable.ic_clock_icon_blue
                item.searchSource is AddressSearchSource.Contact -> R.drawable.ic_location
                item.searchSource is AddressSearchSource.AddressBookContact -> R.drawable.ic_address_book
                item.searchSource == AddressSearchSource.VelteZaServer -> R.drawable.ic_velteza
                item.searchSource == AddressSearchSource.GeoCoder -> R.drawable.ic_velteza
                else -> R.drawable.ic_velteza
            }

            // Current-location rows replace the title set above with a fixed label.
            if (item.searchSource == AddressSearchSource.CurrentLocation) {
                this.addressTitle.text = root.context.getString(R.string.lbl_current_location)
            }

            locationIcon.setImageResource(locationIconRes)
            // The last item in the list shows no divider.
            dividerView.isVisible = !item.isLastItem
            // The listener is replaced on each bind and captures this item, so a reused row
            // reports the item it currently shows.
            root.setOnClickListener {
                onClickItem?.invoke(item)
            }
        }
    }
}
