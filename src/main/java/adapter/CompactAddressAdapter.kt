/*
 * Shows the addresses passed in using the compact row layout, with all binding and click handling
 * inherited from AddressAdapter.
 */
package adapter

import android.content.Context
import app.address.Address2
import com.velteza.alvevik.R

class CompactAddressAdapter(
    private var context: Context,
    addressList: List<Address2>,
    onItemClickCallback: (Address2) -> Unit
) : AddressAdapter(context, addressList, onItemClickCallback) {

    override var addresses: List<Address2> = addressList
    override val layoutId: Int
        get() = R.layout.compactAddressItem
}
