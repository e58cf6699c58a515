/*
 * Shows a text entry screen built around a barcode input view and passes the entered text to the
 * assigned listener before leaving through the activity's back handling. When the view is created,
 * the window is switched to resize for the keyboard, and the earlier mode is put back in
 * onDestroy. The binding exists from onViewCreated to onDestroyView, and every use of it is a safe
 * call. The listener, length limit and starting text are plain properties, so they only take
 * effect if set before the view is built.
 */
package com.velteza.alvevik.ui.fragments

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.TextInputFragmentBinding
import com.velteza.alvevik.ui.listeners.AlphaTouchListener
import com.velteza.alvevik.ui.listeners.TextInputListener
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView

class TextInputFragment : Fragment() {
    companion object {
        var TAG: String = TextInputFragment::class.java.simpleName

        const val RESULT_REQUEST_KEY = "TEXT_INPUT_RESULT_REQUEST_KEY"
    }

    private var binding: TextInputFragmentBinding? = null
    var textInputListener: TextInputListener? = null
    /**
     * Only initInputView reads this value, so changing it after the view is built does not change
     * the length filter.
     */
    var maxCharacters = 25
    var initialText = ""
    /**
     * Holds the window mode from before this fragment changed it. It stays null if no activity was
     * attached when it was read, and in that case nothing is restored.
     */
    private var originalSoftInputMode: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setSoftInputAdjustResizeMode()

        return inflater.inflate(R.layout.text_input_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The mode is restored in onDestroy rather than onDestroyView, so the resize mode stays in
        // force while the fragment waits on the back stack without a view.
        setOriginalSoftInputMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = TextInputFragmentBinding.bind(view)
        initViews()
    }

    private fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    private fun openInput() {
        // Focus is requested first so that the keyboard brought up by the toggle attaches to the
        // edit field.
        binding?.textInputView?.editText?.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1)
    }

    private fun closeInput() {
        binding?.textInputView?.let { textInputView ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.let {
                it.hideSoftInputFromWindow(textInputView.windowToken, 0)
            }
        }
    }

    private fun initInputView() {
        with(binding) {
            // The filter is installed before setText, so a starting text over the limit is cut
            // too: with the default of 25, a 30-character initialText keeps only its first 25
            // characters.
            this?.textInputView?.editText?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacters))
            this?.textInputView?.editText?.hint = ""
            this?.textInputView?.editText?.setText(initialText)
            this?.textInputView?.editText?.isCursorVisible = true
            this?.textInputView?.apply {
                findViewById<TextView>(R.id.barcodeView)!!.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.clr_white,
                        null,
                    ),
                )
                editText.background = ContextCompat.getDrawable(context, R.drawable.white_12_opacity_icon_background)

                // Entering text from the barcode view leaves the same way as the done button, but
                // it does not store the reuse switch state.
                setOnBarcodeEnteredCallback(
                    object : BarcodeInputOutputView.OnBarcodeEnteredCallback {
                        override fun onEntered(barcode: String) {
                            handleTextEntered(barcode)
                        }
                    },
                )
            }
        }
    }

    private fun initReuseTagSwitcher() {
        with(binding) {
            this?.reuseTagSwitcher?.isChecked = AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_TAG_FOR_NEXT_SCAN")
        }
    }

    private fun initViews() {
        initInputView()
        initReuseTagSwitcher()
        binding?.textInputBackButton?.setOnClickListener {
            closeInput()
            onBackPressed()
        }
        setupCompleteButton()
        // This runs last, after the text and listeners are in place, so the keyboard opens on a
        // field that is already filled.
        openInput()
    }

    /**
     * The reported value is read from the edit field, not taken from the argument. The keyboard is
     * hidden while the window token is still attached, and then the fragment leaves.
     */
    private fun handleTextEntered(text: String) {
        closeInput()
        textInputListener?.onTextEntered(binding?.textInputView?.editText?.text.toString())
        onBackPressed()
    }

    private fun setupCompleteButton() {
        binding?.apply {
            doneTextViewButton.setOnTouchListener(AlphaTouchListener())
            doneTextViewButton.setOnClickListener {
                // The switch state is saved only here, so leaving with the back button discards
                // any change made to the switch.
                AppGeneralDataUtil.setFeatureEnabled(reuseTagSwitcher.isChecked, "SORTER_REUSE_TAG_FOR_NEXT_SCAN")
                handleTextEntered(textInputView.editText.text.toString())
            }
        }
    }

    protected fun setOriginalSoftInputMode() {
        originalSoftInputMode?.let { softInputMode ->
            activity?.window?.setSoftInputMode(softInputMode)
        }
    }

    protected fun setSoftInputAdjustResizeMode() {
        // The elvis operator keeps the first mode captured, so a second call does not record the
        // resize mode as the one to restore.
        originalSoftInputMode = originalSoftInputMode ?: activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
