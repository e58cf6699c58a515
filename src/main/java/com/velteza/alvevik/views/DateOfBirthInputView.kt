/*
 * Collects a date of birth from three text fields for day, month and year, and checks each part as
 * the user types or leaves a field. Both validation callbacks receive a Triple in the order month,
 * day, year. The text watcher reports on every edit, while the focus listener reports only when
 * focus leaves a field and also passes that field. The day check depends on the month and year
 * checks, so it uses the month's real length once those parts are valid. Both callbacks are
 * lateinit, so they must be set before any field gets focus or text, or reading them throws.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.content.ContextCompat.getDrawable

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.DateOfBirthInputViewBinding

import java.util.Calendar
import java.util.GregorianCalendar

class DateOfBirthInputView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Shared by all three fields: it swaps the border to mark the focused field and validates only
     * on focus loss, passing the field that lost focus as v.
     */
    private val focusChangedListener = OnFocusChangeListener { v, hasFocus ->
        v.background = if (hasFocus)
            getDrawable(context, R.drawable.active_check_border) else
                getDrawable(context, R.drawable.inactive_check_border)
        if (!hasFocus) {
            dateValidationCallback.invoke(Triple(isMonthValid(), isDayValid(), isYearValid()), v)
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        // Both text callbacks report, so a single edit calls ageValidationCallback twice, once
        // during the change and once after it.
        override fun afterTextChanged(s: Editable?) {
            ageValidationCallback.invoke(Triple(isMonthValid(), isDayValid(), isYearValid()))
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            ageValidationCallback.invoke(Triple(isMonthValid(), isDayValid(), isYearValid()))
        }
    }

    /**
     * Picks the day limit from the month and year. With month 2 and year 2023 the limit is 28,
     * with month 2 and no valid year it is 29, and with no valid month it stays at 28. The day
     * then needs a non-blank field and a value from 1 up to that limit.
     */
    private fun isDayValid(): Boolean {
        val monthIndex = (month ?: 1) - 1
        val yearValue = year ?: 1972
        val numberOfDays = if (isYearValid() && isMonthValid()) {
            GregorianCalendar(yearValue, monthIndex, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        } else if (isMonthValid()) {
            // 1972 is a leap year, so February allows 29 days while the year is not known yet
            GregorianCalendar(1972, monthIndex, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        } else {
            28
        }
        // Elvis binds tighter than && and in, so this reads as (field is non-blank, or false) &&
        // (day in range); a null day is in no range, so unparsable text fails.
        return binding?.dayOfBirthInputEditText?.let { dayOfBirthInputEditText ->
            isValidDigitsAmount(dayOfBirthInputEditText,1)
        } ?: false && day in 1..numberOfDays
    }

    private fun isMonthValid(): Boolean {
        return binding?.monthOfBirthInputEditText?.let { monthOfBirthInputEditText ->
            isValidDigitsAmount(monthOfBirthInputEditText,1)
        } ?: false && month in 1..12
    }

    /**
     * Counts trimmed characters, not digits, so amount is a minimum length; turning the text into
     * a number is left to the day, month and year getters.
     */
    private fun isValidDigitsAmount(editText: EditText, amount: Int): Boolean {
        return editText.text.toString().trim().length >= amount
    }

    private fun isYearValid(): Boolean {
        // This local shadows the year property, so the check below compares the parsed field
        // this.year with the current calendar year: 1891 fails, and so does any year after the
        // current one.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        return binding?.yearOfBirthInputEditText?.let { yearOfBirthInputEditText ->
            isValidDigitsAmount(yearOfBirthInputEditText, 4)
        } ?: false && this.year in 1892..year
    }

    /**
     * All three fields share one focus listener and one text watcher, so every report covers the
     * whole date, not just the field that changed.
     */
    private fun setupViews() {
        binding?.root?.let {
            binding?.dayOfBirthInputEditText?.apply {
                setOnFocusChangeListener(focusChangedListener)
                addTextChangedListener(textWatcher)
            }
            binding?.monthOfBirthInputEditText?.apply {
                setOnFocusChangeListener(focusChangedListener)
                addTextChangedListener(textWatcher)
            }
            binding?.yearOfBirthInputEditText?.apply {
                setOnFocusChangeListener(focusChangedListener)
                addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Set once in init; while it is null, the getters below give null or an empty string instead
     * of throwing.
     */
    var binding: DateOfBirthInputViewBinding? = null

    /**
     * Runs after the property initializers above it, so the listeners exist and binding holds the
     * inflated layout before setupViews attaches them.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DateOfBirthInputViewBinding.inflate(layoutInflater, this, true)
        setupViews()
    }

    /**
     * Joins the raw field texts as month/day/year with no validation or trimming, so "4", "7" and
     * "1990" give "4/7/1990".
     */
    val dateOfBirth get() = binding?.let { it.monthOfBirthInputEditText.text.toString() + "/" + it.dayOfBirthInputEditText.text.toString() + "/" + it.yearOfBirthInputEditText.text.toString() } ?: ""

    /**
     * Parses the untrimmed field text; anything that is not a whole integer, including a blank
     * field, gives null.
     */
    val day get() = binding?.dayOfBirthInputEditText?.text.toString().toIntOrNull()

    val month get() = binding?.monthOfBirthInputEditText?.text.toString().toIntOrNull()

    val year get() = binding?.yearOfBirthInputEditText?.text.toString().toIntOrNull()

    private lateinit var ageValidationCallback : (Triple<Boolean, Boolean, Boolean>) -> Unit
    private lateinit var dateValidationCallback : (Triple<Boolean, Boolean, Boolean>, View) -> Unit

    fun setAgeValidationCallback(setAgeCallback: (Triple<Boolean, Boolean, Boolean>) -> Unit) {
        ageValidationCallback = setAgeCallback
    }

    fun setDateValidationCallback(validationCallback: (Triple<Boolean, Boolean, Boolean>, View) -> Unit) {
        dateValidationCallback = validationCallback
    }
}
