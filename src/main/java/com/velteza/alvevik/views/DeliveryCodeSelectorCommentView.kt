/*
 * Wraps a comment field and its label: at start the label is hidden and the field is disabled.
 * Focus on this container shows the label and switches both the label colour and the container
 * border. label and editText are taken from the binding in init, before setupViews, because the
 * focus listener works on them and not on binding.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.DeliveryCodeSelectorCommentViewBinding

class DeliveryCodeSelectorCommentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private var label : TextView
    var editText : EditText

    private fun setupViews() {
        label.visibility = GONE
        editText.isEnabled = false
        // Listens on the container itself, not on the EditText, so it fires only when this
        // FrameLayout gains or loses focus.
        setOnFocusChangeListener { _, hasFocus ->
            label.visibility = if (hasFocus) VISIBLE else GONE
            label.setTextColor(
                getColor(
                    label.context, if (hasFocus) R.color.primaryColor else R.color.black
                )
            )
            background = getDrawable(
                context, if (hasFocus) R.drawable.active_check_border else R.drawable.inactive_comment_border
            )
        }
    }

    var binding: DeliveryCodeSelectorCommentViewBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        val binding = DeliveryCodeSelectorCommentViewBinding.inflate(layoutInflater, this, true)
        editText = binding.deliveryCodeSelectorCommentEditText
        label = binding.deliveryCodeSelectorCommentLabel
        setupViews()
        // Assigned after setupViews, which works because setupViews uses only label and editText.
        this.binding = binding
    }

    fun getText() = editText.text.toString()

    /**
     * Takes a colour resource, so it overloads View.setBackground rather than replacing it; it
     * colours only the label's background, not this view.
     */
    fun setBackground(@ColorRes colorId: Int) {
        binding?.deliveryCodeSelectorCommentLabel?.setBackgroundColor(
            getColor(
                context, colorId
            )
        )
    }
}
