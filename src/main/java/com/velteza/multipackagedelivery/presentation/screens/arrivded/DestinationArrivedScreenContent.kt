package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.runtime.Composable

import b1.w2_2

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

import P3.K_2

import l0.background

import r0.Arrangement
import r0.Column
import r0.fillMaxHeight
import r0.fillMaxWidth
import r0.padding

import r1.Alignment
import r1.Modifier

/**
 * CyclomaticComplexMethod is suppressed because the nested visibility checks and the two repeated
 * event-decision mappings stay inline in one composable.
 */
@Suppress("FunctionName", "CyclomaticComplexMethod")
@Composable
internal fun DestinationArrivedScreenContent(
    navController: K_2,
    deliveryTaskApi: DeliveryTaskApi,
    viewModel: DestinationArrivedViewModel,
    stateDelegate: w2_2<DestinationArrivedState>,
    onBackClicked: () -> Unit,
    minHeaderHeight: Float,
    maxHeaderHeight: Float,
) {
    // Collapse and scroll progress are read back from view state on every recomposition, so the
    // header position survives as long as the state does.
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
                // Until the data is loaded the body renders nothing, while the header still shows
                // from the same state.
                if (stateDelegate.value.dataLoaded) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(VelteZaTheme.colors.backgroundUnderlay),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        DataPanelView(
                            modifier = Modifier
                                .background(VelteZaTheme.colors.background)
                                .fillMaxHeight(),
                            viewState = stateDelegate.value.dataPanelState,
                            onMenuClicked = {
                                viewModel.onAction(
                                    action = DestinationArrivedAction.MenuClicked
                                )
                            }
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(VelteZaTheme.colors.backgroundUnderlay)
                                .padding(bottom = velteZaAppDimens.mediumSpacing),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The button block adds large bottom spacing on top of the inner
                            // column's medium bottom padding.
                            DeliveryButtonBlock(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(horizontal = velteZaAppDimens.mediumSpacing)
                                    .padding(bottom = velteZaAppDimens.largeSpacing),
                                viewState = stateDelegate.value.deliveryBlockState,
                                onProductsIconClicked = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OpenProductSearch
                                    )
                                },
                                onBarcodeIconClicked = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OpenBarcode
                                    )
                                },
                                onArriveAndUnloading = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.StartUnloading
                                    )
                                },
                                onUnloadedProductsActionClick = {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.ExpandUnloadedProducts
                                    )
                                },
                                onAction = viewModel::onAction,
                            )
                            // The completion type is fixed to COMPLETED on this path. The
                            // unable-to-complete path renders UnableToCompleteView instead and
                            // passes no type from here.
                            deliveryTaskApi.DeliveryTaskBlockView(
                                navController = navController,
                                workflow = viewModel.workflow,
                                locationId = stateDelegate.value.address.id,
                                completionType = TaskCompletionType.COMPLETED,
                                nonWorkflowActions = stateDelegate.value.nonWorkflowActions,
                                onEvent = { event ->
                                    when (viewModel.decideDeliveryTaskEvent(event)) {
                                        // The action is dispatched before returning true, so the
                                        // view model sees the event before the block learns the
                                        // event was handled here.
                                        DestinationArrivedViewModel.DeliveryTaskEventDecision.HandleInErp -> {
                                            viewModel.onAction(
                                                action = DestinationArrivedAction.OnDeliveryTaskEvent(
                                                    event = event,
                                                )
                                            )
                                            true
                                        }

                                        // Returning false leaves the event to the delivery task
                                        // block's own handling; the view model gets no action for
                                        // it.
                                        DestinationArrivedViewModel.DeliveryTaskEventDecision.LetDeliveryTaskHandle -> false
                                        // An event blocked by an open ERP dialog still returns
                                        // true, but nothing is sent to the view model, so the
                                        // event is dropped rather than passed to the delivery
                                        // task.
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
                // This branch is reached only when unableToCompleteVisible is true, so the main
                // data panel and delivery buttons are replaced, not stacked.
                if (stateDelegate.value.unableToCompleteVisible) {
                    UnableToCompleteView(
                        modifier = Modifier.fillMaxWidth(),
                        deliveryTaskApi = deliveryTaskApi,
                        navController = navController,
                        viewState = stateDelegate.value,
                        workflow = viewModel.workflow,
                        onEvent = { event ->
                            when (viewModel.decideDeliveryTaskEvent(event)) {
                                // This mapping of decisions to return values mirrors the one given
                                // to DeliveryTaskBlockView; both must change together, or the same
                                // event would behave differently on the two views.
                                DestinationArrivedViewModel.DeliveryTaskEventDecision.HandleInErp -> {
                                    viewModel.onAction(
                                        action = DestinationArrivedAction.OnDeliveryTaskEvent(
                                            event = event,
                                        )
                                    )
                                    true
                                }

                                DestinationArrivedViewModel.DeliveryTaskEventDecision.LetDeliveryTaskHandle -> false
                                DestinationArrivedViewModel.DeliveryTaskEventDecision.BlockedByErpDialog -> true
                            }
                        },
                    )
                }
            }
        },
    )
}
