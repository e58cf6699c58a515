/*
 * Shows delivery exception codes as a radio group and saves the chosen code as a failed-reason
 * note through addNote or updateNote. setupRadioGroup first makes sure PODStorage has codes,
 * falling back to a JSON list in the user account preferences or a built-in default, then takes
 * the codes either from the fragment arguments, when marketplace POD workflows exist, or from
 * PODStorage. Each code with a non-blank name becomes a DeliveryCodeRadioButton. The complete
 * button starts disabled, a check in the group enables it, and a click reads the checked button's
 * code to build the note.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.FailedReasonSelectorFragmentBinding
import com.velteza.alvevik.retrofit.model.PODExceptionCodes
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.PODStorage
import com.velteza.alvevik.views.DeliveryCodeRadioButton

class FailedReasonSelectorFragment : TextNotesBaseFragment() {

    /**
     * Assigned in onViewCreated before setupViews runs, so each setup step finds its views.
     */
    private var binding: FailedReasonSelectorFragmentBinding? = null

    companion object {
        var TAG: String = FailedReasonSelectorFragment::class.java.simpleName
        /**
         * Argument key for a parcelable PODExceptionCodes list, read only when marketplace POD
         * workflows are present.
         */
        const val EXCEPTION_CODE_OPTIONS = "EXCEPTION_CODE_OPTIONS"
    }

    private fun checkEmptyExceptionCodes() {
        // Runs before the codes are read; a null or empty stored list triggers the fallback, while
        // a non-empty one is kept as it is.
        if (PODStorage.getInstance(requireContext()).deliveryExceptions.isNullOrEmpty()) {
            // Falls back to the stored codes, or the built-in default list
            val podCodesFromSharePreferences = AppGeneralDataUtil.getUserAccountPref().getString(
                "KEY_POD_EXCEPTION_CODES_JSON",
                "[\n  {\n    \"name\": \"SRP\",\n    \"description\": \"Signature Required Package\"\n  },\n  {\n    \"name\": \"BDA\",\n    \"description\": \"Bad address\"\n  },\n  {\n    \"name\": \"CLO\",\n    \"description\": \"Business closed\"\n  },\n  {\n    \"name\": \"DAM\",\n    \"description\": \"Damaged package on road\"\n  },\n  {\n    \"name\": \"EMG\",\n    \"description\": \"Emergency conditions-mgr app\"\n  },\n  {\n    \"name\": \"HOL\",\n    \"description\": \"Holiday\"\n  },\n  {\n    \"name\": \"MOV\",\n    \"description\": \"Moved\"\n  },\n  {\n    \"name\": \"UTL\",\n    \"description\": \"Unable to locate\"\n  },\n  {\n    \"name\": \"RNI\",\n    \"description\": \"Resident not in\"\n  },\n  {\n    \"name\": \"UTA\",\n    \"description\": \"Unable to access\"\n  },\n  {\n    \"name\": \"DNA\",\n    \"description\": \"Did not attempt\"\n  },\n  {\n    \"name\": \"REF\",\n    \"description\": \"Refused\"\n  },\n  {\n    \"name\": \"WX1\",\n    \"description\": \"Weather delay\"\n  },\n  {\n    \"name\": \"LAT\",\n    \"description\": \"Late delivery attempt (priority service)\"\n  },\n  {\n    \"name\": \"SEC\",\n    \"description\": \"Security delay-mgr app\"\n  },\n  {\n    \"name\": \"ZPP\",\n    \"description\": \"Zero Package Pick-Up\"\n  }\n]"
            )
            // The preference value, or the default JSON when the key is absent, is handed to
            // storage as text; turning it into codes is left to PODStorage.
            PODStorage.getInstance(requireContext()).setDeliveryExceptions(podCodesFromSharePreferences)
        }
    }

    private fun readFailedReason(): String {

        val failedReason =
            binding?.failedReasonSelectorFragmentRadioGroup?.run {
                val id = this.checkedRadioButtonId
                // The code label of the checked radio button becomes the failed reason; a null
                // binding gives an empty string.
                findViewById<DeliveryCodeRadioButton>(id)!!.shortTextView.text.toString()
            }

        return failedReason ?: ""
    }

    private fun setupCompleteButton() {
        binding?.failedReasonSelectorFragmentCompleteBtn?.run {
            this.setOnClickListener {

                // Read on each click; missing arguments mean a new note.
                val isUpdate = arguments?.getBoolean("IS_UPDATE", false) ?: false
                val note = requireContext().getString(R.string.add_notes_area_failed_reason_btn)
                val failedReason = readFailedReason()
                if (isUpdate) {
                    // An update stores "<label>:<code>" as one string; an add passes label, code
                    // and the "FailedReason" type separately.
                    updateNote("$note:$failedReason")
                } else {
                    addNote(
                        note,
                        failedReason,
                        "FailedReason"
                    )
                }

            }

            // Set to disabled here; only the check listener in setupRadioGroup sets it enabled.
            setCompleteButtonState(this, false)
        }
    }

    private fun setupRadioGroup() {
        binding?.run {
            checkEmptyExceptionCodes()
            // The source depends only on whether marketplace POD workflows are non-null; in that
            // case the argument list is used, and if that argument is missing no buttons are
            // added.
            val deliveryExceptions =
                if (AccountUtils.getMarketPLacePodWorkFlows() != null) {
                    arguments?.getParcelable<PODExceptionCodes>(EXCEPTION_CODE_OPTIONS)
                } else {
                    PODStorage.getInstance(requireContext()).deliveryExceptions
                }

            deliveryExceptions?.let {
                for (deliveryException in it) {
                    // Each button is themed with DeliveryCodeButtonTheme and carries the code and
                    // its description.
                    val deliveryCodeRadioButton = DeliveryCodeRadioButton(
                        ContextThemeWrapper(
                            requireContext(),
                            R.style.DeliveryCodeButtonTheme
                        ),
                        deliveryException.name,
                        deliveryException.description,
                    )
                    // Codes with a blank name are skipped, so they never become selectable.
                    if (deliveryException.name.isNotBlank()) {
                        failedReasonSelectorFragmentRadioGroup.addView(deliveryCodeRadioButton)
                    }
                }
            }
            // Any check enables the complete button; nothing in this fragment sets it back to
            // disabled.
            failedReasonSelectorFragmentRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                setCompleteButtonState(
                    failedReasonSelectorFragmentCompleteBtn,
                    true
                )
            }
        }
    }

    private fun setupViews() {
        binding?.failedReasonSelectorFragmentBackButton?.setOnClickListener { activity?.onBackPressed() }
        setupCompleteButton()
        // Runs after setupCompleteButton, so the check listener overrides the disabled state set
        // there.
        setupRadioGroup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.failed_reason_selector_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FailedReasonSelectorFragmentBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

}
