/*
 * Renders one order row in a RecyclerView list. from() inflates the row binding and pairs it with
 * a formatter built on the location manager singleton. bind() takes display strings and the status
 * colour from that formatter and selection and delete flags from the item. It then sets text,
 * visibility and constraint anchors for the ID, distance, status, pickup and delivery sections,
 * and installs listeners that send Event values to the optional onEvent callback. Holders are
 * recycled, so each bind writes every view state it depends on and does not rely on what a
 * previous bind left behind.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.OrderListItemBinding
import com.velteza.alvevik.utils.location.VLLocationManager

class OrdersListItemVH private constructor(
    private val binding: OrderListItemBinding,
    private val formatter: OrderItemUiFormatter
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Truncates toward zero, e.g. at density 2.75, 18 dp is 49.5 px and becomes 49.
     */
    private fun Int.dp(): Int =
        (this * binding.root.resources.displayMetrics.density).toInt()
    /**
     * Read once from the freshly inflated layout, before any bind recolours the status, so it can
     * restore the layout colour later.
     */
    private val defaultStatusTextColor: Int = binding.statusText.currentTextColor
    /**
     * Indents the text column 18 dp when the pickup icon and line are shown, and to 0 otherwise.
     * Assigning layoutParams back triggers a relayout, which editing the object alone would not.
     */
    private fun moveVerticalGuideline(show: Boolean) {
        val lp = binding.textStartGuideline.layoutParams as ConstraintLayout.LayoutParams
        lp.guideBegin = if (show) 18.dp() else 0
        binding.textStartGuideline.layoutParams = lp
    }

    fun bind(
        item: OrdersScreenUiState.OrderItemUiState.OrderItem,
        onEvent: ((OrdersScreenUiState.OrderItemUiState.OrderItem.Event) -> Unit)?
    ) {
        // Text and colour come from the formatter, while selection, delete and mode flags are read
        // straight from the item.
        val ui = formatter.format(item)

        binding.root.setBackgroundResource(
            if (item.isSelected)
                R.drawable.selected_order_item_bg
            else
                R.drawable.order_item_bg
        )

        binding.checkbox.visibility =
            if (item.isInSelectionMode) View.VISIBLE else View.GONE

        binding.checkbox.isChecked = item.isSelected



        binding.deleteButton.visibility =
            if (item.deleteVisible) View.VISIBLE else View.GONE



        /* ================= ORDER ID ================= */

        binding.orderIdText.text = ui.title.orEmpty().let { id ->
            if (id.length > ORDER_ID_MAX_LENGTH)
                // A 20-character ID shows its first 18 characters plus an ellipsis, 19 in all. An
                // ID of exactly 18 characters is kept whole, and a null title becomes empty text.
                id.take(ORDER_ID_MAX_LENGTH) + "…"
            else id
        }

        // A whitespace-only title still gets its text set above, but the view is hidden.
        val hasOrderId = !ui.title.isNullOrBlank()
        binding.orderIdText.visibility =
            if (hasOrderId) View.VISIBLE else View.GONE

        // 🔥 Move distance chip next to order ID OR to start
        val lp = (binding.distanceChip.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = 0f
            // Each branch clears the opposite start constraint, because a recycled holder may
            // still carry the anchor left by the previous row.
            if (hasOrderId) {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = binding.orderIdText.id
                marginStart = 10.dp()
            } else {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 0
            }
        }
        binding.distanceChip.layoutParams = lp

        binding.distanceChip.text = ui.distanceText
        binding.distanceChip.visibility =
            if (ui.distanceText.isNullOrBlank()) View.GONE else View.VISIBLE

        // STATUS
        val status = ui.statusText
        // A blank status hides the group and resets the text colour and dot, so a recycled row
        // does not keep the previous order's colour.
        if (status.isNullOrBlank()) {
            binding.statusGroup.visibility = View.GONE
            binding.statusText.text = null
            binding.statusText.setTextColor(defaultStatusTextColor)
            binding.statusDot.background.mutate().clearColorFilter()
        } else {
            binding.statusGroup.visibility = View.VISIBLE
            // A status with no colour falls back to the layout's original text colour.
            val color = ui.statusColor ?: defaultStatusTextColor
            binding.statusText.text = status
            binding.statusText.setTextColor(color)

            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other rows that share the same background resource.
            val dotDrawable =
                DrawableCompat.wrap(binding.statusDot.background).mutate()
            DrawableCompat.setTint(dotDrawable, color)
        }

        /* ================= PICKUP ================= */

        binding.facilityName.apply {
            text = ui.facilityName
            visibility =
                if (ui.facilityName.isNullOrBlank()) GONE else VISIBLE
        }

        binding.pickupAddress.apply {
            text = ui.pickupAddress
            visibility =
                if (ui.pickupAddress.isNullOrBlank()) GONE else VISIBLE
        }

        // Read from the visibilities just set, so this is true only when both the facility name
        // and the pickup address are blank.
        val pickupEmpty = binding.facilityName.visibility == GONE &&
                binding.pickupAddress.visibility == GONE

        // hide pickup always-if-empty
        binding.pickupIcon.visibility = if (pickupEmpty) GONE else VISIBLE
        binding.verticalLine.visibility = if (pickupEmpty) GONE else VISIBLE

        moveVerticalGuideline(!pickupEmpty)

        /* ================= DELIVERY ================= */

        binding.contactName.apply {
            text = ui.contactName
            visibility =
                if (ui.contactName.isNullOrBlank()) GONE else VISIBLE
        }

        // Uses the contact view's visibility, so this block must run after the contact name is
        // bound.
        val deliveryEmpty = binding.contactName.visibility == GONE &&
                ui.deliveryAddress.isNullOrBlank()

        // delivery icon only when both pickup and delivery have content
        binding.deliveryIcon.visibility =
            if (deliveryEmpty || pickupEmpty) GONE else VISIBLE

        // Anchor the delivery address below the contact name, or below the vertical line
        // with a small top margin when there is no contact name.
        binding.destinationAddress.layoutParams =
            (binding.destinationAddress.layoutParams as? ConstraintLayout.LayoutParams)
                ?.apply {
                    val contactIsGone = binding.contactName.visibility == GONE
                    if (contactIsGone) {
                        topToBottom = binding.verticalLine.id
                        topMargin = 2.dp()
                    } else {
                        topToBottom = binding.contactName.id
                        topMargin = 0
                    }
                }

        binding.destinationAddress.text = ui.deliveryAddress
        binding.destinationAddress.visibility =
            if (ui.deliveryAddress.isNullOrBlank()) GONE else VISIBLE

        /* ================= CLICKS ================= */

        binding.root.setOnClickListener {
            // In selection mode a row tap toggles selection; otherwise it opens the order.
            onEvent?.invoke(
                if (item.isInSelectionMode)
                    OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Selected(item.order)
                else
                    OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Click(item.order)
            )
        }
        // Sends the same event as a row tap. The checkbox toggles its own check mark, and each
        // bind resets isChecked from item.isSelected.
        binding.checkbox.setOnClickListener {
            onEvent?.invoke(
                if (item.isInSelectionMode)
                    OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Selected(item.order)
                else
                    OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Click(item.order)
            )
        }
        binding.root.setOnLongClickListener {
            // Returning false leaves the long press unconsumed and sends nothing. Otherwise it
            // sends Selected, which starts selection from normal mode.
            if (!item.isSelectionAllowed || item.isInSelectionMode) {
                false
            } else {
                onEvent?.invoke(OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Selected(item.order))
                true
            }
        }

        binding.deleteButton.setOnClickListener {
            // Unlike the other events, Delete carries the whole item rather than only its order.
            onEvent?.invoke(OrdersScreenUiState.OrderItemUiState.OrderItem.Event.Delete(item))
        }

    }

    companion object {

        private const val ORDER_ID_MAX_LENGTH = 18

        /**
         * Passes attachToParent as false because RecyclerView attaches the view itself. Each
         * holder gets its own formatter instance.
         */
        fun from(parent: ViewGroup): OrdersListItemVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = OrderListItemBinding.inflate(inflater, parent, false)
            return OrdersListItemVH(
                binding = binding,
                formatter = OrderItemUiFormatter(VLLocationManager.getInstance()),
            )
        }
    }
}
