/*
 * Immutable state for one route stop. The defaults mean no stop is reached yet: the index is -1,
 * the sheet is hidden, the arrival button is disabled and the texts are empty.
 */
package app.route.stop

import com.velteza.alvevik.feature.route.api.address.Address
import navigation.compose.SheetDetent

data class StopModel(
    val reachedStopIndex: Int = -1,
    val sheetState: SheetDetent = SheetDetent.HIDDEN,
    val isArrivedButtonEnabled: Boolean = false,
    val eta: String = "",
    val remainTime: String = "",
    val delayTimeMs: String? = null,
    val remainDistance: String = "",
    val stopNumber: String? = null,
    val address: Address? = null
)
