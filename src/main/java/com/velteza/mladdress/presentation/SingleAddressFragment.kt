package com.velteza.mladdress.presentation

import address.ScanAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundle.BundleOf
import app.binding.ScanItemBinding
import app.prefs.RecognitionPreferences
import res.ResourceIds
import res.StringIds
import util.TextSplitter

class SingleAddressFragment : BaseMapFragment() {


    companion object {


        private val TAG = "SingleAddressFragment"

    }

    private var scanEnabled: Boolean = false
    private var manualEntryEnabled: Boolean = false
    private var binding: ScanItemBinding? = null

    private fun onEditClicked(item: ScanItemBinding, view: View) {
        if (RecognitionPreferences.getDarkMode()) {
            val bundleOf = BundleOf.of(
                "INITIAL_ADDRESS" to item.valueText.text
            )
            (requireActivity() as RecognitionActivity).navigator?.navigateWithArgs(ResourceIds.searchAddressFragment, bundleOf)
            return
        }
        viewModel.onAction(
            ScanAction.NavigateBackWithResults(
                false,
                selectedAddress = true to item.valueText.text?.toString().orEmpty()
            )
        )
    }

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
        val address = viewModel.uiState.value.foundAddresses.firstOrNull() ?: return

        if (requireContext().packageName == appPackage)
            showMap(address.latitude, address.longitude, address.name)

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
                setText(getString(if (scanEnabled) StringIds.scanAgain else StringIds.labelAddManually))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanEnabled = RecognitionPreferences.getHapticEnabled()
        manualEntryEnabled = RecognitionPreferences.getVibrateEnabled()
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
