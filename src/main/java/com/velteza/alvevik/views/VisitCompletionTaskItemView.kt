/*
 * Shows one visit completion task as a row, inflating its binding in init and marking the task
 * done or pending. Callers set type, isMandatory and listener first, then call setupTaskState,
 * which picks between a toggle (for the two ID check type values) and a status image button and
 * sets the mandatory asterisk. setIdCheckState later updates only the checked flag and asterisk of
 * ID check rows. showAdditionalCompletedStatusIcon must follow setupTaskState, which hides the
 * additional status button.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.VisitCompletionTasksItemBinding

class VisitCompletionTaskItemView : LinearLayout {
    private var attributes: AttributeSet? = null
    lateinit var icon: ImageView
    lateinit var taskText: TextView
    lateinit var statusIcon: ImageView
    var type: String? = null

    var binding: VisitCompletionTasksItemBinding? = null
    /**
     * Gets idCheckedTaskClicked with this row and the toggle's new state.
     */
    var listener: VisitCompletionListView.ActionClickListener? = null
    var tag: String? = null
    var isChecked = false
    var isMandatory = false
    var allowScanningMultipleCodes = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        attributes = attrs
        init()
        // Runs after init because it writes into the views that init assigns.
        setParams(context, attributes!!)
    }

    private fun init() {
        binding =
            VisitCompletionTasksItemBinding.inflate(LayoutInflater.from(context), this, true)
        icon = binding!!.completionTaskIcon
        taskText = binding!!.completionTaskLbl
        statusIcon = binding!!.completionStatusBtn
    }

    private fun setParams(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VisitCompletionTaskItemView,
            0, 0
        )

        try {
            // Styled attributes are read by index, so the drawable or text is null when the
            // attribute is not set in XML.
            icon.background = typedArray.getDrawable(3)
            taskText.text = typedArray.getString(4)
            statusIcon.visibility = if (typedArray.getBoolean(
                    2, false
                )
            ) View.VISIBLE else View.GONE
            isMandatory = typedArray.getBoolean(1, false)
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            typedArray.recycle()
        }
    }

    /**
     * Has no effect for other types; the asterisk shows only for a mandatory, unchecked task, e.g.
     * isMandatory true with isChecked false gives VISIBLE.
     */
    fun setIdCheckState(isChecked: Boolean) {
        if (type == "idChecked" || type == "ID_Checked") {
            this.isChecked = isChecked
            binding?.asteriskIncompletedMandatoryTask?.visibility =
                if (isMandatory && !isChecked) View.VISIBLE else View.GONE
        }
    }

    fun setupTaskState(
        isCompleted: Boolean,
        allIsOptional: Boolean = false,
        currentStatus: Address.AdditionalStatus = Address.AdditionalStatus.COMPLETED
    ) {
        // Cleared on every call, so an earlier showAdditionalCompletedStatusIcon is undone.
        if (binding != null && binding!!.additionalCompletionStatusBtn != null) {
            binding!!.additionalCompletionStatusBtn.visibility = View.GONE
        }

        if (type == "idChecked" || type == "ID_Checked") {
            // ID check tasks are shown as a toggle instead of the status button
            this.isChecked = isCompleted
            binding?.idCheckToggle?.isChecked = isCompleted
            // Only the "idChecked" type registers a click callback; "ID_Checked" rows show the
            // toggle without reporting clicks.
            if (type == "idChecked") {
                binding?.idCheckToggle?.setOnClickListener {
                    listener?.idCheckedTaskClicked(
                        this,
                        binding?.idCheckToggle?.isChecked == true
                    )
                }
            }
            binding?.idCheckToggle?.visibility = View.VISIBLE
            binding?.completionStatusBtn?.visibility = View.GONE
        } else {
            val resource =
                if (isCompleted) R.drawable.ic_task_completed else R.drawable.ic_task_incomplete
            binding?.completionStatusBtn?.setImageResource(resource)
            // Records the drawable resource id on the button's tag.
            binding?.completionStatusBtn?.tag = resource
            binding?.completionStatusBtn?.isEnabled = !isCompleted
            // A completed row and its button are disabled, and an incomplete one is enabled.
            this.isEnabled = !isCompleted
            binding?.idCheckToggle?.visibility = View.GONE
            binding?.completionStatusBtn?.visibility = View.VISIBLE
        }

        binding?.asteriskIncompletedMandatoryTask?.visibility =
            if (isMandatory && !isCompleted) View.VISIBLE else View.GONE
    }

    fun showAdditionalCompletedStatusIcon() {
        // Leaves the status button enabled while the row itself is disabled.
        binding?.completionStatusBtn?.isEnabled = true
        isEnabled = false
        binding?.additionalCompletionStatusBtn?.visibility = View.VISIBLE
        binding?.completionStatusBtn?.setImageResource(R.drawable.ic_step_done_small)
    }
}
