/*
 * Wraps an inflated layout whose text view acts as the button. Callers set its title and switch
 * its colors by whether all items are loaded.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.FinishScanButtonLayoutBinding

class FinishScanButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val binding: FinishScanButtonLayoutBinding = FinishScanButtonLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Runs after the binding initializer because it is declared below it, so the binding is
     * already inflated when the text view is taken from it.
     */
    init {
        textView = binding.finishScanBtnTextView
    }

    fun setButtonTitle(title: String?) {
        textView.text = title
    }

    /**
     * True gives a green background with white text, and false gives a gray background with the
     * primary text color.
     */
    fun updateButtonColor(isAllItemsLoaded: Boolean) {
        textView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isAllItemsLoaded) R.color.primary_green else R.color.primary_gray
            )
        )
        textView.setTextColor(
            ContextCompat.getColor(
                context,
                if (isAllItemsLoaded) R.color.white else R.color.primary_text
            )
        )
    }
}
