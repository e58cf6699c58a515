/*
 * A LinearLayout that inflates a status-button layout into itself and, through setStatus, relabels
 * that button for an address's additional status or hides it.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address

class StopUndoButton @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.set_status_button_layout, this)
    }

    fun setStatus(status: Address.AdditionalStatus) {
        when (status) {
            // EMPTY hides the whole view, while the other handled statuses only swap the label
            // text and leave visibility as it is. Any remaining status changes nothing.
            Address.AdditionalStatus.EMPTY -> visibility = View.GONE
            Address.AdditionalStatus.COMPLETED -> findViewById<TextView>(R.id.setStatusLbl)!!.text = context.getText(R.string.undo_done)
            Address.AdditionalStatus.FAILED -> findViewById<TextView>(R.id.setStatusLbl)!!.text = context.getText(R.string.clear_status)
            Address.AdditionalStatus.SKIPPED -> findViewById<TextView>(R.id.setStatusLbl)!!.text = context.getText(R.string.undo_skip)
            else -> {}
        }
    }
}
