/*
 * Shows what went wrong when a scanned item does not fit the current unloading stop: a wrong item
 * on the route, an extra barcode, or an item that is not in the route. Constructor values are
 * stored in the arguments bundle and read back through getters, so onViewCreated rebuilds the
 * screen from them alone. setupItemState picks the layout from the route flag and the
 * alternative-barcode flag. The buttons leave by popping the back stack, post a result and then
 * leave, or call the unload callback.
 */
package com.velteza.alvevik.ui.fragments

import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.UnloadingScannerWrongItemFragmentBinding
import com.velteza.alvevik.utils.AccountUtils
import java.util.Locale

class UnloadingScannerWrongItemFragment(
    isFromCurrentRoute: Boolean = false,
    scannedBarcode: String? = null,
    itemDestination: String? = null,
    currentDestination: String? = null,
    isAltBarcode: Boolean = false,
    customDescription: String? = null,
    private val onUnloadClick: () -> Unit = {},
) : Fragment() {
    companion object {
        val TAG: String = UnloadingScannerWrongItemFragment::class.java.simpleName
        /**
         * This key is used both for the arguments and for the bundle in the cancel result.
         */
        const val IS_ALTERNATIVE_BARCODE_KEY = "IS_ALTERNATIVE_BARCODE_KEY"
    }

    init {
        // The values are kept in the arguments, which the system hands back to the instance it
        // re-creates with the no-argument constructor after a configuration change or process
        // restore. The unload callback is not kept; a re-created instance gets an empty one.
        arguments = bundleOf(
            "isFromCurrentRoute" to isFromCurrentRoute,
            "scannedBarcode" to scannedBarcode,
            "itemDestination" to itemDestination,
            "currentDestination" to currentDestination,
            IS_ALTERNATIVE_BARCODE_KEY to isAltBarcode,
            "customDescription" to customDescription,
        )
    }

    // Each getter reads the bundle on every call. A missing string gives null and a missing
    // boolean gives false.
    private val isFromCurrentRoute get() = requireArguments().getBoolean("isFromCurrentRoute")
    private val scannedBarcode get() = requireArguments().getString("scannedBarcode")
    private val itemDestination get() = requireArguments().getString("itemDestination")
    private val currentDestination get() = requireArguments().getString("currentDestination")
    private val isAltBarcode get() = requireArguments().getBoolean(IS_ALTERNATIVE_BARCODE_KEY)
    private val customDescription get() = requireArguments().getString("customDescription")

    private var binding: UnloadingScannerWrongItemFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.unloading_scanner_wrong_item_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = UnloadingScannerWrongItemFragmentBinding.bind(view)
        binding?.apply { setupUI() }
    }

    // region Setup
    private fun UnloadingScannerWrongItemFragmentBinding.setupUI() {
        setupItemState()
        setupButtons()
        // A null barcode is shown as an empty string.
        barcodeUnloadingItemView.setBarcode(scannedBarcode.orEmpty())
    }

    private fun UnloadingScannerWrongItemFragmentBinding.setupButtons() {
        wrongItemFragmentBackButton.setOnClickListener { onBackPressed() }
        unloadingScannerCancelBtn.setOnClickListener {
            handleCancelAction()
        }
        unloadingScannerUnloadBtn.setOnClickListener { onUnloadClick.invoke() }
    }

    private fun UnloadingScannerWrongItemFragmentBinding.setupItemState() {
        // The unload action is offered only when the account allows reconciliation of any label
        // code; otherwise the button is removed from the layout.
        unloadingScannerUnloadBtn.visibility =
            if ((AccountUtils.isAllowAnyLabelCodeReconciliationEnabled())) View.VISIBLE else View.GONE
        if (isFromCurrentRoute) configureCurrentRouteState() else configureNotInRouteState()
    }

    private fun UnloadingScannerWrongItemFragmentBinding.configureCurrentRouteState() {
        if (isAltBarcode) {
            wrongOrNotInRouteItemDescriptionView.setAdditionalBarcodeState()
            // Locale.ROOT keeps the upper-casing independent of the device language, whose own
            // rules, such as the Turkish dotted i, could change letters.
            unloadingScannerCancelBtn.text = getString(R.string.go_back).uppercase(Locale.ROOT)
        } else {
            wrongOrNotInRouteItemDescriptionView.setWrongItemState(customDescription)
            unloadingScannerCancelBtn.text = getString(R.string.return_to_van)
        }

        // The item destination falls back to the current one: if itemDestination is null and
        // currentDestination is B, both views show B.
        setDestinations(
            itemDestination ?: currentDestination,
            currentDestination,
        )
    }

    // Only one destination row is used in this case. The item row is retitled as the current stop
    // and shows currentDestination, and the second row is hidden. The delimiter is made invisible
    // rather than gone, so it still keeps its space.
    private fun UnloadingScannerWrongItemFragmentBinding.configureNotInRouteState() {
        wrongOrNotInRouteItemDescriptionView.setNotInRouteItemState()
        currentDestinationUnloadingWrongItemView.visibility = View.GONE
        wrongItemBottomDelimiter.visibility = View.INVISIBLE
        itemDestinationUnloadingItemView.apply {
            findViewById<TextView>(R.id.destinationTitleView)!!.text = context?.getString(R.string.current_stop)
            setDestination(currentDestination.orEmpty())
        }
    }

    // Nulls become empty strings, so each destination view is always given text.
    private fun UnloadingScannerWrongItemFragmentBinding.setDestinations(
        itemDest: String?,
        currentDest: String?,
    ) {
        itemDestinationUnloadingItemView.setDestination(itemDest.orEmpty())
        currentDestinationUnloadingWrongItemView.setDestination(currentDest.orEmpty())
    }

    private fun handleCancelAction() {
        // The result is posted under SHOW_INFO_FRAGMENT through the parent fragment manager before
        // leaving. It carries whether the scan was an alternative barcode, so a listener
        // registered for that key receives it.
        setFragmentResult("SHOW_INFO_FRAGMENT", bundleOf(IS_ALTERNATIVE_BARCODE_KEY to isAltBarcode))
        onBackPressed()
    }

    // endregion

    private fun onBackPressed() {
        // Pops the top back stack entry when there is one, and the pop runs asynchronously. With
        // an empty back stack, it falls back to the activity's own back handling.
        val fragmentManager = requireActivity().supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }
}
