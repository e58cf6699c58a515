/*
 * Shows a single address passed in through the fragment arguments and lets the user select or
 * confirm it, or tap its row to go on. The barcode and manual-entry flags are read from
 * preferences in onCreate, so they are already set when onViewCreated calls init. init reads the
 * first address from the "ADDRESSES_KEY" list, fills the title and subtitle, and wires every click
 * handler. The two flags decide whether the select button or the confirm button is shown. Both
 * buttons end in selectAddress with the same address.
 */
package com.velteza.mladdress.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.velteza.mladdress.R
import com.velteza.mladdress.api.model.Address
import com.velteza.mladdress.view.ScanBaseTextView
import extensions.splitPair
import preferences.PreferenceStore

class SingleAddressFragment : BaseAddressFragment() {

    private var isManualEntry = false
    private var isBarcodeEnabled = false

    companion object {
        private val TAG: String = SingleAddressFragment::class.java.simpleName
    }

    private fun onAddressClick(v: View) {

        // A null result from isAddressSaved() counts as not saved because of the comparison with
        // true.
        val isAddressSaved = PreferenceStore(requireContext()).isAddressSaved() == true
        if (isAddressSaved){
            val addresText = requireView().findViewById<ScanBaseTextView>(R.id.addressText).text
            val bundle = bundleOf("INITIAL_ADDRESS" to addresText)
            (requireActivity() as RecognitionActivity).fragmentRouter()?.navigate(R.id.resultDestination,bundle)

        }else {
            // Falls back to 0 when no id is stored.
            val optimizationProblemId =
                PreferenceStore(requireContext()).storedId() ?: 0
            // A null text becomes an empty query string rather than "null".
            val searchQueryAddress =
                (requireView().findViewById<ScanBaseTextView>(R.id.addressText).text ?: "").toString()
            openAddress(
                optimizationProblem = optimizationProblemId,
                isFromSearch = false,
                address = Pair(first = true, second = searchQueryAddress)
            )
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().onBackPressed()
    }

    private fun onSelectClick(address: Address, v: View) {
        selectAddress(address)
    }

    @Suppress("UNCHECKED_CAST")
    private fun init() {

        val addresses =
            requireArguments().get("ADDRESSES_KEY") as ArrayList<Address>
        // The argument must hold at least one address, because indexing an empty list throws.
        val address = addresses[0]

        // Location is shown only when the running package matches appPackageName(). In that case
        // coordinates must be non-null, or the !! throws.
        if (requireContext().packageName == appPackageName()) {

            // Show location
            showLocation(
                latitude = address.coordinates!!.latitude,
                longitude = address.coordinates!!.longitude,
                address = address.name
            )
        }

        // Init address text
        requireView().findViewById<ScanBaseTextView>(R.id.addressText).text =
            address.name?.splitPair(",")?.first ?: ""
        // Title and subtitle are the two halves of the same name split at a comma, with the
        // subtitle trimmed. A null name leaves both empty.
        requireView().findViewById<ScanBaseTextView>(R.id.addressSubtitle).text =
            (address.name?.splitPair(",")?.second ?: "").trim()

        // Init address click
        requireView().findViewById<LinearLayout>(R.id.addressRow)
            .setOnClickListener(::onAddressClick)

        // Init back button click
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(::onBackClick)

        // Init select button
        if (isManualEntry || isBarcodeEnabled) {
            // Either flag being true swaps select for confirm. For example, with manual entry on
            // and barcode off, confirm is visible but labelled with label_select (see the label
            // choice below).
            requireView().findViewById<ScanBaseTextView>(R.id.selectButton).visibility = View.GONE
            requireView().findViewById<ScanBaseTextView>(R.id.confirmButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ScanBaseTextView>(R.id.selectButton).visibility = View.VISIBLE
            requireView().findViewById<ScanBaseTextView>(R.id.confirmButton).visibility = View.GONE
        }
        requireView().findViewById<ScanBaseTextView>(R.id.selectButton)
            .setOnClickListener { onSelectClick(address, it) }

        // Init confirm button
        requireView().findViewById<ScanBaseTextView>(R.id.confirmButton).apply {
            setOnClickListener { onConfirmClick(address, it) }
            // The label depends only on the barcode flag, not on manual entry.
            text = getString( if (isBarcodeEnabled) R.string.label_confirm else R.string.label_select)
        }
    }

    private fun onConfirmClick(address: Address, v: View) {
        selectAddress(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init barcode enabled
        isBarcodeEnabled = if (PreferenceStore(requireContext()).barcodeEnabled() != null)
            // A null preference is treated as false. The store is created a second time only to
            // unwrap the value.
            PreferenceStore(requireContext()).barcodeEnabled()!! else false
        // Init manual entry enabled
        isManualEntry = if (PreferenceStore(requireContext()).manualEntryEnabled() != null)
            PreferenceStore(requireContext()).manualEntryEnabled()!! else false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.single_address_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * init must run here rather than in onCreate, since every lookup goes through requireView(),
     * which throws before the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init UI
        init()
    }
}
