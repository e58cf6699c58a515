/*
 * Shows one labelled piece of scanned-item information as an icon, a title and a value line. XML
 * attributes set the starting icon, the title and the value's line limit. setupInfoView replaces
 * all three from code, while setInfoValue changes only the value text.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ScannedItemInfoViewBinding

class ScannedItemInfoView : LinearLayout {
    private val imageView: ImageView
    private val textView: TextView
    private var scannedItemInfoValue: TextView
    private lateinit var binding: ScannedItemInfoViewBinding
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val binding = ScannedItemInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
        imageView = binding.scannedItemInfoIconView
        textView = binding.scannedItemTextInfoTitle
        scannedItemInfoValue = binding.scannedItemTextInfoValue

        // Index 0 is the icon, 1 the title and 2 the value's maximum line count, which defaults to
        // 1. Text past that limit is cut with an ellipsis at the end.
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScannedItemInfoView,
        )
        imageView.setImageDrawable(array.getDrawable(0))
        textView.text = array.getString(1)
        scannedItemInfoValue.maxLines = array.getInteger(2, 1)
        scannedItemInfoValue.ellipsize = TextUtils.TruncateAt.END

        array.recycle()
        // The local binding is stored in the lateinit field only here, so the field is set once
        // construction finishes.
        this.binding = binding
    }

    fun setInfoValue(value: String) {
        scannedItemInfoValue.text = value
    }

    /**
     * infoIcon must be a drawable resource id. The end ellipsis set in the constructor still
     * applies to the new line limit.
     */
    fun setupInfoView(infoIcon: Int, infoTitle: String, infoValueMaxLines: Int) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, infoIcon))
        textView.text = infoTitle
        scannedItemInfoValue.maxLines = infoValueMaxLines
    }

    companion object {
        var TAG: String = "###! " + ScannedItemInfoView::class.java.simpleName
    }
}
