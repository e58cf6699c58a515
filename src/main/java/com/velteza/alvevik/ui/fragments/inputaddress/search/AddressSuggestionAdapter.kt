/*
 * Shows address search results in a RecyclerView list that mixes three row kinds: the
 * contacts/import prompt, the no-results row and address suggestions. DiffUtil compares each
 * submitted list using ItemCallback. getItemViewType picks a layout id, onCreateViewHolder builds
 * the matching holder from that id, and onBindViewHolder hands each row its item and the click
 * callbacks held in the public properties.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.ConnectContactsImportAddressItem
import com.velteza.alvevik.data.inputsearchaddress.IAddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.NoAddressSearchResultItem

class AddressSuggestionAdapter : ListAdapter<IAddressSearchSuggestionItem, RecyclerView.ViewHolder>(ItemCallback()) {

    /**
     * Callbacks are read at bind time and captured by each row's click listeners, so set them
     * before submitting a list. Rows already bound keep the old callback until they are bound
     * again.
     */
    var onClickAddressItem: ((AddressSearchSuggestionItem) -> Unit)? = null
    var onClickConnectContactsItem: (() -> Unit)? = null
    var onClickImportAddress: (() -> Unit)? = null

    class ItemCallback : DiffUtil.ItemCallback<IAddressSearchSuggestionItem>() {
        override fun areItemsTheSame(
            oldItem: IAddressSearchSuggestionItem,
            newItem: IAddressSearchSuggestionItem
        ): Boolean {
            // Items of different kinds never count as the same. The prompt row counts as the same
            // item only while hasContactPermission is unchanged, so a permission change is diffed
            // as a removal plus an insertion. Any two no-results rows match, and suggestions match
            // by googleGeoPlaceId.
            return (oldItem is ConnectContactsImportAddressItem && newItem is ConnectContactsImportAddressItem && oldItem.hasContactPermission == newItem.hasContactPermission)
                    || (oldItem is NoAddressSearchResultItem && newItem is NoAddressSearchResultItem)
                    || (oldItem is AddressSearchSuggestionItem && newItem is AddressSearchSuggestionItem && oldItem.googleGeoPlaceId == newItem.googleGeoPlaceId)
        }

        override fun areContentsTheSame(
            oldItem: IAddressSearchSuggestionItem,
            newItem: IAddressSearchSuggestionItem
        ): Boolean {
            // For the prompt row only hasContactPermission is compared, so a change in
            // isImportAddressVisible alone is reported as unchanged and the row is not rebound.
            // Suggestions are compared with equals.
            return (oldItem is ConnectContactsImportAddressItem && newItem is ConnectContactsImportAddressItem && oldItem.hasContactPermission == newItem.hasContactPermission)
                    || (oldItem is NoAddressSearchResultItem && newItem is NoAddressSearchResultItem)
                    || (oldItem is AddressSearchSuggestionItem && newItem is AddressSearchSuggestionItem && oldItem == newItem)
        }
    }

    /**
     * Layout resource ids double as view type values. Any item that is neither special kind gets
     * the suggestion layout, and onBindViewHolder then casts it to AddressSearchSuggestionItem.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ConnectContactsImportAddressItem -> R.layout.item_connect_contacts_import_address
            is NoAddressSearchResultItem -> R.layout.item_no_address_search_results
            else -> R.layout.item_address_search_suggestion
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_connect_contacts_import_address -> ConnectContactsImportAddressVH.from(parent)
            R.layout.item_no_address_search_results -> NoAddressSearchResultsVH.from(parent)
            else -> AddressSuggestionVH.from(parent)
        }
    }

    /**
     * The branches follow getItemViewType so that each cast matches the holder onCreateViewHolder
     * made. The no-results row receives no data or listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (getItem(position)) {
            is ConnectContactsImportAddressItem -> {
                (holder as ConnectContactsImportAddressVH).bind(
                    item as ConnectContactsImportAddressItem,
                    onClickConnectContactsItem,
                    onClickImportAddress
                )
            }

            is NoAddressSearchResultItem -> {
                val noAddressSearchResultsVH = holder as NoAddressSearchResultsVH
            }

            else -> {
                (holder as AddressSuggestionVH).bind(
                    item as AddressSearchSuggestionItem,
                    onClickAddressItem
                )
            }
        }
    }
}
