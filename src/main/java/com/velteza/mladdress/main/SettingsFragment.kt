/*
 * Shows two mutually exclusive options as checkboxes inside SettingItemView rows and stores the
 * choice in AppPreferences.isSecondOptionSelected. onViewCreated restores the check state from the
 * preference before it attaches listeners, so restoring does not save or navigate. Tapping a row
 * only checks its box. The checkbox listener that fires on that change then stores the preference,
 * unchecks the other box and navigates through the host RecognitionActivity's NavController, so
 * the fragment must be hosted by that activity.
 */
package com.velteza.mladdress.main

import preferences.AppPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import com.velteza.mladdress.R
import com.velteza.mladdress.view.SettingItemView

class SettingsFragment : Fragment() {

    companion object {
        private val TAG = SettingsFragment::class.java.simpleName
    }

    /**
     * If the first box was unchecked, checking it fires onFirstSwitchChanged. If it was already
     * checked, CompoundButton fires no listener, so tapping the selected row does nothing more.
     * Unchecking the second box fires its listener with false, which that listener ignores.
     */
    private fun selectFirstOption(view: View){
        val firstOption = requireView().findViewById<SettingItemView>(R.id.first_option)
        firstOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = true
        val secondOption = requireView().findViewById<SettingItemView>(R.id.second_option)
        secondOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
    }

    /**
     * Mirror of selectFirstOption: checking the second box triggers onSecondSwitchChanged.
     */
    private fun selectSecondOption(view: View){
        val secondOption = requireView().findViewById<SettingItemView>(R.id.second_option)
        secondOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = true
        val firstOption = requireView().findViewById<SettingItemView>(R.id.first_option)
        firstOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
    }

    private fun onBackClick(view: View){
        // Leaves back navigation to the activity's own handling.
        requireActivity().onBackPressed()
    }

    /**
     * Acts only on a change to checked. It stores false, then unchecks the second box, whose
     * listener sees false and does nothing, and then navigates with the activity's NavController.
     * The cast throws when the host is not RecognitionActivity, and a null controller skips
     * navigation.
     */
    private fun onFirstSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean){
        if (isChecked) {
            AppPreferences(requireContext()).isSecondOptionSelected = false
            val secondOption = requireView().findViewById<SettingItemView>(R.id.second_option)
            secondOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
            (activity as RecognitionActivity).getBinding()?.J(R.id.recognitionFragment)
        }
    }

    /**
     * Same as onFirstSwitchChanged with the roles swapped, storing true.
     */
    private fun onSecondSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean){
        if (isChecked){
            AppPreferences(requireContext()).isSecondOptionSelected = true
            val firstOption = requireView().findViewById<SettingItemView>(R.id.first_option)
            firstOption.findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
            (activity as RecognitionActivity).getBinding()?.J(R.id.recognitionFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asserted non-null, so a missing preference value crashes here. True means the second
        // option starts checked.
        val selectedOptionIndex = AppPreferences(requireContext()).isSecondOptionSelected!!

        if (selectedOptionIndex){
           requireView().findViewById<SettingItemView>(R.id.second_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = true
           requireView().findViewById<SettingItemView>(R.id.first_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
        }
        else {
            requireView().findViewById<SettingItemView>(R.id.first_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = true
            requireView().findViewById<SettingItemView>(R.id.second_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).isChecked = false
        }

        // Row taps only change check state; saving and navigation happen in the checkbox listeners
        // attached below.
        requireView().findViewById<SettingItemView>(R.id.first_option).setOnClickListener { selectFirstOption(it) }
        requireView().findViewById<SettingItemView>(R.id.second_option).setOnClickListener { selectSecondOption(it) }
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackClick(it) }


        requireView().findViewById<SettingItemView>(R.id.first_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).
        setOnCheckedChangeListener { compoundButton, isChecked -> onFirstSwitchChanged(compoundButton, isChecked) }

        requireView().findViewById<SettingItemView>(R.id.second_option).findViewById<AppCompatCheckBox>(R.id.option_checkbox).
        setOnCheckedChangeListener { compoundButton, isChecked -> onSecondSwitchChanged(compoundButton, isChecked) }
    }
}
