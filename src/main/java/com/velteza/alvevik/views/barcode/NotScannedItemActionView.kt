/*
 * A selectable option row with an icon, a title and a description, all filled from XML attributes
 * at inflation; setChecked later toggles its radio button. Only an attribute-taking constructor
 * exists, so the view cannot be built from a context alone.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.NotScannedItemActionViewBinding

class NotScannedItemActionView : LinearLayout {
    var binding: NotScannedItemActionViewBinding? = null
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = NotScannedItemActionViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.let { binding ->
            val imageView = binding.notScannedItemActionIcon
            val titleView = binding.notScannedItemActionTitle
            val descriptionView = binding.notScannedItemActionDescription

            // The styleable indexes are read out of order: 0 is the checked flag, 1 the
            // description, 2 the icon and 3 the title. A missing checked attribute leaves the
            // button unchecked.
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.NotScannedItemActionView,
            )
            imageView.setImageDrawable(array.getDrawable(2))
            titleView.text = array.getString(3)
            descriptionView.text = array.getString(1)
            binding.notScannedItemActionRadioButton.isChecked = array.getBoolean(0, false)
            array.recycle()
        }
    }

    /**
     * This does nothing if the binding is null.
     */
    fun setChecked(checked: Boolean) {
        binding?.notScannedItemActionRadioButton?.let { radioButton ->
            radioButton.isChecked = checked
        }
    }

    companion object {
        var TAG: String = "###! " + ScannedItemInfoView::class.java.simpleName
    }
}
