/*
 * A DialogFragment that asks a yes/no question about sharing arrival times. Either button posts a
 * Boolean under RESPONSE_KEY to SHARE_ARRIVAL_REQUEST_KEY, records in SyncStorage that an option
 * was chosen, and dismisses. Window styling happens in onCreateView, and the size comes from
 * dimension resources in onResume.
 */
package com.velteza.alvevik.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ShareArrivalTimesDialogBinding
import com.velteza.alvevik.utils.SyncStorage

class ShareArrivalTimesDialog : DialogFragment() {

    companion object {
        var TAG: String = ShareArrivalTimesDialog::class.java.simpleName
        var SHARE_ARRIVAL_REQUEST_KEY: String = "SHARE_ARRIVAL_REQUEST_KEY"
        var RESPONSE_KEY: String = "RESPONSE_KEY"
    }

    private var binding: ShareArrivalTimesDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.share_arrival_times_dialog, container, false)
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Android throws if requestFeature is called after the window content has been added.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.dialog_fragment_container_width)
        val height = resources.getDimensionPixelSize(R.dimen.dialog_fragment_container_height)
        // Runs on each resume and reapplies the resource size; the non-null assertions throw when
        // the fragment is not shown as a dialog.
        dialog!!.window!!.setLayout(width, height)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the root already inflated in onCreateView instead of inflating a second copy.
        val binding = ShareArrivalTimesDialogBinding.bind(view)
        this.binding = binding
        binding?.apply {
            yesBtn.setOnClickListener {
                setFragmentResult(
                    SHARE_ARRIVAL_REQUEST_KEY,
                    bundleOf(RESPONSE_KEY to true),
                )
                // Both answers store true, so the stored flag means the question was answered, not
                // that sharing was accepted.
                SyncStorage.getInstance(requireContext()).setArrivalDialogOptionSelected(true)
                dismiss()
            }
            noBtn.setOnClickListener {
                setFragmentResult(
                    SHARE_ARRIVAL_REQUEST_KEY,
                    bundleOf(RESPONSE_KEY to false),
                )
                SyncStorage.getInstance(requireContext()).setArrivalDialogOptionSelected(true)
                dismiss()
            }
        }
    }
}
