/*
 * Holds a name field with a clear button that empties it; callers can read the text, check whether
 * it is empty and hide the button.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout

import com.velteza.alvevik.databinding.DeliverySignatureNameInputViewBinding

class DeliverySignatureNameInputView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    var editText: EditText

    private var binding: DeliverySignatureNameInputViewBinding? = null

    private fun setupViews() {
        binding?.deliverySignatureNameInputClearBtn?.let { clearButton ->
            clearButton.setOnClickListener {
                editText.text.clear()
            }
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        val binding =
            DeliverySignatureNameInputViewBinding.inflate(layoutInflater, this, true)
        editText = binding.deliverySignatureNameInputEditText

        // Must be set before setupViews, which finds the clear button through binding and would
        // attach no listener if binding were still null.
        this.binding = binding
        setupViews()
    }

    fun getText() = editText.text.toString()

    /**
     * Checks the raw text, so a name made only of spaces counts as not empty.
     */
    fun isEmpty() = editText.text.isEmpty()

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button also gives up its space.
     */
    fun setClearButtonVisibility(isVisible: Boolean) {
        this.binding?.deliverySignatureNameInputClearBtn?.visibility =
            if (isVisible) VISIBLE else GONE
    }
}
