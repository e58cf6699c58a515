/*
 * Lets the user pick one entry of itemList in a spinner and set a switch for reusing the package
 * type on the next scan. The caller sets itemList, selectedItemIndex and spinnerInputListener
 * before the view is created, since setupSpinner reads them only once. The Done button stores the
 * switch in the SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN feature flag, reports the selected
 * position to the listener and goes back. The back button goes back without saving or reporting
 * anything.
 */
package com.velteza.alvevik.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.MultilineSpinnerAdapter
import com.velteza.alvevik.databinding.SpinnerInputFragmentBinding
import com.velteza.alvevik.ui.listeners.AlphaTouchListener
import com.velteza.alvevik.ui.listeners.SpinnerInputListener
import com.velteza.alvevik.utils.AppGeneralDataUtil

class SpinnerInputFragment : Fragment() {

    /**
     * Receives the chosen position. When it is null, Done still saves the switch and goes back.
     */
    var spinnerInputListener: SpinnerInputListener? = null
    private var binding: SpinnerInputFragmentBinding? = null
    /**
     * Read only in setupSpinner. Changing it after the view exists does not update the spinner.
     */
    var itemList: List<String> = ArrayList()
    /**
     * Position preselected in the spinner when the view is created. It indexes itemList.
     */
    var selectedItemIndex = 0

    companion object {
        var TAG: String = SpinnerInputFragment::class.java.simpleName
        const val RESULT_REQUEST_KEY = "SPINNER_INPUT_RESULT_REQUEST_KEY"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spinner_input_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SpinnerInputFragmentBinding.bind(view)
        initViews()
    }

    private fun initViews() {
        binding?.spinnerInputBackButton?.setOnClickListener {
            onBackPressed()
        }
        setupCompleteButton()
        setupSpinner()
        initReusePackageTypeSwitcher()
    }

    private fun initReusePackageTypeSwitcher() {
        // The switch starts from the stored flag, so it shows the value saved on the last Done.
        binding?.reusePackageTypeSwitcher?.isChecked =
            AppGeneralDataUtil.isFeatureEnabled("SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN")

    }

    private fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    private fun setupCompleteButton() {
        binding?.apply {
            doneTextViewButton.setOnTouchListener(AlphaTouchListener())
            doneTextViewButton.setOnClickListener {
                // The flag is written only here, so toggling the switch and then pressing back
                // leaves the stored value unchanged.
                AppGeneralDataUtil.setFeatureEnabled(
                    reusePackageTypeSwitcher.isChecked,
                    "SORTER_REUSE_PACKAGE_TYPE_FOR_NEXT_SCAN"
                )
                handleItemSelected()
                onBackPressed()
            }
        }
    }

    private fun setupSpinner() {
        binding?.let {
            it.inputSpinner.setSelection(0)

            val spinnerItems = itemList.toTypedArray()
            val adapter = MultilineSpinnerAdapter(
                requireContext(),
                R.layout.multiline_spinner_dropdown_item,
                spinnerItems
            )
            // The same multiline layout is used for the closed spinner and its dropdown rows.
            adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item)
            it.inputSpinner.adapter = adapter
            // This is applied after the adapter is set, so the selection refers to the items of
            // itemList.
            it.inputSpinner.setSelection(selectedItemIndex)

        }
    }

    private fun handleItemSelected() {
        binding?.inputSpinner?.also { inputSpinner ->
            val selectedItemPosition = inputSpinner.selectedItemPosition
            spinnerInputListener?.onItemSelected(selectedItemPosition)
        }

    }

}
