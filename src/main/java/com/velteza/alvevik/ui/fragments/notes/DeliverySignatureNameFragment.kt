/*
 * Lets the user enter the name of whoever signed for a delivery and saves it as a note through
 * addNote or updateNote from TextNotesBaseFragment. onViewCreated binds the view, then
 * setupCompleteButton restores any saved name into the input and fixes the status part of the
 * note, then setupEditText attaches a watcher that enables or disables the complete button from
 * the typed text. That order matters: the watcher runs once right after the restore, so a restored
 * name can turn on the button that setupCompleteButton first set to disabled. The soft input mode
 * is switched to resize while the view exists and restored in onDestroy.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.DeliverySignatureNameFragmentBinding
import com.velteza.alvevik.ui.activities.BaseActivity

class DeliverySignatureNameFragment : TextNotesBaseFragment() {

    /**
     * Set in onViewCreated; every use goes through safe calls, so the listeners do nothing while
     * it is null.
     */
    private var binding: DeliverySignatureNameFragmentBinding? = null

    companion object {
        var TAG: String = DeliverySignatureNameFragment::class.java.simpleName
    }

    private fun setupCompleteButton() {
        val previousContext = context
        // Missing arguments count as a new note, so a click adds rather than updates.
        val isUpdate = arguments?.getBoolean("IS_UPDATE", false) ?: false

        // Defaults the status part of the note: "Done" only when CURRENT_STATUS_KEY equals the
        // COMPLETED status name, otherwise "Failed", also when the key is missing. A saved note
        // can overwrite it below.
        var currentPODAddressStatus =
            if (arguments?.getString("CURRENT_STATUS_KEY") == Address.AdditionalStatus.COMPLETED.statusName) {
                "Done"
            } else {
                "Failed"
            }

        val previousData = requireArguments().getString("ADDED_NOTE") ?: ""

        // A previously saved note has the form "<label>_<status>:<name>"
        if (previousData.isNotEmpty()) {
            previousContext.let {
                if (previousData.contains(it?.getString(R.string.add_notes_area_btn) + "_")) {
                    val statusIndex = previousData.indexOf(":")

                    if (statusIndex != -1) {
                        val podStatusSubString = previousData.substring(0, statusIndex)
                        // With limit 2, everything after the first underscore is the status: for a
                        // saved "L_Done:abc" the prefix "L_Done" gives status "Done", and the
                        // trimmed "abc" fills the input.
                        val pos = podStatusSubString.split("_", limit = 2)

                        if (pos.size == 2) {
                            currentPODAddressStatus = pos[1]

                            val note = previousData.substring(statusIndex + 1).trim()
                            binding?.deliverySignatureInput?.editText?.setText(note)
                        }
                    }
                }
            }
        }

        binding?.deliverySignatureNameFragmentCompleteBtn?.run {
            // Starts disabled; setupEditText re-evaluates it at once from the input.
            setCompleteButtonState(this, false)

            setOnClickListener {

                (activity as BaseActivity).hideKeyboard()
                val note = context.getString(R.string.add_notes_area_btn)
                // The name is read at click time and joined with the status fixed above; a null
                // name is written as empty.
                val name = binding?.deliverySignatureInput?.getText()

                if (isUpdate) {
                    // An update stores the whole note as one string in the same
                    // "<label>_<status>:<name>" form that the restore above parses, while an add
                    // passes label, name and a type key separately.
                    updateNote("${note}_$currentPODAddressStatus:${name.orEmpty()}")
                } else {
                    addNote(
                        "${note}_$currentPODAddressStatus",
                        name.orEmpty(),
                        "DeliverySignatureName"
                    )
                }
            }
        }
    }

    private fun setupEditText() {
        binding?.deliverySignatureInput?.run {
            setClearButtonVisibility(false)
            val editText = this.editText

            (activity as BaseActivity).showKeyboard(this.editText)

            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val inputValue = binding?.deliverySignatureInput?.getText() ?: ""

                    // The button is enabled only when the text is non-empty, not all whitespace
                    // and holds a letter: "  12" keeps it disabled, "a1" enables it.
                    val containsOneLetter = inputValue.firstOrNull { it.isLetter() } != null

                    val enable =
                        binding?.deliverySignatureInput?.isEmpty() == false &&
                            inputValue.trim().isNotEmpty() &&
                            containsOneLetter

                    setCompleteButtonState(
                        binding?.deliverySignatureNameFragmentCompleteBtn,
                        enable
                    )
                    // The clear button shows only while the input passes the same check.
                    this@run.setClearButtonVisibility(enable)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            }
            editText.addTextChangedListener(watcher)
            // A name restored from a saved note is checked once, as a typed one would be.
            watcher.afterTextChanged(editText.text)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Switches the window to resize mode for this fragment; onDestroy switches it back.
        setSoftInputAdjustResizeMode()
        return inflater.inflate(R.layout.delivery_signature_name_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        setOriginalSoftInputMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DeliverySignatureNameFragmentBinding.bind(view)

        setupCompleteButton()
        setupEditText()

        binding?.deliverySignatureNameFragmentBackButton?.setOnClickListener { activity?.onBackPressed() }
    }
}
