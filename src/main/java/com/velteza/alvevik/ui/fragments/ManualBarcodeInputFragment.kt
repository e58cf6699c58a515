/*
 * Lets the user type a barcode by hand and sends it back to the previous screen. After the view is
 * created, the layout is bound, the shared barcode input view is styled and prefilled from the
 * INITIAL_BARCODE argument, and the field gets focus and asks for the soft keyboard. Both the
 * input view's entered callback and the search button go through
 * navigateToScanFragmentWithBarcodeToCheck. That method publishes a fragment result under
 * RESULT_REQUEST_KEY, tells a PackageSorterActivity host, and goes back. The binding exists only
 * between onViewCreated and onDestroyView, so every helper reads it null-safely.
 */
package com.velteza.alvevik.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ManualBarcodeInputFragmentBinding
import com.velteza.alvevik.ui.activities.PackageSorterActivity
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView

class ManualBarcodeInputFragment : Fragment() {

    companion object {
        const val RESULT_REQUEST_KEY = "MANUAL_BARCODE_INPUT_RESULT_REQUEST_KEY"
        var TAG = ManualBarcodeInputFragment::class.java.simpleName
        const val INITIAL_BARCODE = "INITIAL_BARCODE"
    }

    /**
     * Non-null only between onViewCreated and onDestroyView, which clears it so the fragment holds
     * no views after its view is destroyed.
     */
    private var binding: ManualBarcodeInputFragmentBinding? = null

    /**
     * Read once, on first access; a missing argument falls back to an empty string so setText
     * always gets a non-null value.
     */
    private val initialBarcode by lazy {
        arguments?.getString(INITIAL_BARCODE) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; onViewCreated binds it to the generated binding class.
        return inflater.inflate(R.layout.manual_barcode_input_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding has to be set before initViews, because every setup helper reads it and does
        // nothing while it is null.
        binding = ManualBarcodeInputFragmentBinding.bind(view)
        initViews()
    }

    private fun initBarcodeInputView() {
        binding?.manualBarcodeInputView?.let { barcodeInputOutputView ->
            barcodeInputOutputView.findViewById<TextView>(R.id.barcodeInputLabel)!!.apply {
                setTextColor(
                    ResourcesCompat.getColor(
                        barcodeInputOutputView.resources,
                        R.color.medium_text_color,
                        null
                    )
                )
            }
            barcodeInputOutputView.editText.background = ContextCompat.getDrawable(
                barcodeInputOutputView.context, R.drawable.rounded_white_with_thin_blue_border
            )
            barcodeInputOutputView.setOnBarcodeEnteredCallback(object :
                BarcodeInputOutputView.OnBarcodeEnteredCallback {
                override fun onEntered(entered: String) {
                    navigateToScanFragmentWithBarcodeToCheck(entered)
                }
            })
            barcodeInputOutputView.editText.setText(initialBarcode)
        }
    }

    private fun initViews() {
        initBarcodeInputView()
        binding?.manualBarcodeInputBackButton?.setOnClickListener { onBackPressed() }
        // Runs after initBarcodeInputView, so the field already holds the initial barcode when it
        // takes focus.
        openInput()
        setupListenerForClosingKeyboardOutsideTouch()
        setSearchButtonListener()
    }

    private fun navigateToScanFragmentWithBarcodeToCheck(barcode: String) {
        // Listeners registered for RESULT_REQUEST_KEY receive the barcode under
        // ScannerFragment.BARCODE_KEY; the result is set before going back.
        setFragmentResult(
            RESULT_REQUEST_KEY,
            bundleOf(ScannerFragment.BARCODE_KEY to barcode)
        )
        (activity as? PackageSorterActivity)?.onManualBarcodeTyped(binding?.manualBarcodeInputView?.editText?.text.toString(), barcode.isNotBlank())
        onBackPressed()
    }

    private fun onBackPressed() {
        // Hands navigation to the activity's back handling; requireActivity throws if the fragment
        // is detached.
        requireActivity().onBackPressed()
    }

    private fun openInput() {
        val view = binding?.manualBarcodeInputView?.findViewById<EditText>(R.id.barcodeInputOutputEditText)
        view?.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first because showSoftInput works on the focused view; SHOW_IMPLICIT
        // makes this a request, not a forced display.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun setSearchButtonListener() {
        binding?.buttonSearch?.setOnClickListener {
            binding?.manualBarcodeInputView?.let {
                // Submits whatever is typed, including blank text.
                navigateToScanFragmentWithBarcodeToCheck(it.editText.text.toString())
            }
        }
    }

    private fun setupListenerForClosingKeyboardOutsideTouch() {
        binding?.manualBarcodeRootView?.let {
            it.setOnTouchListener { view, motionEvent ->
                AppUtils.hideSoftKeyboard(requireActivity())
                binding?.manualBarcodeInputView?.findViewById<View>(R.id.barcodeInputOutputEditText)?.clearFocus()
                false
            }
        }
    }
}
