/*
 * Shows a radio list of delivery codes and records the chosen one as a note through the base
 * class's addNote or updateNote. Codes come from the PodActions options passed in the arguments
 * when marketplace workflows exist, and otherwise from PODStorage, which checkEmptyCodes fills
 * first if it is empty. A note saved earlier is parsed back to preselect its code and restore the
 * comment typed for OTH. A layout listener, attached in onResume and removed in onStop, collapses
 * the header and the top rows while the soft keyboard takes more than 15% of the screen.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.DeliveryCodeSelectorFragmentBinding
import com.velteza.alvevik.retrofit.model.PODDeliveryCodes
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.ModelUtil
import com.velteza.alvevik.utils.PODStorage
import com.velteza.alvevik.views.DeliveryCodeRadioButton

class DeliveryCodeSelectorFragment : TextNotesBaseFragment() {
    private var binding: DeliveryCodeSelectorFragmentBinding? = null
    /**
     * Remembers the last keyboard state seen by the layout listener, so views change only when
     * that state flips rather than on every layout pass.
     */
    private var isKeyboardShowing: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.delivery_code_selector_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DeliveryCodeSelectorFragmentBinding.bind(view)
        setupViews()
    }

    private fun setupViews() {
        setupCompleteButton()
        setupRadioGroup()
        binding?.let {
            it.deliveryCodeSelectorFragmentBackButton?.setOnClickListener { activity?.onBackPressed() }
        }
        binding?.deliveryCodeSelectorCommentView?.visibility = View.GONE
    }

    private fun setupRadioGroup() {
        binding?.let {
            checkEmptyCodes()
            // The source depends only on whether marketplace workflows are non-null; in that
            // branch the options of the POD_ACTION argument are converted to PODDeliveryCodes, and
            // codes stays null if that argument or its options are missing.
            val codes = if (AccountUtils.getMarketPLacePodWorkFlows() != null) {
                val podAction = arguments?.getParcelable<PodActions>("POD_ACTION")
                podAction?.options?.let { options ->
                    ModelUtil.convertToModel(
                        options,
                        PODDeliveryCodes::class.java
                    )
                }
            } else {
                PODStorage.getInstance(requireContext()).deliveryCodes
            }
            // Restore the previously saved code and comment from the note
            val initialNote = requireArguments().getString("ADDED_NOTE") ?: ""
            var currentNote = ""
            var commentText = ""
            if (initialNote.isNotEmpty()) {
                // The note has the form "<label>:<code>" or "<label>:OTH.<comment>"; with limit 2,
                // colons inside the value are kept, so "<label>:OTH.gate 8:30" gives "OTH.gate
                // 8:30", then comment "gate 8:30" and code "OTH". A note without a colon leaves
                // the code empty, so nothing is preselected.
                currentNote = initialNote.split(":", limit = 2).getOrNull(1) ?: ""
                if (currentNote.contains("OTH")) {
                    commentText = currentNote.split(".", limit = 2).getOrNull(1) ?: ""
                    currentNote = currentNote.split(".", limit = 2).getOrNull(0) ?: "OTH"
                }
            }
            if (codes != null) {
                codes.forEach { item ->
                    val radioButton = DeliveryCodeRadioButton(
                        ContextThemeWrapper(requireContext(), R.style.DeliveryCodeRadioButton),
                        item.name,
                        item.description
                    )
                    // Codes with a blank name get no row, so every child of the group maps to a
                    // named code.
                    if (item.name.isNotBlank()) {
                        it.deliveryCodeSelectorFragmentRadioGroup.addView(radioButton)
                    }
                }
                // A row is checked only when its short text equals the parsed code exactly; the
                // change listener is attached only after this pass.
                it.deliveryCodeSelectorFragmentRadioGroup.children.forEach { radioButton ->
                    (radioButton as DeliveryCodeRadioButton).isChecked =
                        radioButton.shortTextView.text == currentNote
                }
            }
            it.deliveryCodeSelectorFragmentRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                val selectedItem =
                    group.findViewById<DeliveryCodeRadioButton>(checkedId)!!.shortTextView.text == "OTH"
                it.deliveryCodeSelectorCommentView.visibility = if (selectedItem) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it.deliveryCodeSelectorCommentView.editText.isEnabled = selectedItem
                // Every selection change resets the comment field to the comment parsed from the
                // saved note, so text typed before switching away and back is replaced.
                it.deliveryCodeSelectorCommentView.editText.setText(commentText)
                // Any selection passes true here, while setup passes false, so Complete depends
                // only on a code having been chosen.
                setCompleteButtonState(it.deliveryCodeSelectorFragmentCompleteBtn, true)
            }
        }
    }

    private fun setupCompleteButton() {
        // IS_UPDATE picks between rewriting the existing note as one "<label>:<code>" string and
        // adding a new one with label, code and type "DriverReleaseCode" passed separately.
        val isUpdate = arguments?.getBoolean("IS_UPDATE", false) ?: false
        binding?.let {
            it.deliveryCodeSelectorFragmentCompleteBtn?.let { completeButton ->
                completeButton.setOnClickListener {
                    if (isUpdate) {
                        // The code is read when Complete is clicked, so it reflects the current
                        // selection and comment text.
                        updateNote(completeButton.context.getString(R.string.driver_release_code) + ":" + readDeliveryCode())
                    } else {
                        addNote(
                            completeButton.context.getString(R.string.driver_release_code),
                            readDeliveryCode(),
                            "DriverReleaseCode"
                        )
                    }
                }
                setCompleteButtonState(completeButton, false)
            }
        }
    }

    private fun checkEmptyCodes() {
        // Runs before the codes are chosen in setupRadioGroup. A JSON list stored in the account
        // preferences wins over the built-in six-code list, which is used only when that
        // preference is absent.
        if (PODStorage.getInstance(requireContext()).deliveryCodes.isNullOrEmpty()) {
            val codes = AppGeneralDataUtil.getUserAccountPref().getString(
                "KEY_POD_DELIVERY_CODES_JSON", """
                [
                  {
                    "name": "FDR",
                    "description": "Delivered to the front door"
                  },
                  {
                    "name": "BDR",
                    "description": "Delivered to the back door"
                  },
                  {
                    "name": "EAR",
                    "description": "8:30 release"
                  },
                  {
                    "name": "SDR",
                    "description": "Delivered to the side door"
                  },
                  {
                    "name": "LBX",
                    "description": "Delivered to the lockbox"
                  },
                  {
                    "name": "OTH",
                    "description": "Other"
                  }
                ]
            """.trimIndent()
            )
            PODStorage.getInstance(requireContext()).setDeliveryCodes(codes)
        }
    }

    /**
     * Builds the value saved after the label, for example "FDR", or "OTH.left with neighbour" when
     * OTH is checked and the comment field holds that text. If binding is null, the result is an
     * empty string.
     */
    private fun readDeliveryCode(): String {
        var filedText: String? = null
        binding?.let {
            val checkedId = it.deliveryCodeSelectorFragmentRadioGroup.checkedRadioButtonId
            val selectedButton =
                it.deliveryCodeSelectorFragmentRadioGroup.findViewById<DeliveryCodeRadioButton>(
                    checkedId
                )!!
            filedText = if (selectedButton.shortTextView.text == "OTH") {
                "OTH." + it.deliveryCodeSelectorCommentView.getText()
            } else {
                selectedButton.shortTextView.text.toString()
            }
        }
        return filedText ?: ""
    }

    // Hides the header and the first two codes while the soft keyboard is open
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        requireView().getWindowVisibleDisplayFrame(r)
        val screenHeight = requireView().rootView.height
        // The keyboard height is the part of the root view below the visible frame, for example a
        // 2000 px root with the frame bottom at 1400 gives 600, which exceeds 0.15 × 2000 = 300
        // and counts as the keyboard being open.
        val keypadHeight = screenHeight - r.bottom
        binding?.let {
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true;
                    it.deliveryCodeSelectorFragmentBackButton.visibility = View.GONE
                    it.deliveryCodeSelectorFragmentTitle.visibility = View.GONE
                    // Each row is hidden only if it is currently visible, and it is checked for
                    // null first, so groups with fewer than two codes are handled.
                    if (
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0) != null
                        && it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0).visibility == View.VISIBLE
                    ) {
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0).visibility = View.GONE
                    }
                    if (
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1) != null
                        && it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1).visibility == View.VISIBLE
                    ) {
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1).visibility = View.GONE
                    }
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    it.deliveryCodeSelectorFragmentBackButton.visibility = View.VISIBLE
                    it.deliveryCodeSelectorFragmentTitle.visibility = View.VISIBLE
                    // Only rows this listener may have hidden are shown again, and only if they
                    // are currently GONE.
                    if (
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0) != null
                        && it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0).visibility == View.GONE
                    ) {
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(0).visibility = View.VISIBLE
                    }
                    if (
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1) != null
                        && it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1).visibility == View.GONE
                    ) {
                        it.deliveryCodeSelectorFragmentRadioGroup.getChildAt(1).visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps repeated resumes from registering the same listener more
        // than once.
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        requireView().viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onStop() {
        super.onStop()
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    companion object {
        var TAG: String = DeliveryCodeSelectorFragment::class.java.simpleName
    }
}
