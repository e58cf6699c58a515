/*
 * Builds a note-entry screen from a PodActions argument, offering its options as a radio group, a
 * checkbox list or a free-text field, and saves the chosen answer through the base class's addNote
 * or updateNote. onViewCreated binds the layout, disables the complete button and calls
 * setupViews. setupViews reads the fragment arguments, creates the option views through
 * addToRadioGroup and addToCheckBoxLayout, restores previous answers and wires the complete
 * button. When that button is clicked, getContent and getAnswers read the current view state back
 * into a string. The text watcher, the radio group listener, the checkbox listeners and the
 * restored answers all enable or disable the complete button, with checkedCount recording how many
 * checkboxes are ticked.
 */
package com.velteza.alvevik.ui.fragments.notes

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.QuestionnaireFragmentBinding
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.retrofit.model.PodQuestionnaireOption
import com.velteza.alvevik.retrofit.model.PodQuestionnaireResponse
import com.velteza.alvevik.retrofit.model.PodQuestionnaireResponseOptions
import com.velteza.alvevik.retrofit.model.PodReleaseCodesOption
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.utils.ModelUtil
import com.velteza.alvevik.utils.PodQuestionnaireJsonSerializer
import com.velteza.alvevik.utils.UnitConversion

class QuestionnaireFragment : TextNotesBaseFragment() {
    /**
     * Stays null until onViewCreated, and every view access goes through binding?, so a call made
     * before the view exists does nothing.
     */
    private var binding: QuestionnaireFragmentBinding? = null

    /**
     * Counts ticked checkboxes so the complete button is enabled only while at least one is
     * ticked; for example, two restored answers give 2, unticking one leaves 1 (still enabled),
     * and unticking both reaches 0 and disables it.
     */
    var checkedCount = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Switches the soft input mode to adjust-resize before the view is inflated; onDestroy
        // restores the original mode.
        setSoftInputAdjustResizeMode()
        return inflater.inflate(R.layout.questionnaire_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        setOriginalSoftInputMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = QuestionnaireFragmentBinding.bind(view)
        // Must run before setupViews, which may re-enable the button when previous answers are
        // restored; reversing the order would discard that.
        setCompleteButtonState(false)
        binding?.apply {
            setupViews()

            // Attached after setupViews, so the text restored there does not fire this watcher;
            // setupViews sets the button state for that text itself.
            outlinedTextField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text disables the button, so a text answer can be saved only when it
                    // is non-empty.
                    setCompleteButtonState(s?.isNotEmpty() ?: false)
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            // Any selection enables the button; the user cannot clear a radio group selection, so
            // it stays enabled. Buttons checked before this listener was attached enable the
            // button in addToRadioGroup instead.
            radioGroup.setOnCheckedChangeListener { _, _ -> setCompleteButtonState(true) }

            (activity as BaseActivity).showKeyboard(outlinedTextField)
        }
    }

    private fun setCompleteButtonState(isEnable: Boolean) {
        binding?.completeButton?.apply {
            this.isEnabled = isEnable
            setBackgroundResource(if (isEnable) R.color.bg_button else R.color.rounded_button_background)
        }
    }

    /**
     * Reads the current views back into answer options according to the questionnaire's inputType;
     * returns null when the questionnaire is null or its inputType matches none of the three
     * branches.
     */
    private fun getAnswers(questionnaire: PodQuestionnaireOption?): ArrayList<PodReleaseCodesOption>? {
        binding?.apply {
            when (questionnaire?.inputType) {
                "multi-choice" -> {
                    val values = ArrayList<PodReleaseCodesOption>()
                    for (view in checkBoxLayout.children) {
                        if (view is CheckBox) {
                            if (view.isChecked) {
                                values.add(PodReleaseCodesOption(view.text.toString()))
                            }
                        }
                    }
                    return values
                }
                "single-choice" -> {
                    // Radio button ids are the option indexes assigned in addToRadioGroup, so the
                    // checked id locates the selected option's view.
                    val id: Int = radioGroup.checkedRadioButtonId
                    val radioButton: RadioButton? = radioGroup.findViewById(id) as RadioButton?
                    return arrayListOf(PodReleaseCodesOption(radioButton?.text.toString()))
                }
                "text" -> {
                    // The whole text field content becomes a single answer.
                    return arrayListOf(PodReleaseCodesOption(outlinedTextField?.text.toString()))
                }
            }
        }
        return null
    }

    private fun setupViews() {
        binding?.apply {
            backButton.setOnClickListener { activity?.onBackPressed() }

            // The action and the previous answers come from the fragment arguments; if there are
            // no arguments every branch below is skipped and only the back and complete buttons
            // are wired.
            val podAction = arguments?.getParcelable<PodActions>("POD_ACTION")
            val previousResponse = arguments?.getStringArrayList(PREVIOUS_RESPONSE)
            // Defaults to false, so the note is added rather than updated when the flag is absent.
            val isUpdate = arguments?.getBoolean(IS_UPDATE, false) ?: false

            var questionnaire: PodQuestionnaireOption? = null
            title.text = podAction?.title
            // "singleChoice" and "multiplyChoice" read options as a plain list of maps whose
            // "value" entries become the labels, and pass no previous response, so nothing is
            // restored for them. "questionnaire" converts options into a PodQuestionnaireOption
            // whose inputType picks the widget.
            when (podAction?.type) {
                "singleChoice" -> {
                    questionnaire = null
                    question.isGone = true
                    // Converting to a raw ArrayList leaves each element as a Gson LinkedTreeMap,
                    // which is why the loop below casts each element and reads the "value" key.
                    val actions = podAction.options?.let { ModelUtil.convertToModel(it, ArrayList::class.java) }
                    inputField.isGone = true
                    checkBoxLayout.isGone = true
                    radioGroup.isVisible = true
                    actions?.let { it.forEachIndexed { index, action ->
                        (action as LinkedTreeMap<*, *>).let { action_ ->
                            addToRadioGroup(action_["value"] as String?, index, null)
                        }
                    } }
                }
                "multiplyChoice" -> {
                    questionnaire = null
                    question.isGone = true
                    val selectAllOptions = podAction.options?.let { ModelUtil.convertToModel(it, ArrayList::class.java) }
                    inputField.isGone = true
                    checkBoxLayout.isVisible = true
                    radioGroup.isGone = true
                    selectAllOptions?.let { it.forEachIndexed { index, action ->
                        (action as LinkedTreeMap<*, *>).let { action_ ->
                            addToCheckBoxLayout(action_["value"] as String?, index, null)
                        }
                    } }
                }
                "questionnaire" -> {
                    val selectAllOptions = podAction.options
                    // This branch alone sets questionnaire, which the click handler later passes
                    // to getContent for the JSON answers.
                    questionnaire = selectAllOptions?.let { ModelUtil.convertToModel(it, PodQuestionnaireOption::class.java) }
                    question.text = questionnaire?.questionContent
                    when(questionnaire?.inputType) {
                        "multi-choice" -> {
                            inputField.isGone = true
                            checkBoxLayout.isVisible = true
                            radioGroup.isGone = true
                            questionnaire?.answers?.let {
                                for ((index, option) in it.withIndex()) {
                                    addToCheckBoxLayout(option?.value, index, previousResponse)
                                }
                            }
                        }
                        "single-choice" -> {
                            inputField.isGone = true
                            checkBoxLayout.isGone = true
                            radioGroup.isVisible = true
                            questionnaire?.answers?.let {
                                for ((index, option) in it.withIndex()) {
                                    addToRadioGroup(option?.value, index, previousResponse)
                                }
                            }
                        }
                        "text" -> {
                            inputField.isVisible = true
                            radioGroup.isGone = true
                            checkBoxLayout.isGone = true
                            // Only the first previous answer is restored, because a text answer is
                            // stored as a one-element list.
                            outlinedTextField.setText(previousResponse?.getOrNull(0) ?: "")
                            setCompleteButtonState(!previousResponse?.getOrNull(0).isNullOrEmpty())
                        }
                    }
                }
            }

            // podAction and questionnaire are captured from setup, while the answer content is
            // computed from the views at click time.
            completeButton.setOnClickListener {
                (activity as? BaseActivity)?.hideKeyboard()
                if (isUpdate) {
                    updateNote(getContent(podAction, questionnaire))
                } else {
                    // A missing title or type is passed on as an empty string.
                    addNote(podAction?.title ?: "", getContent(podAction, questionnaire), podAction?.type ?: "")
                }
            }
        }
    }

    /**
     * Adds one radio button whose id is the option index and checks it when previousResponse
     * contains its label; for example, options "A" and "B" with previous ["B"] give button id 1
     * checked and the complete button enabled.
     */
    private fun addToRadioGroup(name: String?, id: Int, previousResponse: ArrayList<String>?) {
        val radioButton = RadioButton(context)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // An 8 dp top margin and 18 dp start / 12 dp vertical padding, converted to pixels, space
        // the options; addToCheckBoxLayout uses the same values.
        layoutParams.topMargin = UnitConversion.convertDpToPx(8)
        radioButton.layoutParams = layoutParams

        radioButton.setPadding(
            UnitConversion.convertDpToPx(18),
            UnitConversion.convertDpToPx(12),
            0,
            UnitConversion.convertDpToPx(12)
        )
        radioButton.id = id
        radioButton.text = name
        radioButton.isChecked = previousResponse?.contains(name) ?: false
        if (radioButton.isChecked) setCompleteButtonState(true)
        radioButton.gravity = Gravity.CENTER_VERTICAL

        // The tint is applied only while the fragment has a context.
        context?.let {
            // A negated attribute matches the not-checked state, so unchecked buttons take
            // radio_inactive and checked ones take radio_active.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(it, R.color.radio_inactive),
                ContextCompat.getColor(it, R.color.radio_active)
            )
            radioButton.buttonTintList = ColorStateList(states, colors)
        }
        TextViewCompat.setTextAppearance(radioButton, R.style.MyNumberTextView)
        binding?.radioGroup?.addView(radioButton)
    }

    /**
     * Same layout and styling as addToRadioGroup, but each checkbox also keeps checkedCount in
     * step with its checked state.
     */
    private fun addToCheckBoxLayout(name: String?, id: Int, previousResponse: ArrayList<String>?) {
        val checkBox = CheckBox(context)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = UnitConversion.convertDpToPx(8)
        checkBox.layoutParams = layoutParams

        checkBox.setPadding(
            UnitConversion.convertDpToPx(18),
            UnitConversion.convertDpToPx(12),
            0,
            UnitConversion.convertDpToPx(12)
        )
        checkBox.id = id
        checkBox.text = name
        // Restored answers are counted here because the change listener is attached only later, so
        // checking the box now does not fire it and the box is not counted twice.
        if (previousResponse?.contains(name) == true) {
            checkBox.isChecked = true
            checkedCount++
            setCompleteButtonState(true)
        }
        checkBox.gravity = Gravity.CENTER_VERTICAL

        context?.let {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(it, R.color.radio_inactive),
                ContextCompat.getColor(it, R.color.radio_active)
            )
            checkBox.buttonTintList = ColorStateList(states, colors)
        }
        TextViewCompat.setTextAppearance(checkBox, R.style.MyNumberTextView)
        // Every user toggle moves checkedCount by one, and the button follows whether the count is
        // above zero.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedCount++
            }else {
                checkedCount--
            }
            setCompleteButtonState(checkedCount > 0)
        }
        binding?.checkBoxLayout?.addView(checkBox)
    }

    /**
     * Builds the note body from the current selection. singleChoice gives the selected label,
     * multiplyChoice gives the ticked labels joined as "A, B", and questionnaire gives a JSON
     * string. Any other or missing type, or a null binding, gives "".
     */
    private fun getContent(podAction: PodActions?, questionnaire: PodQuestionnaireOption?): String {
        binding?.apply {
            podAction?.type?.let {
                when (it) {
                    "singleChoice" -> {
                        val id: Int = radioGroup.checkedRadioButtonId
                        val radioButton: RadioButton? = radioGroup.findViewById(id) as RadioButton?
                        return radioButton?.text.toString()
                    }
                    "multiplyChoice" -> {
                        val chosenOptions = ArrayList<String>()
                        for (view in checkBoxLayout.children) {
                            if (view is CheckBox) {
                                if (view.isChecked) {
                                    chosenOptions.add(view.text.toString())
                                }
                            }
                        }
                        return chosenOptions.joinToString(", ")
                    }
                    "questionnaire" -> {
                        // Packs the action's title and required flag with the question text, the
                        // input type and the answers read back by getAnswers.
                        val content = PodQuestionnaireResponse(
                            podAction.title ,
                            podAction.required,
                            PodQuestionnaireResponseOptions(
                                questionnaire?.questionContent,
                                questionnaire?.inputType,
                                getAnswers(questionnaire)
                            )
                        )

                        // disableHtmlEscaping writes characters such as <, > and & literally
                        // instead of Gson's default unicode escapes, and the registered adapter
                        // controls how PodQuestionnaireResponse is written.
                        return GsonBuilder()
                            .disableHtmlEscaping()
                            .registerTypeAdapter(
                                PodQuestionnaireResponse::class.java,
                                PodQuestionnaireJsonSerializer()
                            )
                            .create()
                            .toJson(content)
                    }
                }
            }
        }
        return ""
    }

    /**
     * Keys for the fragment arguments read in setupViews; TAG holds the class's simple name.
     */
    companion object {
        const val IS_UPDATE = "IS_UPDATE"
        const val NEW_RESPONSE = "NEW_RESPONSE"
        const val PREVIOUS_RESPONSE = "PREVIOUS_RESPONSE"

        var TAG: String = QuestionnaireFragment::class.java.simpleName
    }
}
