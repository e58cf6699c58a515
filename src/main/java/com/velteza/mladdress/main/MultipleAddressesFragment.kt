/*
 * Shows the addresses passed in under ADDRESSES_KEY, lets the user pick one and confirms the
 * picked one. init runs from onViewCreated: it takes the first address as the selection, calls
 * setLocation for it when running in the main package, and wires the adapter's callback to
 * selectAddress, the confirm button to confirmAddress and the back button to the activity's back
 * handling. selectedAddress is the state shared by the row callback and the confirm button.
 * onResume shows progress and, two seconds later, redraws the list and dismisses the progress.
 */
package com.velteza.mladdress.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteza.mladdress.view.ScanBaseTextView
import resources.ResourceIds
import resources.ResourceLayouts
import model.Address2
import util.ProgressHelper
import adapters.AddressListAdapter
import adapters.MultipleAddressesAdapter

class MultipleAddressesFragment : BaseAddressFragment() {

    companion object {
        private val TAG = MultipleAddressesFragment::class.java.simpleName
    }

    private var adapter: AddressListAdapter? = null
    /**
     * Set in init before any click can reach selectAddress or the confirm button; reading it
     * earlier throws.
     */
    private lateinit var selectedAddress: Address2

    private fun selectAddress(address: Address2?) {

        // Unselect previous one and select current one
        if (requireContext().packageName == getMainPackageName()) {

            // setLocation is called again only when the pick differs from the current one by
            // Address2's equals.
            if (selectedAddress != address) {
                // Throws if the adapter passes null or the address has no coordinates.
                val coordinates = address!!.coordinates!!
                setLocation(coordinates.latitude, coordinates.longitude, address.name)
            }

        }

        // Unchecks the checkbox in every row currently attached to the RecyclerView; each row must
        // contain a checkBox view.
        for (i in 0 until requireView().findViewById<RecyclerView>(ResourceIds.addressListRecyclerView).childCount) {
            val checkBox: AppCompatCheckBox = requireView().findViewById<RecyclerView>(ResourceIds.addressListRecyclerView)[i].findViewById(ResourceIds.checkBox)
            checkBox.isChecked = false
        }

        selectedAddress = address!!
    }

    private fun init() {
        // Expects an ArrayList under ADDRESSES_KEY, or the cast throws; an empty list fails on the
        // index 0 read that follows.
        val addresses: ArrayList<Address2> = this.requireArguments().get("ADDRESSES_KEY") as ArrayList<Address2>

        // Select first address
        selectedAddress = addresses[0]

        if (requireContext().packageName == getMainPackageName()) {
            val coordinates = selectedAddress.coordinates!!
            setLocation(coordinates.latitude, coordinates.longitude, selectedAddress.name)
        }

        with(requireView().findViewById<RecyclerView>(ResourceIds.addressListRecyclerView)) {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified with this@ because inside the with block a bare adapter means the
            // RecyclerView's property, which is assigned from this field next.
            this@MultipleAddressesFragment.adapter = MultipleAddressesAdapter(requireContext(), addresses) {
                selectAddress(it)
            }
            adapter = this@MultipleAddressesFragment.adapter
        }

        with(requireView().findViewById<ScanBaseTextView>(ResourceIds.confirmButton)) {
            setOnClickListener {
                val bundle = Bundle().apply {
                    putSerializable("ADDRESSES_KEY", arrayListOf(selectedAddress))
                }
                confirmAddress(selectedAddress)
            }
        }

        with(requireView().findViewById<ImageView>(ResourceIds.backButton)) {
            setOnClickListener {
                // Back to previous state
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // getInstance is forced non-null; the block shows progress and schedules the redraw.
        val progressHelper = ProgressHelper.getInstance(requireContext())!!
        progressHelper.runWithProgress(requireActivity()) {
            showProgress()

            // Runs 2000 ms later, when the view may already be gone, so the lookups are null-safe.
            Handler().postDelayed({
                // Delay
                val recyclerView = view?.findViewById<RecyclerView>(ResourceIds.addressListRecyclerView)
                recyclerView?.adapter?.notifyDataSetChanged()
                dismissProgress()
            }, 2000)
        }
    }

    // Layout-handling

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the view to container.
        return inflater.inflate(ResourceLayouts.multipleAddresses, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init calls requireView, so it can only run once the view exists here.
        init()
    }

}
