/*
 * Holds stop-screen state in LiveData: whether pending data exists, the set of expanded stop
 * indexes, and a one-shot navigation to an address preview. On creation it starts two database
 * tasks on the io scheduler, one for the pending-data check and one for deleting old temp
 * locations. Their results arrive on the main thread. Both subscriptions go into one
 * CompositeDisposable, which onCleared disposes. Camera recognition results arrive as a Bundle:
 * the attempt count is recorded as a usage statistic, and the first recognized address is
 * converted and emitted for preview. Factory builds instances for ViewModelProvider.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import io.reactivex.Observable

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.address.Address2
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Constants
import com.velteza.alvevik.utils.SingleEvent
import logging.AppLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StopScreenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Collects both database subscriptions so onCleared can dispose them together. After disposal,
     * results that arrive late are dropped.
     */
    private val compositeDisposable = CompositeDisposable()
    private val _onNavigateAddressPreview = MutableLiveData<SingleEvent<Address>>()
    val onNavigateAddressPreview: LiveData<SingleEvent<Address>> = _onNavigateAddressPreview

    /**
     * Stays false until the background query in checkHasPendingData delivers a result.
     */
    private val _hasPendingData = MutableLiveData<Boolean>(false)
    val hasPendingData: LiveData<Boolean> = _hasPendingData

    /**
     * Starts as an empty set; setLastExpandedStopIndexes replaces the whole set each time.
     */
    private val _lastExpandedStopIndexes = MutableLiveData<Set<Int>>(setOf())
    val lastExpandedStopIndexes: LiveData<Set<Int>> = _lastExpandedStopIndexes

    private var listAdditionalOffset: Int? = 0

    private val dbAdapter: DBAdapter = DBAdapter.getInstance(application)

    init {
        checkHasPendingData()
        deleteExpiredTempLocations()
    }

    /**
     * Sets the default stop type and a service time of "300" as a string, then emits the address.
     * setValue must be called on the main thread, so this and its caller run there.
     */
    private fun addAddressFromCameraRecognition(address: Address) {
        address.stopType = Constants.DEFAULT_ADDRESS_STOP_TYPE.name
        address.serviceTime = "300"
        _onNavigateAddressPreview.setValue(SingleEvent(address))
    }

    /**
     * The return value of the delete is ignored and only a log line reports success. A failure is
     * logged and otherwise has no effect.
     */
    private fun deleteExpiredTempLocations() {
        compositeDisposable.add(
            Observable.fromCallable { dbAdapter.deleteLeastRecentTempLocations() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { AppLogger.d("Deleted unnecessary saved temp locations") },
                    { t -> AppLogger.e("Failed to read from db temp_locations: $t") }
                )
        )
    }

    /**
     * Can be called again to refresh the flag. The list is read on the io thread and the result is
     * posted on the main thread. On error the flag keeps its previous value.
     */
    fun checkHasPendingData() {
        compositeDisposable.add(
            Observable.fromCallable { dbAdapter.pendingDataList.isNotEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hasPendingData -> _hasPendingData.setValue(hasPendingData) },
                    { t -> AppLogger.e("Failed to read from db pendingDataList: $t") }
                )
        )
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later at once, so calling
     * checkHasPendingData after this has no effect.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    class Factory(
        private val application: Application
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
            modelClass.isAssignableFrom(StopScreenViewModel::class.java) -> StopScreenViewModel(application) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }

    /**
     * A null bundle gives an attempt count of 0 and no address list, so nothing is recorded or
     * emitted.
     */
    fun onGettingResultFromCameraRecognition(extras: Bundle?) {
        val recognitionAttemptsCount = extras?.getInt(
            "ADDRESS_SCANNING_ATTEMPTS_COUNT_KEY",
            0
        ) ?: 0
        // Records the statistic only for a positive count; for example, 3 attempts send the value
        // "3".
        if (recognitionAttemptsCount > 0) {
            AppUsageStatisticsUtils.recordEvent(
                "Address_Scanning_Attempt_Count",
                recognitionAttemptsCount.toString()
            )
            AppLogger.tag("AppUsageStatisticsUtils").d("recognitionAttemptsCount:$recognitionAttemptsCount")
        }

        // Nothing is emitted when the list is missing or empty; the return leaves the whole
        // function. The statistic counts every recognized address, but only the first converted
        // one is sent to preview. For example, 3 addresses send "3" and preview the first.
        extras?.getParcelableArrayList<Address2>(
            "RECOGNIZED_ADDRESS_KEY"
        )?.let { addressList ->
            if (addressList.isEmpty()) {
                return
            }
            AppUsageStatisticsUtils.recordEvent("Address_Added_By_Scanner", addressList.size.toString())
            AppLogger.d("Send Address_Added_By_Scanner event, addresses count: ${addressList.size}")

            addAddressFromCameraRecognition(
                Address.convertMailAddressListToAddress(addressList)[0]
            )
        }
    }

    /**
     * setValue must be called on the main thread.
     */
    fun setLastExpandedStopIndexes(newStopIndexes: Set<Int>) {
        _lastExpandedStopIndexes.setValue(newStopIndexes)
    }
}
