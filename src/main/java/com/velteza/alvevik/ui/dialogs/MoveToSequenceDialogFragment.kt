/*
 * Hosts the sequence-number input in a frameless DialogFragment pinned to the bottom of the screen
 * with the keyboard shown. newInstance stores the current position and the upper bound in the
 * arguments. onCreateView reads them back and renders the Compose content. A valid selection is
 * published through the Fragment Result API under REQUEST_KEY, and then the dialog dismisses
 * itself. onStart adjusts the dialog window so the content spans the full width with no dim and no
 * default background.
 */
package com.velteza.alvevik.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

class MoveToSequenceDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireArguments throws if the fragment has no arguments, so create it through
        // newInstance.
        val position = requireArguments().getInt(ARG_POSITION)
        val maxSequence = requireArguments().getInt(ARG_MAX_SEQUENCE)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle owner of the view tree, which for
            // a fragment view is its view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VelteZaTheme {
                    // The result carries both the original position and the chosen target, so the
                    // listener knows what to move and where. dismiss runs only after the result is
                    // set.
                    MoveToSequenceDialogContent(
                        current = position,
                        maxSequence = maxSequence,
                        onSelect = { target ->
                            setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(
                                    RESULT_FROM_POSITION to position,
                                    RESULT_TARGET_SEQUENCE to target,
                                )
                            )
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent window background lets the Compose shadow gradient show instead of the
            // default dialog background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // Клавиатура показывается сразу, окно подстраивается под неё; фон не затемняется.
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    companion object {
        const val TAG = "MoveToSequenceDialogFragment"
        const val REQUEST_KEY = "move_to_sequence_request"
        const val RESULT_FROM_POSITION = "from_position"
        const val RESULT_TARGET_SEQUENCE = "target_sequence"

        private const val ARG_POSITION = "arg_position"
        private const val ARG_MAX_SEQUENCE = "arg_max_sequence"

        fun newInstance(position: Int, maxSequence: Int): MoveToSequenceDialogFragment =
            MoveToSequenceDialogFragment().apply {
                arguments = bundleOf(
                    ARG_POSITION to position,
                    ARG_MAX_SEQUENCE to maxSequence,
                )
            }
    }
}
