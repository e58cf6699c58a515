/*
 * Fills one order row from an order: a name line showing the alias or the address, an optional
 * address line and a colored status badge.
 */
package com.velteza.alvevik.views.orders

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velteza.alvevik.databinding.ViewOrderListItemAliasAddressStatusBinding
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.extensions.escapeCharactersRemoved
import com.velteza.alvevik.ws.request.OrderRequestResponseData

class OrderFieldViewGroup(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing attachToParent true makes the inflated views children of this layout.
     */
    private val binding = ViewOrderListItemAliasAddressStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOrder(order: OrderRequestResponseData) {
        binding.apply {
            // With an alias, the alias goes in the name line and the first address goes below it.
            // Without one, the first address takes the name line and the address line is hidden.
            destinationAddress.visibility = if (order.addressAlias.isNullOrEmpty()) GONE else VISIBLE
            contactName.text = (if (order.addressAlias.isNullOrEmpty()) order.addressFirst else order.addressAlias).escapeCharactersRemoved()
            destinationAddress.text = order.addressFirst.escapeCharactersRemoved()
            // Statuses 0 to 18 map to resources by name, so status 5 reads the string and color
            // both named order_status_5. A null or out-of-range status hides the badge.
            if (order.lastStatus != null && order.lastStatus!! <= 18 && order.lastStatus!! >= 0) {
                statusText.visibility = VISIBLE
                binding.statusText.text = TextUtil.getStringResourceByName("order_status_${order.lastStatus}")
                binding.statusText.backgroundTintList = ColorStateList.valueOf(TextUtil.getColorResourceByName("order_status_${order.lastStatus}"))
            } else {
                binding.statusText.visibility = GONE
            }
        }
    }
}
