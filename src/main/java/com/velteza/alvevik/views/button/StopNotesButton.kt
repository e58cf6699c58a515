package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.StopNotesButtonLayoutBinding

/**
 * Inflates the notes layout into itself; setState shows how many notes the stop has.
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

    /**
     * A stop with notes shows its note count next to the icon; a stop without notes shows the
     * plain add-note icon.
     */
    fun setState(address: Address) {
        binding?.let {
            val numberOfNotes = if (address.hasNotes()) address.numberOfNotes else 0
            it.noteIndicatorView.text = numberOfNotes.toString()
            it.noteIndicatorView.visibility = if (numberOfNotes > 0) VISIBLE else GONE
        }
    }
}
