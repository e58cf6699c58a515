/*
 * Holds the route being searched and the latest search result. searchInRoute filters the held
 * route's addresses and publishes the matches, or publishes an empty list for a blank query.
 */
package com.velteza.alvevik.ui.fragments.searchinroute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route

class SearchInRouteBottomSheetDialogViewModel : ViewModel() {
    private val _data = MutableLiveData<Route>()
    val data: LiveData<Route>
        get() = _data

    private val _queriedAddresses = MutableLiveData<ArrayList<Address>>()
    val queriedAddresses: LiveData<ArrayList<Address>>
        get() = _queriedAddresses

    fun setData(newData: Route) {
        _data.value = newData
    }

    fun searchInRoute(query: String?) {
        val data = _data.value

        if (!query.isNullOrEmpty()) {
            // postValue delivers the value later on the main thread. With no route or no addresses
            // nothing is posted, and the previous result stays.
            data?.addresses?.let { addresses ->
                _queriedAddresses.postValue(addresses.searchInRoute(query))
            }
        } else {
            _queriedAddresses.postValue(ArrayList())
        }
    }
}
