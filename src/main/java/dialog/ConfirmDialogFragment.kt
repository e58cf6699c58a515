/*
 * Shows a two-button confirmation dialog whose title, description and button labels travel in the
 * arguments bundle that newInstance builds. onCreate copies those arguments into fields,
 * onCreateView inflates the binding, and onViewCreated writes the texts and routes both buttons to
 * onClick. Each step relies on the one before it having run. Either button dismisses the dialog
 * and then runs its callback. The binding exists only between onCreateView and onDestroyView.
 */
package dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.DisplayUtils
import dialogbinding.ConfirmDialogBinding

class ConfirmDialogFragment : DialogFragment(), View.OnClickListener {

    private var labelText: String?= null
    private var descriptionText: String?= null
    private var cancelButtonText: String?= null
    private var confirmButtonText: String?= null

    private var onCancelCallback: () -> Unit = {}
    private var onConfirmCallback: () -> Unit = {}


    /**
     * Null outside the view's lifetime, and every !! below assumes the view currently exists.
     */
    var binding: ConfirmDialogBinding ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        labelText = arguments?.getString("labelText")
        descriptionText = arguments?.getString("descriptionText")
        cancelButtonText = arguments?.getString("cancelButtonText")
        confirmButtonText = arguments?.getString("confirmButtonText")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmDialogBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // A transparent background inset by 32 dp on every side leaves a margin around the
                // full-width window.
                setBackgroundDrawable(
                    InsetDrawable(ColorDrawable(0), DisplayUtils.dpToPx(requireContext(), 32))
                )
            }
            // Taps outside the dialog leave it open.
            it.setCanceledOnTouchOutside(false)
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.labelText.text = labelText
        binding!!.descriptionText.text = descriptionText
        binding!!.cancelButton.text = cancelButtonText
        binding!!.confirmButton.text = confirmButtonText

        binding!!.cancelButton.setOnClickListener(this)
        binding!!.confirmButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with the two bound buttons, and any other view does
        // nothing.
        if(v==binding!!.cancelButton){
            dismiss()
            onCancelCallback()
        }else if(v==binding!!.confirmButton){
            dismiss()
            onConfirmCallback()
        }


    }

    /**
     * The callback is kept only in this instance's field and not in the arguments bundle, so it
     * must be set on the instance that is shown.
     */
    fun setConfirmButtonListener(callback: ()->Unit){
        onConfirmCallback = callback
    }

    companion object {

        fun newInstance(
            labelText: String,
            descriptionText: String,
            cancelButtonText: String,
            confirmButtonText: String,
        ): ConfirmDialogFragment {
            // These keys must match the ones onCreate reads back.
            val args = bundleOf(
                "labelText" to labelText,
                "descriptionText" to descriptionText,
                "cancelButtonText" to cancelButtonText,
                "confirmButtonText" to confirmButtonText,
            )
            return ConfirmDialogFragment().apply {
                arguments = args
            }
        }
    }

}
