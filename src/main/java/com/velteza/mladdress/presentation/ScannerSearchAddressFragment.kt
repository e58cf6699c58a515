/*
 * Runs an address search screen backed by the shared view model. Text typed into the search field
 * goes through a debounced action to submitSearch. While the view is at least STARTED,
 * uiState.foundAddresses is collected and rebound into a new CompactAddressAdapter. Tapping a row
 * hides the keyboard and sends one of two ScanAction selections, chosen by two
 * RecognitionPreferences flags. binding exists only between onCreateView and onDestroyView, and
 * init must run after inflation because it returns early when binding is null. Each resume runs a
 * location check whose callback redraws the list after a two-second delay.
 */
package com.velteza.mladdress.presentation

import com.velteza.mladdress.R
import adapter.AddressAdapter
import adapter.CompactAddressAdapter
import address.ScanAction
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageEditBinding
import app.binding.ListBinding
import kotlinx.coroutines.launch
import app.address.Address2
import app.prefs.RecognitionPreferences
import location.LocationProvider
import util.debounce

class ScannerSearchAddressFragment : BaseMapFragment() {

    companion object {

    }

    private var adapter: AddressAdapter? = null
    /**
     * Assigned in init from debounce on the view lifecycle scope. Until then it is null, and the
     * safe call in onTextChanged drops any text change.
     */
    private var searchAction: (String.() -> Unit)? = null
    private var binding: ListBinding? = null


    /**
     * Only onTextChanged acts. A search fires for a length of two or more, so "ab" triggers one,
     * while "a", empty or null text does not.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if ((charSequence?.length ?: 0) > 1) searchAction?.invoke(charSequence.toString())
        }

        override fun afterTextChanged(editable: Editable?) {

        }
    }

    /**
     * If both vibrateEnabled and allowLocation are true, it sends SelectAddress and returns.
     * Otherwise it sends SelectAddressFromSearch with the same address.
     */
    private fun onAddressSelected(address: Address2) {
        hideKeyboard()
        val bundle = Bundle()
        val list = arrayListOf<Address2>().apply {
            add(address)
        }
        bundle.putSerializable("ADDRESSES_KEY", list)
        if (RecognitionPreferences.vibrateEnabled && RecognitionPreferences.allowLocation) {
            viewModel.onAction(ScanAction.SelectAddress(selectedAddress = address))
            return
        }
        viewModel.onAction(
            ScanAction.SelectAddressFromSearch(
                selectedAddress = address
            )
        )
    }

    private fun forwardSearch(s: String) {
        submitSearch(s)
    }

    private fun onBackClicked(view: View) {
        hideKeyboard()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Empties the field, then empties the adapter. The old size is read before the list is
     * replaced, so with five rows the call becomes notifyItemRangeRemoved(0, 5).
     */
    private fun onClearClicked(imageBinding: ImageEditBinding, view: View) {
        imageBinding.editText.text?.clear()
        adapter?.let {
            val itemCount = it.addresses.size
            it.addresses = emptyList()
            it.notifyItemRangeRemoved(0, itemCount)
        }
    }

    private fun requestSearchFocus(imageBinding: ImageEditBinding) {
        showKeyboard(imageBinding.editText)
    }

    /**
     * Shows progress, then after 2000 ms on the main looper redraws the whole list and hides
     * progress through refreshAdapter.
     */
    private fun startRefreshDelay() {
        setProgressVisible(true)
        Handler(Looper.getMainLooper()).postDelayed({
            refreshAdapter()
        }, 2000)
    }

    private fun refreshAdapter() {
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        setProgressVisible(false)
    }

    /**
     * Styles only the rows attached at the moment of the call. Rows attached later get the same
     * background from the attach listener set up in onViewCreated.
     */
    private fun tintCheckboxes() {
        binding?.recyclerView?.children?.forEach {
            (it.findViewById<AppCompatCheckBox>(R.id.checkbox))?.setBackgroundResource(R.drawable.checkbox_background)
        }
    }

    /**
     * Builds a fresh adapter and layout manager on every call instead of updating the existing
     * list. A row click goes to onAddressClicked and then to onAddressSelected.
     */
    private fun bindAddresses(addresses: List<Address2>) {
        binding?.let {
            val recyclerView = it.recyclerView
            adapter = CompactAddressAdapter(requireContext(), addresses) { address ->
                onAddressClicked(address)
             }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    private fun onAddressClicked(address: Address2) {
        onAddressSelected(address)
    }

    private fun init() {
        // The local binding is the emptyState sub-binding, which holds the back and clear images
        // and the edit text. The whole setup is skipped when the view binding is null.
        val binding = binding?.let {
            binding?.emptyState
        } ?: return
        searchAction = debounce(
            scope = viewLifecycleOwner.lifecycleScope
        ) { forwardSearch(it)  }
            `ImageView 1`@ run {
                binding.firstImage.setOnClickListener { onBackClicked(it) }
            }
            `ImageView 2`@ run {
                binding.secondImage.setOnClickListener { onClearClicked(binding, it) }
            }
            `EditText Field`@ run {
                with(binding.editText) {
                    // The watcher is attached before the setText calls below, so each setText with
                    // two or more characters also schedules a debounced search.
                    addTextChangedListener(textWatcher)
                    requestFocus()

                    with(RecognitionPreferences) {
                        setText(region)
                    }

                    // Posted so the keyboard is requested after the field has been attached and
                    // laid out.
                    post {
                        requestSearchFocus(imageBinding = binding)
                    }

                    // When arguments exist, INITIAL_ADDRESS replaces the region text set above. It
                    // is also searched at once through submitSearch, which skips the debounce.
                    arguments?.let {
                        setText(it.getString("INITIAL_ADDRESS"))
                        submitSearch(it.getString("INITIAL_ADDRESS").orEmpty())
                    }
                }
            }

        tintCheckboxes()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The completion lambda passed to checkLocation starts the delayed
        // refresh.
        LocationProvider.getInstance(
                context = requireContext()
            )
            .checkLocation(
                activity = requireActivity()
            ) {
                startRefreshDelay()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives each row's checkbox its background when the row attaches, including recycled rows.
        // Rows without that id are skipped by the null-safe call.
        binding?.recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.findViewById<AppCompatCheckBox>(R.id.checkbox)?.setBackgroundResource(R.drawable.checkbox_background)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
        init()
        viewLifecycleOwner.lifecycleScope.launch {
            with(viewLifecycleOwner) {
                // Collection stops below STARTED and restarts on return. The != test compares list
                // contents, so an equal list leaves the current adapter in place. toList passes a
                // separate list to the adapter.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { state ->
                        if (adapter?.addresses != state.foundAddresses) bindAddresses(
                            state.foundAddresses.toList()
                        )
                    }
                }
            }
        }
    }

}
