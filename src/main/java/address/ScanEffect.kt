/*
 * One-off outcomes the scan screen emits for the UI to carry out, such as navigation or a toast.
 * These are kept apart from the persistent AddressState.
 */
package address

import app.address.Address2
import com.velteza.alvevik.core.ui.UiEffect

sealed interface ScanEffect : UiEffect {

    data class NavigateSingleAddressView(
        val address: Address2
    ) : ScanEffect

    data class NavigateMultipleAddressView(
        val addresses: Set<Address2>
    ) : ScanEffect

    data class ShowToast(val toastMessage: String) : ScanEffect

    /**
     * This has the same three flags and defaults as the matching ScanAction. It adds the found
     * address set and the scanning attempt count for the receiver.
     */
    data class NavigateBackWithResults(
        val addresses: Set<Address2>,
        val scanningAttemptsCount: Int,
        val shouldGoToRoutes: Boolean = false,
        val shouldNavigateToSearch: Pair<Boolean, String> = Pair(false, ""),
        val sortingFinishedConfirmationDialogYesSelected: Boolean = false,
    ) : ScanEffect
}
