/*
 * Shows a single text or number field and records its value as a note "<title>:<value>" through
 * the base class's addNote or updateNote. The ACTION_TITLE, ACTION_TYPE, ADDED_NOTE and IS_UPDATE
 * arguments set the input type, the prefilled value and which save path Complete takes. The soft
 * input mode is set to adjust-resize when the view is created and restored in onDestroy. Complete
 * stays disabled while the field is empty, or while it holds a "." for the Integer action type.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.FragmentDeliveryNoteBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment

class DeliveryNoteFragment : TextNotesBaseFragment() {
    private var binding: FragmentDeliveryNoteBinding? = null
    var checkedCount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Paired with the restore in onDestroy, so the window's input mode changes only while this
        // fragment exists.
        setSoftInputAdjustResizeMode()
        return inflater.inflate(R.layout.fragment_delivery_note, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        setOriginalSoftInputMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDeliveryNoteBinding.bind(view)
        // Disables Complete before setupViews, which may enable it again when a saved value is
        // prefilled.
        setCompleteButtonState(false)
        setupViews()
        val actionType = requireArguments().getString(ACTION_TYPE) ?: ""
        binding?.deliverySignatureNameInputEditText?.apply {
            // The watcher is added after setupViews has prefilled the text, so the prefill does
            // not trigger it, and setupViews sets the button state itself.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // No action needed before text changes
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val input = s?.toString() ?: ""
                    // For the Integer action, any input containing "." keeps Complete disabled.
                    // Empty input always keeps it disabled.
                    val containDecimalPoints = actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Integer.title && input.contains(".")
                    val isEnable = input.isNotEmpty() && !containDecimalPoints
                    setCompleteButtonState(isEnable)
                }

                override fun afterTextChanged(s: Editable?) {
                    // No action needed after text changes
                }
            })

            // Posting defers the keyboard request until the queued UI work, including this view's
            // setup, has run.
            post {
                (activity as? BaseActivity)?.showKeyboard(binding?.deliverySignatureNameInputEditText)
            }

        }

    }

    private fun setCompleteButtonState(isEnable: Boolean) {
        binding?.completeButton?.apply {
            isEnabled = isEnable
            // A disabled button is drawn at half opacity.
            alpha = if (isEnable) 1f else 0.5f
        }
    }

    private fun setupViews() {
        binding?.run {
            val isUpdate = arguments?.getBoolean("IS_UPDATE", false) ?: false
            val title = requireArguments().getString(ACTION_TITLE) ?: ""
            val actionType = requireArguments().getString(ACTION_TYPE) ?: ""
            val notes = requireArguments().getString(ADDED_NOTE) ?: ""
            // Only the Integer and Number action types change the input type; any other type keeps
            // the one from the layout.
            if (actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Integer.title) {
                deliverySignatureNameInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
            } else if (actionType == BundleUnloadingCompletionActionFragment.BundleWorkflowAction.Number.title) {
                deliverySignatureNameInputEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            // A saved note has the form "<title>:<value>"
            if (notes.isNotEmpty() && notes.length > title.length && notes[title.length] == ':') {
                // Only the colon's position is checked, not the title text; with title "Seal" and
                // note "Seal: 1234", index 4 is ':' and the trimmed value is "1234".
                val signature = notes.substring(title.length + 1).trim()
                deliverySignatureNameInputEditText.setText(signature)
                deliverySignatureNameInputEditText.setSelection(signature.length)
                setCompleteButtonState(signature.isNotEmpty())
            }
            backButton.setOnClickListener {
                activity?.onBackPressed()
            }
            completeButton.setOnClickListener {
                (activity as? BaseActivity)?.hideKeyboard()
                if (isUpdate) {
                    // An update sends the whole "<title>:<value>" string, while a new note sends
                    // title and value separately with type "Text".
                    updateNote(title + ":" + deliverySignatureNameInputEditText.text)
                } else {
                    addNote(title, deliverySignatureNameInputEditText.text.toString(),"Text")
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys read in setupViews and onViewCreated.
         */
        const val ADDED_NOTE = "ADDED_NOTE"
        const val ACTION_TITLE = "ACTION_TITLE"
        const val ACTION_TYPE = "ACTION_TYPE"
        var TAG: String = DeliveryNoteFragment::class.java.simpleName
    }
}
