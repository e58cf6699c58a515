/*
 * A compound form field that inflates a text input layout into itself and lets XML attributes or
 * callers set its hint, text and input type. Hints given as strings go to the layout, while text
 * and input type go to the layout's inner edit text.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ViewgroupAddressDetailFieldBinding

class AddressDetailField : ConstraintLayout {

    /**
     * Inflated on first access with this view as parent, so the constructor's first read of the
     * binding attaches the layout to this view.
     */
    private val binding: ViewgroupAddressDetailFieldBinding by lazy {
        ViewgroupAddressDetailFieldBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.AddressDetailField).apply {
            // Set initial values
            binding.textInputLayout.hint = getString(R.styleable.AddressDetailField_field_hint)
            binding.textInputLayout.editText?.setText(getString(R.styleable.AddressDetailField_field_text))
            // Releases the typed array, which must not be read after this.
            recycle()
        }
    }

    fun setHint(textResId: Int) {
        binding.editText.setHint(textResId)
    }

    fun setText(textResId: Int) {
        binding.textInputLayout.editText?.setText(textResId)
    }

    fun setHint(text: String) {
        binding.textInputLayout.hint = text
    }

    fun setText(text: String) {
        binding.textInputLayout.editText?.setText(text)
    }

    fun getEditText(): EditText {
        return binding.editText
    }

    fun setInputType(type: Int) {
        binding.textInputLayout.editText?.inputType = type
    }
}
