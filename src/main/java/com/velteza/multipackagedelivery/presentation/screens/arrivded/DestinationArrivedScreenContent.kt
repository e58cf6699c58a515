/*
 * Shows the screen for a destination that has been reached: a collapsible header over a body whose
 * content is chosen from the current `DestinationArrivedState`. Every value is read from
 * `stateDelegate.value` at composition time, and every user action goes back to the view model as
 * a `DestinationArrivedAction` through `onAction`. The body shows either the unable-to-complete
 * view or, once data has loaded, a data panel, a delivery button block and the delivery task
 * block. Events from both delivery task views pass through `decideDeliveryTaskEvent`, and the
 * result of that call decides whether the view model receives the event.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.runtime.Composable

import androidx.compose.runtime.State

import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.components.ColumnCollapsibleHeader
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.DataPanelView
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.DeliveryButtonBlock
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.UnableToCompleteView
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.workflow.api.model.TaskCompletionType

import androidx.navigation.NavHostController

import androidx.compose.foundation.background

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Reading `stateDelegate.value` inside the header and body lambdas means Compose recomposes only
 * those lambdas when the state changes. `FunctionName` is suppressed because composables use
 * PascalCase. `CyclomaticComplexMethod` is suppressed because of the nested branches and the two
 * `when` blocks.
 */
@Suppress("FunctionName", "CyclomaticComplexMethod")
@Composable
internal fun DestinationArrivedScreenContent(
    navController: NavHostController,
    deliveryTaskApi: DeliveryTaskApi,
    viewModel: DestinationArrivedViewModel,
    stateDelegate: State<DestinationArrivedState>,
    onBackClicked: () -> Unit,
    minHeaderHeight: Float,
    maxHeaderHeight: Float,
) {
    // Whether the header is collapsed and both scroll progress values come from the view model's
    // state, not from local composable state. The header and body therefore follow whatever the
    // view model last recorded, including the body progress that is reported below.
    ColumnCollapsibleHeader(
        modifier = Modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.backgroundUnderlay),
        properties = ColumnCollapsibleHeader.Properties(
            minHeaderHeight = minHeaderHeight,
            maxHeaderHeight = maxHeaderHeight,
        ),
        headerCollapsed = stateDelegate.value.headerCollapsed,
        headerScrollProgress = stateDelegate.value.headerScrollProgress,
        bodyScrollProgress = stateDelegate.value.bodyScrollProgress,
        header = { mainIconVisible: Boolean ->
            HeaderView(
                modifier = Modifier
                    .background(VelteZaTheme.colors.textOverlayDisableCompat)
                    .fillMaxWidth(),
                mainIconVisible = mainIconVisible,
                stateDelegate = stateDelegate,
                viewModel = viewModel,
                onBackClicked = onBackClicked,
            )
        },
        body = { bodyProgress: Int ->
            viewModel.onAction(DestinationArrivedAction.BodyProgressChanged(bodyProgress))
            if (!stateDelegate.value.unableToCompleteVisible) {
                // `onAction(BodyProgressChanged)` runs on every composition of the body, before
                // any branch is chosen. So progress is still reported when neither view is shown.
                // When `unableToCompleteVisible` is false and `dataLoaded` is false, the body
                // emits no UI at all.
                if (stateDelegate.value.dataLoaded) {
                    // The underlay background fills the whole column, so the gap around the panel
                    // and the padded block below shows the underlay colour, while the panel sets
                    // its own background.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(VelteZaTheme.colors.backgroundUnderlay),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The whole panel has a single click target, and it only sends
                        // `MenuClicked`. The panel's content comes entirely from `dataPanelState`.
                        DataPanelView(
                            modifier = Modifier
                                .background(VelteZaTheme.colors.background)
                                .fillMaxHeight(),
                            state = stateDelegate.value.dataPanelState,
                            onClick = {
                                viewModel.onAction(
                                    action = DestinationArrivedAction.MenuClicked
                                )
                            }
                        )
                        // The bottom padding of `mediumSpacing` here adds to the `largeSpacing`
                        // bottom padding on the button block inside it.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(VelteZaTheme.colors.backgroundUnderlay)
                                .padding(bottom = velteZaAppDimens.mediumSpacing),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Each of the four button callbacks maps to exactly one action. A new
                            // `DestinationArrivedProductListener` wrapping the view model is built
                            // on every composition, because it is not remembered.
                            DeliveryButtonBlock(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(horizontal = velteZaAppDimens.mediumSpacing)
                                    .padding(bottom = velteZaAppDimens.largeSpacing),
                                state = stateDelegate.value.deliveryBlockState,
                                onAddClick = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OpenProductSearch
                                    )
                                },
                                onScanClick = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OpenBarcode
                                    )
                                },
                                onStartUnloadingClick = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.StartUnloading
                                    )
                                },
                                onLoadedClick = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.ExpandUnloadedProducts
                                    )
                                },
                                listener = DestinationArrivedProductListener(viewModel),
                            )
                            // The completion type is fixed to `COMPLETED` in this branch. The
                            // destination is identified by `address.id` from the current state,
                            // and the workflow is fetched from the view model on each composition.
                            deliveryTaskApi.DeliveryTaskBlockView(
                                navController = navController,
                                workflow = viewModel.getWorkflow(),
                                destinationId = stateDelegate.value.address.id,
                                completionType = TaskCompletionType.COMPLETED,
                                nonWorkflowActions = stateDelegate.value.nonWorkflowActions,
                                filter = { event ->
                                    when (viewModel.decideDeliveryTaskEvent(event)) {
                                        // Example: an event that the view model classifies as
                                        // `HandleInErp` is wrapped in `OnDeliveryTaskEvent` and
                                        // dispatched first, and only then does the filter return
                                        // true.
                                        DestinationArrivedViewModel.DeliveryTaskEventDecision.HandleInErp -> {
                                            viewModel.onAction(
                                                action = DestinationArrivedAction.OnDeliveryTaskEvent(
                                                    event = event,
                                                )
                                            )
                                            // True is returned after dispatching, for events that
                                            // the view model itself acts on.
                                            true
                                        }

                                        // This is the only decision for which the filter returns
                                        // false.
                                        DestinationArrivedViewModel.DeliveryTaskEventDecision.LetDeliveryTaskHandle -> false
                                        // True is returned without dispatching any action, so the
                                        // view model never sees this event.
                                        DestinationArrivedViewModel.DeliveryTaskEventDecision.BlockedByErpDialog -> true
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(
                                        horizontal = velteZaAppDimens.mediumSpacing,
                                    ),
                            )
                        }
                    }
                }
            } else {
                if (stateDelegate.value.unableToCompleteVisible) {
                    // Unlike the delivery task block, this view receives the whole state object
                    // rather than one slice of it. It is also given the API, the navigator and the
                    // workflow directly.
                    UnableToCompleteView(
                        modifier = Modifier.fillMaxWidth(),
                        api = deliveryTaskApi,
                        navigator = navController,
                        state = stateDelegate.value,
                        workflow = viewModel.getWorkflow(),
                        actionFilter = { event ->
                            when (viewModel.decideDeliveryTaskEvent(event)) {
                                // The decision mapping is identical to the delivery task block's
                                // filter. So an event gets the same treatment whichever of the two
                                // views raises it. Changing one mapping without the other would
                                // make the two views disagree.
                                DestinationArrivedViewModel.DeliveryTaskEventDecision.HandleInErp -> {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OnDeliveryTaskEvent(
                                            event = event,
                                        )
                                    )
                                    true
                                }

                                // As in the other filter, false is returned only when the delivery
                                // task side is meant to handle the event.
                                DestinationArrivedViewModel.DeliveryTaskEventDecision.LetDeliveryTaskHandle -> false
                                // The event is reported as handled, but nothing is dispatched to
                                // the view model.
                                DestinationArrivedViewModel.DeliveryTaskEventDecision.BlockedByErpDialog -> true
                            }
                        },
                    )
                }
            }
        },
    )
}
