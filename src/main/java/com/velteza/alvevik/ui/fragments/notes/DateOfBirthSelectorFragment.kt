/*
 * Collects a date of birth through a month/day/year input view and saves it as a note through the
 * inherited addNote or updateNote. Each edited field is checked as the user types, and an invalid
 * field triggers a toast. Once all three parts are valid, the age is computed against today's date
 * and displayed. The complete button is enabled only when that age reaches minAge. binding and
 * minAge are shared by all helpers, and binding must be set before any of them run, because each
 * one does nothing while binding is null. The soft input mode is switched to adjust-resize in
 * onCreateView and restored in onDestroy.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.DateOfBirthSelectorFragmentBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import java.util.Calendar

class DateOfBirthSelectorFragment : TextNotesBaseFragment() {
    private var binding: DateOfBirthSelectorFragmentBinding? = null
    /**
     * Defaults to 18 and is replaced only by a non-negative MIN_AGE argument.
     */
    private var minAge = 18

    companion object {
        var TAG = DateOfBirthSelectorFragment::class.java.simpleName
        const val MIN_AGE = "MIN_AGE"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSoftInputAdjustResizeMode()
        return inflater.inflate(R.layout.date_of_birth_selector_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is assigned before the setup calls below, because every helper is wrapped in
        // binding?.let and would silently skip its work otherwise.
        binding = DateOfBirthSelectorFragmentBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)

        // A missing key yields -1, which takeIf rejects, so minAge stays at 18. A value of 0 is
        // accepted.
        arguments?.getInt(MIN_AGE, -1)?.takeIf { it >= 0 }?.let {
            minAge = it
        }

        setDateValidationCallback()
        setAgeValidationCallback()
        setupViews()

        // Opens the keyboard on the month field. The unchecked cast throws if the host activity is
        // not a BaseActivity.
        binding?.dateOfBirthInputView?.findViewById<EditText>(R.id.monthInput)?.let { editText ->
            (activity as BaseActivity).showKeyboard(editText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setOriginalSoftInputMode()
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if this year's birthday
     * has not arrived yet. Returns 0 when binding is null.
     */
    private fun getAge(): Int {
        binding?.let { binding ->
            val calendar = Calendar.getInstance()
            val currentYear: Int = calendar.get(Calendar.YEAR)
            // A missing year counts as -1, which makes the age larger than the current year.
            var age: Int = currentYear - (binding.dateOfBirthInputView.year ?: -1)
            // Calendar.MONTH is zero-based, hence the +1. A missing month counts as -1 and so
            // never triggers this decrement.
            if (calendar.get(Calendar.MONTH) + 1 < (binding.dateOfBirthInputView.month ?: -1)) {
                age--
            } else if (calendar.get(Calendar.MONTH) + 1 ==
                binding.dateOfBirthInputView.month
            ) {
                // Example: the current month is 3 and today is the 15th, and the birth date is
                // month 3, day 20. The months match and 15 < 20, so the year difference is reduced
                // by one.
                if (calendar.get(Calendar.DAY_OF_MONTH) <
                    (binding.dateOfBirthInputView.day ?: -1)
                ) {
                    age--
                }
            }
            return age
        }

        return 0
    }

    private fun handleMonthIsNotValid() {
        Toast.makeText(requireContext(), "Please check month entered correctly.", Toast.LENGTH_LONG).show()
    }

    private fun handleDayIsNotValid() {
        Toast.makeText(requireContext(), "Please check day entered correctly.", Toast.LENGTH_LONG).show()
    }

    private fun handleYearIsNotValid() {
        Toast.makeText(requireContext(), "Please check year entered correctly.", Toast.LENGTH_LONG).show()
    }

    /**
     * The input view calls this for an edited field. The field is identified by comparing it with
     * each EditText found by id.
     */
    private fun setDateValidationCallback() {
        binding?.let { binding ->
            binding.dateOfBirthInputView.setDateValidationCallback { validationData, view ->
                val isMonth = view == binding.dateOfBirthInputView.findViewById<EditText>(R.id.monthInput)
                val isDay = view == binding.dateOfBirthInputView.findViewById<EditText>(R.id.dayInput)
                val isYear = view == binding.dateOfBirthInputView.findViewById<EditText>(R.id.yearInput)
                val isMonthNotValid = !validationData.first
                val isDayNotValid = !validationData.second
                val isYearNotValid = !validationData.third

                // An empty field produces no message.
                if ((view as EditText).text.length > 0) {
                    when {
                        isMonth and isMonthNotValid -> handleMonthIsNotValid()
                        isDay and isDayNotValid -> handleDayIsNotValid()
                        // A syntactically valid year is still rejected when the computed age is
                        // below 1. If the year passes but the day is invalid, the day message is
                        // shown instead.
                        isYear -> {
                            when {
                                (isYearNotValid or (getAge() < 1)) -> handleYearIsNotValid()
                                !validationData.second -> handleDayIsNotValid()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the age only when all three parts are valid and the age is positive. Otherwise it
     * hides the age row and disables the complete button.
     */
    private fun setAgeValidationCallback() {
        binding?.let { binding ->
            binding.dateOfBirthInputView.setAgeValidationCallback { validationData ->
                if (validationData.first &&
                    validationData.second && validationData.third &&
                    (getAge() > 0)
                ) {
                    setAgeTextView(getAge())
                } else {
                    binding.ageLayout.isVisible = false
                    setCompleteButtonState(
                        binding.dateOfBirthSelectorFragmentCompleteBtn,
                        Triple(false, false, false)
                    )
                }
            }
        }
    }

    private fun setupViews() {
        binding?.let { binding ->
            val status = if (this.arguments?.getString("CURRENT_STATUS_KEY") == Address.AdditionalStatus.COMPLETED.statusName) {
                "Done"
            } else {
                "Failed"
            }

            // Initial state: the age row is hidden and the complete button is disabled until the
            // age callback enables it.
            binding.ageLayout.isVisible = false
            binding.ageAlert.text = getString(R.string.age_alert_text, minAge)
            setCompleteButtonState(
                binding.dateOfBirthSelectorFragmentCompleteBtn,
                Triple(false, false, false)
            )

            binding.dateOfBirthSelectorFragmentBackButton.setOnClickListener {
                activity?.onBackPressed()
            }

            binding.dateOfBirthSelectorFragmentCompleteBtn.setOnClickListener { btnView ->
                val isUpdatingNote = this.arguments?.getBoolean("IS_UPDATE", false) ?: false
                val dob = binding.dateOfBirthInputView.dateOfBirth
                // Builds the vaccinated_key string followed by an underscore and the status.
                val text = "${btnView.context.getString(R.string.vaccinated_key)}" + "_$status"
                (this.activity as? BaseActivity)?.hideKeyboard()
                // Unlike minAge, this is null when the argument is absent or negative, so no
                // default of 18 is passed to addNote.
                val inputMinAge = this.arguments?.getInt(MIN_AGE, -1)?.takeIf { it >= 0 }

                // An update sends text and date of birth joined by a colon as one string. An add
                // passes them separately with the "DOB" label.
                if (isUpdatingNote) {
                    updateNote("$text:$dob")
                } else {
                    addNote(
                        "$text",
                        dob,
                        "DOB",
                        inputMinAge
                    )
                }
            }
        }
    }

    private fun setCompleteButtonState(
        completeButton: View,
        validationResult: Triple<Boolean, Boolean, Boolean>
    ) {
        // The button is enabled only when all three flags are true. Anything else dims it to half
        // opacity.
        completeButton.isEnabled =
            validationResult.first and validationResult.second and validationResult.third
        completeButton.alpha =
            if (validationResult.first and validationResult.second and validationResult.third) {
                1.0f
            } else {
                0.5f
            }
    }

    private fun setAgeTextView(age: Int) {
        binding?.let { binding ->
            binding.ageTextView.text = getString(R.string.age_text, age)
            binding.ageLayout.isVisible = true

            // Reaching minAge exactly counts as enough. For example, with minAge 18, an age of 18
            // enables the button and hides the alert.
            if (age >= minAge) {
                binding.ageAlert.isVisible = false
                binding.ageImageView.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_check, null)
                setCompleteButtonState(
                    binding.dateOfBirthSelectorFragmentCompleteBtn,
                    Triple(true, true, true)
                )
            } else {
                binding.ageAlert.isVisible = true
                binding.ageImageView.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_close,
                    null
                )
                setCompleteButtonState(
                    binding.dateOfBirthSelectorFragmentCompleteBtn,
                    Triple(false, false, false)
                )
            }
        }
    }
}
