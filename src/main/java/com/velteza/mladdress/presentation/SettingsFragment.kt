/*
 * Two-option settings screen that mirrors RecognitionPreferences.isEnabled in two checkmarks, with
 * firstSetting checked when the preference is true. Tapping a row only sets the checkmarks. The
 * checkmark change listeners write the preference and navigate to afterSettingsDestination. The
 * checkmarks are wired crosswise: a change on secondSetting runs onOptionBChecked, which sets
 * isEnabled to false, and a change on firstSetting runs onOptionCChecked, which sets it to true.
 * Initial states are applied before the listeners are attached, so opening the screen neither
 * writes the preference nor navigates.
 */
package com.velteza.mladdress.presentation

import com.velteza.mladdress.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.binding.SettingsBinding
import app.prefs.RecognitionPreferences

class SettingsFragment : Fragment() {

    companion object {
        private val tag = SettingsFragment::class.java.simpleName
    }

    private var binding: SettingsBinding? = null

    /**
     * Checks secondSetting and unchecks firstSetting. A change listener fires only if a state
     * really changes, so tapping a row that is already checked does not navigate.
     */
    private fun selectOptionC(settingsBinding: SettingsBinding, view: View) {
        settingsBinding.secondSetting.settingCheckmark.isChecked = true
        settingsBinding.firstSetting.settingCheckmark.isChecked = false
    }

    private fun selectOptionB(settingsBinding: SettingsBinding, view: View) {
        settingsBinding.firstSetting.settingCheckmark.isChecked = true
        settingsBinding.secondSetting.settingCheckmark.isChecked = false
    }

    private fun onBackClicked(it: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Unchecking firstSetting here re-enters onOptionCChecked with isChecked false, and that call
     * does nothing. The cast requires the host activity to be RecognitionActivity.
     */
    private fun onOptionBChecked(settingsBinding: SettingsBinding, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            RecognitionPreferences.isEnabled = false
            settingsBinding.firstSetting.settingCheckmark.isChecked = false
            (activity as RecognitionActivity).navigator?.navigate(R.id.afterSettingsDestination)
        }
    }

    /**
     * Mirrors onOptionBChecked: it sets isEnabled to true, unchecks secondSetting, whose listener
     * then ignores the false value, and navigates.
     */
    private fun onOptionCChecked(settingsBinding: SettingsBinding, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            RecognitionPreferences.isEnabled = true
            settingsBinding.secondSetting.settingCheckmark.isChecked = false
            (activity as RecognitionActivity).navigator?.navigate(R.id.afterSettingsDestination)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setHasOptionsMenu(true)
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion relies on onCreateView having just inflated the binding.
        val binding = binding!!
        with(RecognitionPreferences) {
            if (isEnabled) {
                binding.firstSetting.settingCheckmark.isChecked = true
                binding.secondSetting.settingCheckmark.isChecked = false
            } else {
                binding.secondSetting.settingCheckmark.isChecked = true
                binding.firstSetting.settingCheckmark.isChecked = false
            }

            binding.secondSetting.setOnClickListener {
                selectOptionC(binding, it)
            }

            binding.firstSetting.setOnClickListener {
                selectOptionB(binding, it)
            }
        }

        binding.icon.setOnClickListener {
            onBackClicked(it)
        }

        binding.secondSetting.settingCheckmark.setOnCheckedChangeListener { button, isChecked ->
            onOptionBChecked(binding, button, isChecked)
        }

        binding.firstSetting.settingCheckmark.setOnCheckedChangeListener { button, isChecked ->
            onOptionCChecked(binding, button, isChecked)
        }
    }
}
