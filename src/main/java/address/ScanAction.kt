/*
 * The sealed set of events the scan screen can receive: recognized text, crop changes, address
 * picks, photo failures and a request to go back. Because the interface is sealed, a `when` over
 * these events can be exhaustive.
 */
package address

import app.address.Address2
import com.velteza.alvevik.core.mvi.UiAction

sealed interface ScanAction : UiAction {

    data class AddressRecognized(val addressTerm: String) : ScanAction

    data class SetCroppingRectPercentage(
        val cropPercentageRect: CropPercentageRect
    ) : ScanAction

    data class SelectAddress(val selectedAddress: Address2) : ScanAction

    data class SelectAddressFromSearch(val selectedAddress: Address2) : ScanAction

    /**
     * The first value of the Pair flags whether to open search, and the String travels with it.
     * All three flags default to false.
     */
    data class NavigateBackWithResults(
        val shouldGoToRoutes: Boolean = false,
        val shouldNavigateToSearch: Pair<Boolean, String> = Pair(false, ""),
        val sortingFinishedConfirmationDialogYesSelected: Boolean = false,
    ) : ScanAction

    data class TakePhotoTextRecognized(val recognizedText: String) : ScanAction

    /**
     * A failure from photo recognition is carried as a Throwable value instead of being thrown.
     */
    data class TakePhotoError(val exception: Throwable) : ScanAction

    data object ResetNoResults : ScanAction
}
