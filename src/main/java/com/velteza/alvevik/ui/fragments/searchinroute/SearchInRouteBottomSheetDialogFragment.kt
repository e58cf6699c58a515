/*
 * Presents a full-height bottom sheet that shows a summary of the current route and lets the user
 * search its addresses. Each change in the search view sends the query to the view model. The view
 * model filters the route's addresses and publishes the matches. The fragment observes those
 * matches and the route data, and pushes them into the adapter and the toolbar views. Tapping a
 * row forwards its sequence to the listener and closes the sheet.
 */
package com.velteza.alvevik.ui.fragments.searchinroute

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.FragmentSearchInRouteBottomSheetDialogBinding
import com.velteza.alvevik.ui.utils.InsetUtil
import com.velteza.alvevik.utils.Formatters
import java.util.Locale

class SearchInRouteBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws if it is used
     * outside that window.
     */
    private var _binding: FragmentSearchInRouteBottomSheetDialogBinding? = null
    private val binding get() = _binding!!

    interface SearchInRouteItemClickListener {
        fun onSearchedItemClicked(position: Int)
    }

    /**
     * Cleared in onDetach, so after that point clicks reach no listener until one is set again.
     */
    var listener: SearchInRouteItemClickListener? = null

    /**
     * The listener is called before dismiss, so the host receives the click before the sheet
     * closes.
     */
    private val adapter: SearchInRouteBottomSheetAdapter by lazy {
        SearchInRouteBottomSheetAdapter { position ->
            listener?.onSearchedItemClicked(position)
            dismiss()
        }
    }

    private val viewModel: SearchInRouteBottomSheetDialogViewModel by lazy {
        ViewModelProvider(this)[SearchInRouteBottomSheetDialogViewModel::class.java]
    }

    private val currentRoute: Route? by lazy {
        DataProvider.getInstance().currentRoute
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view exists only once the dialog is shown, so its height and expanded state
        // are set in the show listener. skipCollapsed keeps a downward drag from stopping at a
        // collapsed state.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isFitToContents = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchInRouteBottomSheetDialogBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.white)

        // Expands the sheet again on each start, and throws if the dialog has no
        // design_bottom_sheet view. The inset callback lifts the sheet by the bottom inset: an
        // inset of 48 gives translationY -48f. With no inset, translationY goes back to 0.
        val bottomSheet : View? = dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        InsetUtil.setInsetsMargin(
            bottomSheet!!,
            bottom = true
        ) { _, insets ->
            if (insets.bottom > 0) bottomSheet.translationY =
                -insets.bottom.toFloat()
            else bottomSheet.translationY = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        // Must run before any search, because searches read the route from the view model.
        setValues()
        initializeRecyclerView()
        setClickListeners()
        initializeSearchView()
        requestFocusAndOpenKeyboard()
    }

    private fun initializeRecyclerView() = with(binding) {
        with(addressRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchInRouteBottomSheetDialogFragment.adapter
        }
    }

    private fun initializeSearchView() {
        binding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!query.isNullOrEmpty()) {
                    viewModel.searchInRoute(query)
                } else {
                    viewModel.searchInRoute(null)
                }

                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // The highlight text is set before the search, so the rows rebound by the
                // resulting list update already use the new query.
                adapter.queryText = query

                if (!query.isNullOrEmpty()) {
                    viewModel.searchInRoute(query)
                } else {
                    viewModel.searchInRoute(null)
                }

                return true
            }
        })
    }

    private fun listenQueriedList() {
        viewModel.queriedAddresses.observe(viewLifecycleOwner) { queriedAddresses ->
            adapter.addressList.clear()
            adapter.addressList.addAll(queriedAddresses)
            adapter.notifyDataSetChanged()

            val isEmpty = queriedAddresses.isEmpty()
            binding.addressRecyclerView.isGone = isEmpty
            // The not-found views appear only when a non-empty query has no hits. An empty query
            // also yields an empty list but shows neither view.
            binding.notFoundImageView.isVisible =
                isEmpty && !binding.searchView.query?.toString().isNullOrEmpty()
            binding.notFoundTextView.isVisible =
                isEmpty && !binding.searchView.query?.toString().isNullOrEmpty()
        }
    }

    private fun listenToolbarData() {
        viewModel.data.observe(viewLifecycleOwner) { data ->
            with(binding) {
                routeName.text = data.routeName
                date.text = Formatters.getLocalizedDateFormat(
                    data.startTimeStampInMs, "dd MMM yyyy"
                ) + " "
                currentRouteTimeValue.text = Formatters.getLocalizedDateFormat(
                    data.startTimeStampInMs, "hh:mm aa"
                )
                currentRouteLocationValue.text = data.nonDepotAddressCount.toString()
                // Distance shows two decimals followed by the lowercased miles label, e.g. 12.345
                // becomes 12.35.
                currentRouteDistanceValue.text = String.format(
                    "%.2f",
                    data.distance
                ) + " " + getString(R.string.miles).lowercase(Locale.getDefault())
            }
        }
    }

    private fun observeLiveData() {
        listenToolbarData()
        listenQueriedList()
    }

    private fun requestFocusAndOpenKeyboard() {
        with(binding.searchView) {
            requestFocus()
        }
    }

    private fun setClickListeners() {
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    private fun setValues() {
        // With no current route the view model receives no data, so later searches post nothing
        // and the list stays empty.
        currentRoute?.let {
            viewModel.setData(it)
        }
    }

    /**
     * Called from the show listener. The MATCH_PARENT height lets the expanded sheet fill the
     * screen.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        const val SEARCH_IN_ROUTE_BOTTOM_SHEET_DIALOG_FRAGMENT_TAG =
            "SearchInRouteBottomSheetDialogFragmentTag"
    }
}
