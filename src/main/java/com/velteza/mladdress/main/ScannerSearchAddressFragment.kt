/*
 * Lets the user search addresses by typing and pick one from the results. Text longer than one
 * character goes through a debounced call to searchAddresses, which calls loadAddresses and, on
 * success, puts a fresh SearchAddressAdapter on the result list and restyles its checkboxes, or on
 * error logs it and reports a missing connection. Picking a row hides the keyboard and either
 * confirms the address at once or navigates to the result destination with the address in a
 * bundle. init runs from onViewCreated and fills the field from the saved search text or the
 * INITIAL_ADDRESS argument.
 */
package com.velteza.mladdress.main

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteza.mladdress.view.BaseEditTextView
import resources.ResourceDrawables
import resources.ResourceIds
import resources.ResourceLayouts
import resources.ResourceStrings
import model.Address2
import preferences.PreferenceStore
import util.ProgressHelper
import util.debounce
import adapters.AddressListAdapter
import adapters.SearchAddressAdapter

class ScannerSearchAddressFragment : BaseAddressFragment() {

    companion object {
        val TAG = ScannerSearchAddressFragment::class.java.simpleName
    }

    /**
     * Holds the latest result adapter so the clear button can empty it; null until a search
     * succeeds.
     */
    private var searchAdapter: AddressListAdapter? = null
    /**
     * Assigned at the start of init, before the watcher is attached and before any setText, so the
     * watcher only calls it once set.
     */
    private lateinit var debounceTextChange: (String) -> Unit

    /**
     * Only rows currently attached get the background; a row without a checkBox view makes the
     * call throw.
     */
    private fun initCheckBoxBackgrounds() {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.searchRecyclerView)

        for (view in recyclerView.children) {
            view.findViewById<AppCompatCheckBox>(ResourceIds.checkBox).setBackgroundResource(ResourceDrawables.checkboxBackground)
        }
    }

    private fun onBackClicked() {
        // Hide IME
        hideKeyboard()

        // Step back
        requireActivity().onBackPressed()
    }

    private fun onAddressChosen(address: Address2?) {
        // Hide IME
        hideKeyboard()

        val bundle = Bundle()
        // A null address throws here.
        bundle.putSerializable("ADDRESSES_KEY", arrayListOf(address!!))

        val preferenceStore = PreferenceStore(requireContext())
        // == true treats a null preference as false, so both must be explicitly true for the
        // immediate confirm.
        if (preferenceStore.getConfirmSelection() == true && preferenceStore.getRecognitionEnabled() == true) {
            // Immediate return
            confirmAddress(address)
        }
        else {
            // The cast throws unless the host is RecognitionActivity; a null router skips
            // navigation.
            val fragmentRouter = (requireActivity() as RecognitionActivity).getFragmentRouter()
            fragmentRouter?.navigate(ResourceIds.resultDestination, bundle)
        }
    }

    private fun searchAddresses(text: String) {
        loadAddresses(text,
                success = {
                    if (this.isAdded && view != null && it.data != null) {
                        with (requireView().findViewById<RecyclerView>(ResourceIds.searchRecyclerView)) {
                            // Every successful search replaces the layout manager and adapter
                            // instead of updating the old adapter.
                            layoutManager = LinearLayoutManager(requireContext())
                            searchAdapter = SearchAddressAdapter(requireContext(), it.data as ArrayList<Address2>) { address -> onAddressChosen(address) }
                            adapter = searchAdapter
                            // Posted so the backgrounds apply after the new rows are laid out; the
                            // view check covers a view destroyed meanwhile.
                            post { if (view != null) initCheckBoxBackgrounds() }
                        }
                    }
                },
                error = {
                    Log.e(TAG, it.message ?: "")

                    if (!isNetworkAvailable()) {
                        showMessage(getString(ResourceStrings.check_internet_connection), true)
                    }
                })
    }

    private fun focusSearchField() {
        val editText = requireView()
                .findViewById<View>(ResourceIds.searchView)
                .findViewById<BaseEditTextView>(ResourceIds.searchEditText)

        showKeyboard(editText)
    }

    private val searchTextWatcher: TextWatcher = object: TextWatcher {

        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // (length or 0) > 1, so "a" triggers nothing while "ab" is passed to the debouncer.
            if (s?.length ?: 0 > 1) {
                debounceTextChange(s.toString())
            }
        }
    }

    private fun init() {
        // Tied to the view lifecycle scope rather than the fragment's own.
        debounceTextChange = debounce<String>(coroutineScope = viewLifecycleOwner.lifecycleScope, destinationFunction = ::searchAddresses)

        with(requireView().findViewById<View>(ResourceIds.searchView)) {

            findViewById<ImageView>(ResourceIds.searchBackButton)?.apply {
                setOnClickListener {
                    onBackClicked()
                }
            }

            findViewById<ImageView>(ResourceIds.searchClearButton)?.apply {
                setOnClickListener {
                    val editText = requireView().findViewById<View>(ResourceIds.searchView)?.findViewById<BaseEditTextView>(ResourceIds.searchEditText)
                    editText?.text?.clear()

                    val lastSearchText = searchAdapter

                    lastSearchText?.let { adapter ->
                        val originalSize = adapter.items.size
                        adapter.items.clear()
                        adapter.notifyItemRangeRemoved(0, originalSize)
                    }
                }
            }

            // Focus to search
            findViewById<BaseEditTextView>(ResourceIds.searchEditText)?.apply {
                // Attached before setText below, so restored text longer than one character also
                // goes through the debounced search.
                this.addTextChangedListener(searchTextWatcher)

                requestFocus()

                // Load last searched query if there were
                val preferenceStore = PreferenceStore(requireContext())
                val lastSearchText = preferenceStore.getLastSearchText()
                setText(lastSearchText ?: "")
            }

            // Focus to last search text
            requireView().findViewById<View>(ResourceIds.searchView).findViewById<BaseEditTextView>(ResourceIds.searchEditText).post(this@ScannerSearchAddressFragment::focusSearchField)

            // Any arguments bundle overrides the saved text, and INITIAL_ADDRESS must then be
            // present or !! throws; besides the watcher's debounced path, the search is also
            // called directly.
            if (arguments != null) {
                requireView().findViewById<View>(ResourceIds.searchView).findViewById<BaseEditTextView>(ResourceIds.searchEditText).setText(requireArguments().getString("INITIAL_ADDRESS")!!)
                searchAddresses(requireArguments().getString("INITIAL_ADDRESS")!!)
            }

        }

        // Runs before any result exists, so it styles only rows already attached, if any.
        initCheckBoxBackgrounds()
    }

    override fun onResume() {
        super.onResume()

        val progressHelper = ProgressHelper.getInstance(requireContext())!!
        progressHelper.runWithProgress(requireActivity()) {
            showProgress()

            // Redraws the results after 2000 ms; the view may be gone by then, hence the null
            // checks.
            Handler().postDelayed({
                // Delay
                val recyclerView = view?.findViewById<RecyclerView>(ResourceIds.searchRecyclerView)
                if (recyclerView != null) {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                dismissProgress()
            }, 2000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(ResourceLayouts.searchAddress, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs the inflated view, so it runs only after creation here.
        init()
    }

}
