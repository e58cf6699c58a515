/*
 * Groups a title, an optional back button, an items-left counter and a container of status
 * buttons. The first three setters return this view so calls can be chained. They change
 * visibility, margins and backgrounds in place rather than resetting them, so later calls build on
 * the effects of earlier ones.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.OrderStatusButtonLayoutBinding

class SetOrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: OrderStatusButtonLayoutBinding? = null

    init {
        binding = OrderStatusButtonLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * The title's start margin follows the back button: 16dp when the button is visible and 0 when
     * it is gone, converted with the screen density. For example, 16dp at density 2.0 becomes 32
     * pixels. Assigning the params back applies the new margin.
     */
    public fun setBackButtonState(backButtonVisible: Boolean): SetOrderStatusView {
        var leftMarginInDp = 0f;
        if (backButtonVisible) {
            binding?.backButtonVisitStatusView?.visibility = View.VISIBLE
            leftMarginInDp = 16.0f;
        } else {
            binding?.backButtonVisitStatusView?.visibility = View.GONE
        }

        val leftMarginInPixels = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                leftMarginInDp,
                resources.displayMetrics
            )
            .toInt()

        val currentLayoutParams =
            binding!!.titleVisitStatusView.layoutParams as ViewGroup.MarginLayoutParams

        currentLayoutParams.marginStart = leftMarginInPixels
        binding!!.titleVisitStatusView.layoutParams = currentLayoutParams

        return this
    }

    /**
     * Passing true changes nothing, so it does not bring back a done button hidden by an earlier
     * call.
     */
    public fun setDoneButtonVisibility(doneVisible: Boolean): SetOrderStatusView {
        if (doneVisible)
            return this

        binding?.doneButton?.visibility = View.GONE

        // Once the done button is gone, the skipped button gets the left-corner background if it
        // is visible. Otherwise the failed button gets the right-corner one.
        if (binding?.skippedButton?.getVisibility() == View.VISIBLE) {
            binding?.skippedButton?.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_bottom_action_bar_btn_left_corner
                )
            )
        } else {
            binding?.failedButton?.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_bottom_action_bar_btn_right_corner
                )
            )
        }

        return this
    }

    public fun setItemsAmountState(
        isVisible: Boolean,
        itemsAmount: Int = 0
    ): SetOrderStatusView {

        binding?.itemsAmountStatusView?.visibility =
            if (isVisible && itemsAmount > 0) View.VISIBLE else View.GONE

        // The text is filled for any positive amount, even when the counter stays hidden. The last
        // format argument is empty for 1 and "s" for any other amount, such as 3.
        if (itemsAmount > 0) {
            binding?.itemsAmountStatusView?.text = context.getString(
                R.string.items_left_to_be_scanned,
                itemsAmount,
                if (itemsAmount.toInt() == 1) "" else "s"
            )
        }

        return this
    }

    fun setStatusButtonsVisibility(visibilityStatus: Int) {
        binding?.statusButtonsContainer?.setVisibility(visibilityStatus)
    }

    fun setTitle(stringId: Int) {
        binding?.titleVisitStatusView?.text = context.getString(stringId)
    }
}
