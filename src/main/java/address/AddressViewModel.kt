/*
 * Turns scan screen actions into address lookups and navigation effects, keeping the visible state
 * in AddressState through updateState. Text from live recognition or a taken photo flows into
 * search, which runs FindAddressUseCase on the IO dispatcher and toggles the progress flag. The
 * result then shows the not-found state, raises a network toast, or passes the found addresses on
 * as navigation effects. Effects reach UiEffectHandler from viewModelScope coroutines. A shared
 * counter in RecognitionPreferences is raised for each started search and reported with every
 * navigate-back effect.
 */
package address

import androidx.lifecycle.viewModelScope
import app.prefs.RecognitionPreferences
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.mvi.launch
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.ui.UiEffectHandler
import usecases.FindAddressUseCase
import providers.StringProvider
import com.velteza.alvevik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class AddressViewModel @Inject constructor(
    private val findAddressUseCase: FindAddressUseCase,
    private val effectHandler: UiEffectHandler,
    private val stringProvider: StringProvider
) : BaseViewModel<AddressState, ScanAction>() {
    /**
     * Search results come back through here as NavigateBackWithResults when at most one address is
     * found.
     */
    override fun onAction(action: ScanAction) {
        when (action) {
            ScanAction.ResetNoResults -> updateState { clearNotFound() }
            is ScanAction.SetCroppingRectPercentage -> updateState { withSelection(action) }
            is ScanAction.AddressRecognized -> onSearchTermChanged(action.addressTerm)
            is ScanAction.TakePhotoTextRecognized -> handleTakePhotoTextRecognized(action)
            is ScanAction.TakePhotoError -> updateState { showNotFound() }
            is ScanAction.SelectAddress -> handleSetSelectionAction(action)
            is ScanAction.SelectAddressFromSearch -> handleSelectAddressFromSearch(action)
            is ScanAction.NavigateBackWithResults -> handleSaveAction(action)
        }
    }

    override val initialState: AddressState = AddressState()

    /**
     * The no-results flag set here also blocks further searches until ResetNoResults clears it.
     */
    private fun AddressState.showNotFound(): AddressState {
        return copy(showProgress = false, showNoResults = true)
    }

    private fun AddressState.clearNotFound(): AddressState {
        return copy(showNoResults = false)
    }

    /**
     * Sends each effect from a new viewModelScope coroutine, which is how the IO search coroutine
     * emits navigation and toast effects.
     */
    private fun handleEffect(effect: ScanEffect) {
        viewModelScope.launch {
            effectHandler.handle(effect)
        }
    }

    /**
     * Holds the running search coroutine; while it is active, new search requests are dropped, not
     * queued.
     */
    private var searchJob: Job? = null

    /**
     * Error callback passed to launch in search: logs the term and falls back to the not-found
     * state.
     */
    private fun onSearchError(term: String, error: Throwable) {
        AppLogger.tagged("MlAddress").error(error, "Can't retrieve address for $term")
        updateState { showNotFound() }
    }

    private var searchTerm = ""
    private fun onSearchTermChanged(addressTerm: String) {
        searchTerm = addressTerm
        search(addressTerm)
    }

    private fun search(term: String) {
        // Terms under three characters are ignored, so "ab" never reaches the use case, and so is
        // every term while the not-found state is showing.
        if (term.length < 3 || uiState.value.showNoResults) return

        // Only one search runs at a time
        if (searchJob?.isActive == true) return Unit
        // Counted before the search runs, so the count reported on navigation includes this
        // attempt even if it fails.
        RecognitionPreferences.retryCount++
        updateState { copy(showProgress = true) }

        searchJob = launch(Dispatchers.IO, { error -> onSearchError(term, error) }) {
            val result = findAddressUseCase.execute(term)
            updateState { copy(showProgress = false) }
            if (result.isSuccess) {
                // A null success value becomes an empty list, which sets showNoResults below.
                val addresses = result.getOrNull().orEmpty()
                AppLogger.tagged("MlAddress").debug("Found addresses: $addresses")
                updateState {
                    copy(
                        foundAddresses = addresses,
                        showProgress = false,
                        showNoResults = addresses.isEmpty()
                    )
                }
                // More than one address opens the chooser effect; zero or one goes back through
                // handleSaveAction with whatever foundAddresses now holds.
                if (addresses.size > 1) {
                    handleEffect(ScanEffect.NavigateMultipleAddressView(addresses))
                } else {
                    onAction(ScanAction.NavigateBackWithResults())
                }
            } else {
                // HTTP errors show not-found; the listed connectivity failures only raise a toast,
                // with progress already cleared above; any other failure changes nothing further.
                val exception = result.exceptionOrNull()
                if (exception is ApiError.Http) {
                    updateState { showNotFound() }
                } else if (exception is UnknownHostException
                    || exception is TimeoutException
                    || exception is IOException) {
                    handleEffect(
                        ScanEffect.ShowToast(stringProvider.getString(R.string.networkError))
                    )
                }
            }
        }
    }

    private fun AddressState.withSelection(action: ScanAction.SetCroppingRectPercentage): AddressState =
        copy(cropPercentageRect = action.cropPercentageRect)

    /**
     * Reports the current foundAddresses and retry count together with the navigation flags
     * carried by the action.
     */
    private fun handleSaveAction(action: ScanAction.NavigateBackWithResults) {
        val scanningAttemptsCount = RecognitionPreferences.retryCount
        handleEffect(
            ScanEffect.NavigateBackWithResults(
                addresses = uiState.value.foundAddresses,
                scanningAttemptsCount = scanningAttemptsCount,
                shouldGoToRoutes = action.shouldGoToRoutes,
                shouldNavigateToSearch = action.shouldNavigateToSearch,
                sortingFinishedConfirmationDialogYesSelected = action.sortingFinishedConfirmationDialogYesSelected
            )
        )
    }

    /**
     * An address picked by the user is sent back as a one-element set, without the navigation
     * flags.
     */
    private fun handleSetSelectionAction(action: ScanAction.SelectAddress) {
        val scanningAttemptsCount = RecognitionPreferences.retryCount
        handleEffect(
            ScanEffect.NavigateBackWithResults(
                addresses = setOf(action.selectedAddress),
                scanningAttemptsCount = scanningAttemptsCount
            )
        )
    }

    private fun handleSelectAddressFromSearch(action: ScanAction.SelectAddressFromSearch) {
        handleEffect(
            ScanEffect.NavigateSingleAddressView(action.selectedAddress)
        )
    }

    /**
     * Photo text under three characters shows not-found at once; longer text passes through the
     * same guards in search as live recognition.
     */
    private fun handleTakePhotoTextRecognized(action: ScanAction.TakePhotoTextRecognized) {
        AppLogger.tagged("MlAddress").debug("handleTakePhotoTextRecognized - ${action.recognizedText}")
        if (action.recognizedText.length >= 3) {
            search(action.recognizedText)
        } else {
            updateState { showNotFound() }
        }
    }
}
