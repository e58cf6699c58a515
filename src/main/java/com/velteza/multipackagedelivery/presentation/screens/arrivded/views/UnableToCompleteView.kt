/*
 * Lays out the unable-to-complete section for an arrived destination: a fixed-height heading row,
 * a divider, and then a delivery-task block supplied by DeliveryTaskApi for the failed completion
 * type. The block gets the navigator, the workflow, the state's non-workflow actions, the address
 * id and the caller's action filter unchanged, so the block decides which actions appear. A
 * trailing weighted spacer takes any column height left below the block.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DataPanelState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DeliveryBlockState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.preview.FakeDeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DestinationWorkflow
import com.velteza.deliverytask.api.DeliveryTaskEvent

@Composable
fun UnableToCompleteView(
    modifier: Modifier = Modifier,
    api: DeliveryTaskApi,
    navigator: NavHostController,
    state: DestinationArrivedState,
    workflow: DestinationWorkflow,
    actionFilter: (DeliveryTaskEvent) -> Boolean,
) {
    Column(
        modifier = modifier
            .background(VelteZaTheme.colors.backgroundUnderlay)
    ) {
        // No onClick is passed here, so the heading only displays text. With a 68.dp height and
        // zero vertical padding, the row's own vertical alignment centres the text.
        UnableToCompleteRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .height(68.dp)
                .padding(
                    horizontal = velteZaAppDimens.extraLargeSpacing,
                    vertical = 0.dp
                )
        )
        VelteZaHorizontalDivider()
        // The arguments are positional, so their order must match DeliveryTaskBlockView's
        // parameter list. TaskCompletionType.FAILED is the completion type handed to the block,
        // matching the unable-to-complete heading above it.
        api.DeliveryTaskBlockView(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = velteZaAppDimens.mediumSpacing,
                    vertical = 0.dp
                ),
            navigator,
            workflow,
            state.nonWorkflowActions,
            state.address.id,
            TaskCompletionType.FAILED,
            actionFilter,
        )

        // Modifier.weight here comes from the Column scope. It fills leftover space only when the
        // caller gives the column a bounded height.
        Spacer(modifier = Modifier.weight(1f))
    }
}

@LightAndDarkThemePreview
@Composable
private fun DestinationFooterPreview() {
    // The preview supplies a fake API, a new NavHostController built from the preview context, an
    // empty workflow, placeholder state, and a filter that returns false for every event.
    UnableToCompleteView(
        api = FakeDeliveryTaskApi,
        navigator = NavHostController(LocalContext.current),
        state = DestinationArrivedState(
            deliveryBlockState = DeliveryBlockState(
                loadingCompleted = false,
                itemCount = UnloadedCount(0, 0),
                price = 2122.0,
                collapsed = true,
                unloadedProducts = emptyList(),
                modifyingEnabled = false,
                scannerEnabled = true,
            ),
            unableToCompleteButtonColor = "",
            unableToCompleteButtonTextColor = "",
            dataPanelState = DataPanelState(),
            nonWorkflowActions = emptyList(),
        ),
        workflow = DestinationWorkflow.empty(),
        actionFilter = { false }
    )
}
