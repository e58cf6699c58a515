package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.databinding.StopNotesButtonLayoutBinding

/**
 * Inflates the notes layout into itself and has no state setters, so all of its content comes from
 * the layout.
 */
class StopNotesButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: StopNotesButtonLayoutBinding? = null

    init {
        binding = StopNotesButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
