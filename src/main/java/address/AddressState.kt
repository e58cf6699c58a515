/*
 * Immutable state of the address scan screen; the defaults describe an idle screen with no results
 * and the default crop.
 */
package address

import app.address.Address2
import com.velteza.alvevik.core.mvi.UiState

data class AddressState(
    val foundAddresses: Set<Address2> = setOf(),
    val showProgress: Boolean = false,
    val showNoResults: Boolean = false,
    val cropPercentageRect: CropPercentageRect = CropPercentageRect()
) : UiState
