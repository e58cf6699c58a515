/*
 * A DialogFragment that shows a label, a description and one confirm button from a view-binding
 * layout. newInstance puts the three texts in the arguments, and onCreate copies them into fields
 * that onViewCreated writes into the views. confirmButtonListener is a plain property that is not
 * kept in the arguments, so a fragment the system recreates has the empty lambda again.
 */
package com.velteza.alvevik.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.velteza.alvevik.databinding.DialogInfoBinding
import app.util.DisplayUtils

class InfoDialog : DialogFragment(), View.OnClickListener {
    private var _binding: DialogInfoBinding? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    val binding get() = _binding!!

    var confirmButtonListener: () -> Unit = {}

    private var labelText: String? = null
    private var descriptionText: String? = null
    private var confirmButtonText: String? = null

    companion object {
        const val LABEL_TEXT = "labelText"
        const val DESCRIPTION_TEXT = "descriptionText"
        const val CONFIRM_BUTTON_TEXT = "confirmButtonText"

        fun newInstance(
            labelText: String?,
            descriptionText: String?,
            confirmButtonText: String?,
        ): InfoDialog {
            val bundle =
                bundleOf(
                    LABEL_TEXT to labelText,
                    DESCRIPTION_TEXT to descriptionText,
                    CONFIRM_BUTTON_TEXT to confirmButtonText,
                )
            return InfoDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the confirm button is matched; any other view passed in does nothing.
        when (view) {
            binding.confirm -> {
                dismiss()
                confirmButtonListener()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        labelText = arguments?.getString(LABEL_TEXT)
        descriptionText = arguments?.getString(DESCRIPTION_TEXT)
        confirmButtonText = arguments?.getString(CONFIRM_BUTTON_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The layout is set in onStart because the dialog's window exists by then; full width
            // with wrapped height.
            it.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // A 32 dp inset on every side around a transparent drawable keeps the full-width
            // window away from the screen edges.
            val back = InsetDrawable(ColorDrawable(Color.TRANSPARENT), DisplayUtils.dpToPx(requireContext(), 32))
            it.window?.setBackgroundDrawable(back)
            // Only outside taps are blocked; the back key can still cancel because cancelable is
            // left at its default.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            label.text = labelText
            description.text = descriptionText
            confirm.text = confirmButtonText
            confirm.setOnClickListener(this@InfoDialog)
        }
    }
}
