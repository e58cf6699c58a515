/*
 * Shows the first address in the view model's foundAddresses as two lines. The text before the ","
 * split goes into valueText and the trimmed remainder goes into actionText. A map is added when
 * the package name matches appPackage. Tapping the container either opens the search screen with
 * the current text when darkMode is on, or sends NavigateBackWithResults carrying that text. The
 * two mode flags are read from preferences in onCreate, before init uses them to choose between
 * titleText and subtitleText.
 */
package com.velteza.mladdress.presentation

import com.velteza.mladdress.R
import address.ScanAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.ScanItemBinding
import app.prefs.RecognitionPreferences
import util.TextSplitter

class SingleAddressFragment : BaseMapFragment() {


    companion object {


        private val TAG = "SingleAddressFragment"

    }

    /**
     * Copied from hapticEnabled in onCreate. It also chooses the subtitle label in init.
     */
    private var scanEnabled: Boolean = false
    private var manualEntryEnabled: Boolean = false
    private var binding: ScanItemBinding? = null

    /**
     * The search screen reads INITIAL_ADDRESS as the field's starting text. The other branch
     * passes true and the trimmed-to-empty text, for example (true, "Main St 5"), inside
     * shouldNavigateToSearch.
     */
    private fun onEditClicked(item: ScanItemBinding, view: View) {
        if (RecognitionPreferences.darkMode) {
            val bundleOf = bundleOf(
                "INITIAL_ADDRESS" to item.valueText.text
            )
            (requireActivity() as RecognitionActivity).navigator?.navigate(R.id.searchAddressFragment, bundleOf)
            return
        }
        viewModel.onAction(
            ScanAction.NavigateBackWithResults(
                false,
                shouldNavigateToSearch = true to item.valueText.text?.toString().orEmpty()
            )
        )
    }

    /**
     * The primary and secondary buttons both only call observeState.
     */
    private fun onPrimaryClicked(it: View) {
        observeState()
    }

    private fun onSecondaryClicked(it: View) {
        observeState()
    }

    private fun onBackClicked(it: View) {
        requireActivity().onBackPressed()
    }

    private fun init() {
        // With no found address, the screen stays unbound and no listeners are set.
        val address = viewModel.uiState.value.foundAddresses.firstOrNull() ?: return

        if (requireContext().packageName == appPackage)
            showMap(address.latitude, address.longitude, address.name)

        // Requires a live binding, so it holds only when called from onViewCreated.
        binding!!.let { item ->
            item.valueText.setText(address.name?.let { TextSplitter.split(it, ",")?.first } ?: "")
            item.actionText.setText((address.name?.let {
                TextSplitter.split(
                    it,
                    ","
                )?.second
            } ?: "").trim())
            item.container.setOnClickListener { onEditClicked(item, it) }
            item.iconView.setOnClickListener { onBackClicked(it) }
            // If either flag is true, only subtitleText is visible; otherwise only titleText is.
            if (manualEntryEnabled || scanEnabled) {
                item.titleText.visibility = View.GONE
                item.subtitleText.visibility = View.VISIBLE
            } else {
                item.titleText.visibility = View.VISIBLE
                item.subtitleText.visibility = View.GONE
            }
            item.titleText.setOnClickListener {
                onPrimaryClicked(
                    it
                )
            }
            item.subtitleText.run {
                setOnClickListener { onSecondaryClicked(it) }
                // scanAgain takes precedence: with both flags true it shows scanAgain, and with
                // only manualEntryEnabled true it shows labelAddManually.
                setText(getString(if (scanEnabled) R.string.scanAgain else R.string.labelAddManually))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanEnabled = RecognitionPreferences.hapticEnabled
        manualEntryEnabled = RecognitionPreferences.vibrateEnabled
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        binding = ScanItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

}
