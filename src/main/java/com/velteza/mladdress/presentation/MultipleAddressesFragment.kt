/*
 * Shows the view model's found addresses as a list, lets the user pick one, moves the map to it
 * and sends the pick back as a SelectAddress action. init, run from onViewCreated, reads the
 * current list from viewModel.uiState, selects the first entry and wires the adapter and click
 * listeners. The adapter then calls showAddress on each tap. binding exists only between
 * onCreateView and onDestroyView, so bindings may only be read inside that span.
 */
package com.velteza.mladdress.presentation

import adapter.AddressAdapter
import adapter.ListAddressAdapter
import address.ScanAction
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import com.velteza.mladdress.R
import app.binding.ListWithEmptyBinding
import location.LocationProvider
import app.address.Address2

internal class MultipleAddressesFragment : BaseMapFragment() {

    private var binding: ListWithEmptyBinding? = null
    /**
     * Throws when read while binding is null, that is before onCreateView or after onDestroyView.
     */
    private val bindings get() = binding!!

    private var adapter: AddressAdapter? = null
    private var selectedAddress: Address2? = null

    private fun showAddress(address: Address2) {
        // The map is only shown when the running package equals appPackage, but the selection is
        // still tracked either way.
        if (requireContext().packageName == appPackage) {
            // Tapping the already selected address does not redraw the map.
            if (selectedAddress != address) {
                showMap(address.latitude, address.longitude, address.name)
            }
        }

        // Clear the check marks of all visible rows
        val recyclerCount = bindings.recyclerView.childCount
        // childCount covers only the row views currently attached to the RecyclerView, not every
        // item in the adapter.
        for (i in 0 until recyclerCount) {
            bindings.recyclerView[i].findViewById<AppCompatCheckBox>(R.id.check)?.isChecked = false
        }
        selectedAddress = address
    }

    private fun init() {
        val addressList = with(viewModel.uiState.value) {
            foundAddresses.toList()
        }
        // Needs at least one found address; an empty list makes this index throw.
        selectedAddress = addressList[0]

        if (requireContext().packageName == appPackage) {
            showMap(selectedAddress!!.latitude, selectedAddress!!.longitude, selectedAddress!!.name)
        }

        with(bindings) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            adapter = ListAddressAdapter(requireContext(), addressList) {
                showAddress(it)
            }
            recyclerView.adapter = adapter

            // emptyText works as the confirm control and sends whatever address was selected last.
            emptyText.setOnClickListener {
                viewModel.onAction(ScanAction.SelectAddress(selectedAddress!!))
            }

            icon.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListWithEmptyBinding.inflate(inflater, container, false)
        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
        // When the location check calls back, progress is shown, and 2000 ms later every row is
        // rebound and progress hidden; binding?.run skips the rebind if the view was destroyed
        // during the delay.
        LocationProvider.getInstance(requireContext()).checkLocation(requireActivity()) {
            setProgressVisible(true)
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.run {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                setProgressVisible(false)
            }, 2000)
        }
    }
}
