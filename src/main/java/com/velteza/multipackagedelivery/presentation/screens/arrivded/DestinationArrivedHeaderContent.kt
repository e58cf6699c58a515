/*
 * Renders the arrived screen's header at the height it is given and fades its data using the alpha
 * supplied by the caller. It also reports that alpha to the view model on every call. Back taps go
 * to handleBack along with the view model, the back callback and the current state, and map-mode
 * taps become ToggleMapMode.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.DestinationHeaderView
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import kotlin.math.max

private class DestinationArrivedHeaderContent(
    private val viewModel: DestinationArrivedViewModel,
    private val onBackClicked: () -> Unit,
    private val state: State<DestinationArrivedState>
) {
    @Composable
    operator fun invoke(boxScope: BoxScope, alpha: Float, headerHeight: Dp) {
        // This runs on each composition of invoke, so the view model receives every alpha value
        // the caller passes in.
        viewModel.onAction(DestinationArrivedAction.HeaderScrollChange(alpha))
        // The data fades twice as fast as the alpha: 0.6 gives 0.3, any negative alpha is clamped
        // to 0, and exactly 1 stays fully opaque.
        val arrivalAlpha = if (alpha != 1f) {
            max(0f, alpha / 2)
        } else 1f
        DestinationHeaderView(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            address = state.value.address,
            totalStops = state.value.totalAddressesNumber,
            state = state.value,
            dataAlpha = arrivalAlpha,
            onBackClick = {
                handleBack(
                    viewModel,
                    onBackClicked,
                    state.value
                )
            },
            onToggleAddressImageMode = {
                viewModel.onAction(DestinationArrivedAction.ToggleMapMode)
            }
        )
    }
}
