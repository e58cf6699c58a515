/*
 * Runs an address search screen. Typing two or more characters into the search field calls the
 * inherited request, and its result fills a list. Picking a row sends that address, wrapped in a
 * one-element list, to the result destination through the activity's nav controller. init wires
 * the back button, clear button and search field once the view exists. An optional
 * "INITIAL_ADDRESS" argument prefills the field and starts a search. addressAdapter is shared
 * between the search callback and the clear button.
 */
package com.velteza.mladdress.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteza.mladdress.R
import com.velteza.mladdress.api.model.Address
import com.velteza.mladdress.view.BaseEditTextView
import com.velteza.mladdress.view.adapter.AddressListAdapter
import com.velteza.mladdress.view.adapter.SearchAddressListAdapter

class SearchAddressFragment() : AddressFragmentBase() {
    /**
     * Set only when a search result arrives, so clearing before the first result leaves the list
     * untouched.
     */
    private var addressAdapter: AddressListAdapter? = null

    companion object {
        private val TAG = SearchAddressFragment::class.java.simpleName
    }

    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Single characters are ignored. For example, "a" does nothing and "ab" searches. Each
        // later change searches again, and a null s throws.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when {
                s!!.length > 1 -> searchAddresses(s.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_address, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Only rows currently attached to the list get the background, so rows bound later while
     * scrolling are not changed here.
     */
    private fun highlightCheckboxes() {
        val searchRecyclerView = requireView().findViewById<RecyclerView>(R.id.searchRecyclerView)
        searchRecyclerView.children.forEach { item ->
            val checkbox = item.findViewById<AppCompatCheckBox>(R.id.checkbox)
            checkbox.setBackgroundResource(R.drawable.checkbox_background)
        }
    }

    private fun init() {
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            hideKeyboard()
            requireActivity().onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.clearButton).setOnClickListener {
            val searchEditText = requireView().findViewById<BaseEditTextView>(R.id.searchEditText)
            searchEditText.text.clear()

            addressAdapter?.let { adapter ->
                val itemCount = adapter.items.size
                adapter.items.clear()
                adapter.notifyItemRangeRemoved(0, itemCount)
            }
        }

        requireView().findViewById<BaseEditTextView>(R.id.searchEditText).apply {
            // The watcher is attached before setText, so a prefilled value of two or more
            // characters also searches through the watcher, besides the explicit call below.
            addTextChangedListener(searchTextWatcher)
            requestFocus()
            showKeyboard(this)
            // Throws if arguments exist but lack this key.
            if (arguments != null) setText(requireArguments().getString("INITIAL_ADDRESS")!!)
        }

        if (arguments != null) searchAddresses(requireArguments().getString("INITIAL_ADDRESS")!!)

        highlightCheckboxes()
    }

    private fun navigateToResult(address: Address?) {
        hideKeyboard()
        val bundle = Bundle()
        bundle.putSerializable("ADDRESSES_KEY", ArrayList<Address>().apply {
            // A null address throws here.
            add(address!!)
        })
        (requireActivity() as RecognitionActivity).navController?.navigate(
            R.id.searchResultAction,
            bundle
        )
    }

    private fun searchAddresses(addressText: String) {
        request(addressText, {
            when {
                // The result may arrive after the view is gone, and a null body leaves the current
                // list as it is.
                isAdded && view != null && it.body() != null -> {
                    requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        // Each result replaces the layout manager and adapter.
                        addressAdapter = SearchAddressListAdapter(requireContext(), it.body() as ArrayList<Address>) { data ->
                            navigateToResult(data)
                        }
                        adapter = addressAdapter
                        // Posted so rows exist after layout, and view is checked again because
                        // this runs later.
                        post { if (view != null) highlightCheckboxes() }
                    }
                }
            }
        }, { })
    }
}
