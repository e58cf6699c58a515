package com.velteza.alvevik.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velteza.alvevik.databinding.ViewGroupAddressInputFieldBinding

/**
 * One text field of the address preview (address line 2, alias, phone). Text changes are reported
 * as plain strings, and focus changes as a single has-focus flag.
 */
class AddressInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewGroupAddressInputFieldBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A text equal to the one shown leaves the field alone, so the cursor stays put and no change
     * is reported back.
     */
    fun setText(text: String?) {
        val newText = text.orEmpty()
        if (binding.editText.text?.toString() != newText) {
            binding.editText.setText(newText)
        }
    }

    fun doAfterTextChanged(action: (String) -> Unit) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                action(s?.toString().orEmpty())
            }
        })
    }

    fun setOnFocusChangeListener(listener: (Boolean) -> Unit) {
        binding.editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
