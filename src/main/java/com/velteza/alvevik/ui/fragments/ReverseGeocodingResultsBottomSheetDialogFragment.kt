/*
 * Bottom sheet that lists reverse geocoding address hints for the user to pick from. The caller
 * supplies the hints through setHints, and sets the listeners, before the view is created;
 * onViewCreated passes the hints to the adapter. Tapping a row sets addressSelected, calls
 * onAddressSelectedListener and dismisses the sheet. onDismiss then runs
 * onDismissWithoutSelectionListener only when no row was tapped, which separates a pick from
 * closing by button, back or outside tap. onStart limits the sheet height to a share of the screen
 * and opens it expanded.
 */
package com.velteza.alvevik.ui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.FragmentReverseGeocodingResultsBottomSheetBinding
import com.velteza.alvevik.ws.response.AddressHint

class ReverseGeocodingResultsBottomSheetDialogFragment : BottomSheetDialogFragment(
    R.layout.fragment_reverse_geocoding_results_bottom_sheet
) {
    companion object {
        const val TAG = "ReverseGeocodingResultsBottomSheetDialogFragment"
        /**
         * Share of screen height used as the sheet's maximum height; a 2000 px tall display gives
         * 1200 px.
         */
        private const val SHEET_HEIGHT_FRACTION = 0.6
    }

    /**
     * Set only by the adapter's click handler, before it calls dismiss, so that onDismiss sees it.
     */
    private var addressSelected = false
    var onDismissWithoutSelectionListener: Runnable? = null
    /**
     * Read only in onViewCreated, so setHints called after the view exists does not change the
     * list shown.
     */
    private var hints: List<AddressHint> = emptyList()
    var onAddressSelectedListener: OnAddressSelectedListener? = null

    fun setHints(hints: List<AddressHint>) {
        this.hints = hints
    }

    override fun getTheme(): Int = R.style.VelteZaTheme_ReverseGeocodingBottomSheet

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!addressSelected) {
            onDismissWithoutSelectionListener?.run()
        }
    }

    override fun onStart() {
        super.onStart()

        // Sizing is skipped when there is no dialog, for example when the fragment is shown as an
        // embedded view.
        val dialog = dialog ?: return

        // Set light status bar icons
        dialog.window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightStatusBars = true
        }

        // Material's container view for the sheet; without it there is no behavior to configure.
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val sheetHeightLimit = (resources.displayMetrics.heightPixels * SHEET_HEIGHT_FRACTION).toInt()

        bottomSheetBehavior.maxHeight = sheetHeightLimit
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging down hides the sheet directly instead of stopping at a
        // collapsed height.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentReverseGeocodingResultsBottomSheetBinding.bind(view)
        binding.close.setOnClickListener {
            dismiss()
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Together with the bottom system-bar padding applied below, this lets rows scroll behind
        // the navigation bar while the last row can still scroll fully into view.
        recyclerView.clipToPadding = false

        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                systemBars.bottom
            )
            insets
        }

        // Runs after the adapter is attached, so the rows appear as soon as the layout pass runs.
        adapter.submitList(hints)
    }

    /**
     * Created on first access in onViewCreated; the click lambda sets addressSelected before
     * dismiss so the dismiss-without-selection listener is not called.
     */
    private val adapter by lazy {
        ReverseGeocodingResultsAdapter {
            addressSelected = true
            onAddressSelectedListener?.onAddressSelected(it)
            dismiss()
        }
    }

    interface OnAddressSelectedListener {
        fun onAddressSelected(addressHint: AddressHint)
    }
}
