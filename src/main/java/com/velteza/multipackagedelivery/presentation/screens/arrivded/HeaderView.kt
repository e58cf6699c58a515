package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.DestinationHeaderView
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel

/**
 * Destination header of the arrived screen. Once the collapsible header is at its minimum height
 * (mainIconVisible false) the address row and the map toggle are hidden; the back button stays.
 */
@Composable
internal fun HeaderView(
    modifier: Modifier,
    mainIconVisible: Boolean,
    stateDelegate: State<DestinationArrivedState>,
    viewModel: DestinationArrivedViewModel,
    onBackClicked: () -> Unit,
) {
    DestinationHeaderView(
        modifier = modifier,
        address = stateDelegate.value.address,
        totalStops = stateDelegate.value.totalAddressesNumber,
        state = stateDelegate.value,
        dataAlpha = if (mainIconVisible) 1f else 0f,
        onBackClick = { handleBack(viewModel, onBackClicked, stateDelegate.value) },
        onToggleAddressImageMode = {
            viewModel.onAction(DestinationArrivedAction.ToggleMapMode)
        }
    )
}

/**
 * Same rule as the screen's back handler: with the unable-to-complete view open, back returns to
 * the root view of this screen; otherwise it leaves the screen.
 */
internal fun handleBack(
    viewModel: DestinationArrivedViewModel,
    onBackClicked: () -> Unit,
    state: DestinationArrivedState,
) {
    if (state.unableToCompleteVisible) {
        viewModel.onAction(DestinationArrivedAction.ResetToRootView)
    } else {
        onBackClicked()
    }
}
