/*
 * Loads and periodically refreshes a shipment's tracking details for the customer tracking screen
 * and turns them into display-ready UI state. The tracking number lives in the SavedStateHandle.
 * Every fetch reads it from there, whether the fetch comes from a new number or from the
 * one-minute ticker. Each fetch cancels the previous one, calls the API on the IO dispatcher, and
 * writes either a mapped CustomerTrackingUiState or a one-off error message to errorMessage. The
 * ticker only runs while uiState has collectors, and it keeps running for five seconds after the
 * last one leaves.
 */
package com.velteza.alvevik.ui.activities.customer_tracking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.tickerFlow
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomerTrackingVM(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {

        /**
         * Builds the ViewModel with a SavedStateHandle taken from the creation extras, so the
         * stored tracking number survives recreation.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CustomerTrackingVM(
                    createSavedStateHandle()
                )
            }
        }

        private const val TRACKING_NUMBER = "tracking_number"
    }

    /**
     * Reads the handle on every access, so changes made in onNewTrackingNumber are seen by later
     * fetches; with nothing stored it yields an empty string.
     */
    val trackingNumber: String
        get() = savedStateHandle[TRACKING_NUMBER] ?: ""

    private val _uiState = MutableStateFlow(
        CustomerTrackingUiState(isLoading = true)
    )

    // Reloads the tracking data every minute while the state is collected.
    val uiState: StateFlow<CustomerTrackingUiState> =
        combine(_uiState, tickerFlow(1.minutes).onEach {
            // Each tick is only a side effect; combine re-emits the unchanged state, and stateIn
            // drops values equal to the current one.
            getDestinationTrackingData(trackingNumber)
        }) { state, _ ->
            state
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            CustomerTrackingUiState(isLoading = true)
        )

    /**
     * Holds the latest fetch so that starting a new one cancels it, which keeps a slower older
     * response from overwriting newer data.
     */
    private var fetchJob: Job? = null

    /**
     * With no replay, a message emitted while nothing is collecting is lost.
     */
    private val _errorMessage = MutableSharedFlow<String>()
    val errorMessage = _errorMessage.asSharedFlow()

    init {
        // Starts the first fetch with whatever number is already stored and records it as last
        // used.
        onNewTrackingNumber(trackingNumber)
    }

    /**
     * Sets loading first, then replaces the whole display state on success, or only clears loading
     * on failure.
     */
    private fun getDestinationTrackingData(trackingNumber: String): Job {
        fetchJob?.cancel()
        return viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = withContext(Dispatchers.IO) {
                apiRequest {
                    WHApiClient.instance.getDestinationTrackingData(trackingNumber)
                }
            }
            if (result.isSuccess) {
                val trackingDetails = result.getOrThrow()
                // Only the first arrival window is shown; the list may be null or empty.
                val arrivalItem = trackingDetails.arrival?.getOrNull(0)
                val today = LocalDate.now()
                // The timestamp is in seconds and becomes a calendar date in the device's zone. It
                // is null when there is no arrival item or no timestamp.
                val arrivalDate =
                    arrivalItem?.toUnixTimestamp?.let { Instant.ofEpochSecond(it.toLong()) }
                        ?.atZone(ZoneId.systemDefault())
                        ?.toLocalDate()
                val fromHour = Formatters.getFormattedTimeAMPM(arrivalItem?.fromUnixTimestamp ?: 0)
                val toHour = Formatters.getFormattedTimeAMPM(arrivalItem?.toUnixTimestamp ?: 0)
                // For example, an arrival dated today gives an empty label and tomorrow gives
                // "Tomorrow". A later date is formatted as "MMMM, dd" after converting seconds to
                // milliseconds. Without an arrival item, the stop status time is used instead.
                val arrivalDayString = when {
                    arrivalDate == today -> ""
                    arrivalDate == today.plusDays(1) -> "Tomorrow"
                    arrivalItem != null -> Formatters.getLocalizedDateFormat(
                        (arrivalItem.toUnixTimestamp ?: 0) * 1000,
                        "MMMM, dd"
                    )

                    trackingDetails.stopStatusTime != null -> Formatters.getLocalizedDateFormat(
                        (trackingDetails.stopStatusTime ?: 0) * 1000,
                        "MMMM, dd"
                    )

                    else -> ""
                }
                // A window shows as "from - to"; missing ends fall back to 0. Otherwise a single
                // stop status time is shown.
                val arrivalHourString = when {
                    arrivalItem != null -> "$fromHour - $toHour"

                    trackingDetails.stopStatusTime != null -> Formatters.getFormattedTimeAMPM(
                        trackingDetails.stopStatusTime ?: 0
                    )

                    else -> ""
                }
                _uiState.update { oldState ->
                    oldState.copy(
                        isLoading = false,
                        driverName = trackingDetails.driverName ?: "",
                        driverPhoneNumber = trackingDetails.driverPhone ?: "",
                        driverImgSrc = trackingDetails.driverPicture ?: "",
                        noteImgSrc = trackingDetails.imageNotes?.firstOrNull()?.url ?: "",
                        estimatedTimeRange = arrivalHourString,
                        estimatedDate = arrivalDayString,
                        address = trackingDetails.destinationAddress1 ?: "",
                        status = when {
                            // An "Empty" stop status reads "On the Way" until delivered is true.
                            // Any other non-blank status is shown as-is. A null or blank status
                            // with delivered true reads "Done".
                            trackingDetails.stopStatus == "Empty" && trackingDetails.delivered != true -> "On the Way"
                            trackingDetails.stopStatus == "Empty" && trackingDetails.delivered == true -> "Done"
                            trackingDetails.stopStatus.isNotNullOrBlank() ->
                                trackingDetails.stopStatus ?: ""

                            trackingDetails.delivered == true -> "Done"
                            else -> trackingDetails.stopStatus ?: ""
                        },
                        destinationLocation = trackingDetails.locations.mapNotNull {
                            if (it.lat != null && it.lng != null && it.isDestination == true) {
                                LatLng(it.lat, it.lng)
                            } else {
                                null
                            }
                        }.lastOrNull(),
                        driverLocation = trackingDetails.locations.mapNotNull {
                            if (it.lat != null && it.lng != null && it.isDestination != true) {
                                LatLng(it.lat, it.lng)
                            } else {
                                null
                            }
                        }.lastOrNull(),
                        failMessage = trackingDetails.failedReason?.description
                    )
                }
            } else {
                // Connectivity is checked when the failure occurs to choose between the offline
                // and not-found messages.
                _uiState.update { it.copy(isLoading = false) }
                val message =
                    if (!InternetUtils.isOnline()) "Please check your internet connection and try again."
                    else "Tracking number $trackingNumber is not found"
                _errorMessage.emit(message)
            }
        }.also { fetchJob = it }
    }

    private fun saveTrackingNumber() {
        // Stores the current number as the last one used.
        AccountUtils.setLastUsedCustomerTrackingNumber(trackingNumber)
    }

    fun onMapLoaded(isMapLoaded: Boolean) =
            _uiState.update { it.copy(isMapLoaded = isMapLoaded) }

    fun onNewTrackingNumber(newTrackingNumber: String) = viewModelScope.launch {
        // The number must be written before fetching because the fetch and later ticks read it
        // back from the handle. The state reset clears the previous shipment's data.
        savedStateHandle[TRACKING_NUMBER] = newTrackingNumber
        _uiState.update { CustomerTrackingUiState(isLoading = true) }
        getDestinationTrackingData(trackingNumber)
        // Runs right after the fetch is launched, so the number is saved whatever the fetch's
        // outcome.
        saveTrackingNumber()
    }
}
